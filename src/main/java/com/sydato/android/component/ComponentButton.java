/*
 * An AppCompatButton with only the constructor that layout inflation uses.
 */
package com.sydato.android.component;

import android.content.Context;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

public class ComponentButton extends AppCompatButton {
    public ComponentButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
