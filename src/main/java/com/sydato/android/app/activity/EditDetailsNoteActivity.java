/*
 * Edits one note in a plain EditText: start packs the key and guide id into the intent, onCreate
 * loads the saved text, and onPause writes it back.
 */
package com.sydato.android.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.EditText;

/** Edits the note on one item of a guide, kept in "notes:<guideId>" under "moduleType:id" when the screen is left. */
public class EditDetailsNoteActivity extends Activity {
    private SharedPreferences mNotes;
    private String mKey;
    private EditText mText;

    public static void start(Activity activity, int moduleType, String id, int guideId) {
        // For moduleType 2 and id "17" the key is "2:17", one entry per item within the guide's
        // notes file.
        activity.startActivity(new Intent(activity, EditDetailsNoteActivity.class)
                .putExtra("key", moduleType + ":" + id).putExtra("guideId", guideId));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing guideId extra gives -1, so the note lands in a preferences file named
        // "notes:-1".
        mNotes = getSharedPreferences("notes:" + getIntent().getIntExtra("guideId", -1), MODE_PRIVATE);
        mKey = getIntent().getStringExtra("key");
        mText = new EditText(this);
        mText.setText(mNotes.getString(mKey, ""));
        setContentView(mText);
    }

    @Override
    protected void onPause() {
        mNotes.edit().putString(mKey, mText.getText().toString()).apply();
        super.onPause();
    }
}
