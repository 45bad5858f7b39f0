/*
 * Checks that hard-coded resource id constants match the resources they stand for. For each public
 * field of the listed id classes, it looks up the resource entry name of the field's int value and
 * expects it to equal the field's name.
 */
package com.sydato.android;

import android.content.res.Resources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import me.dm7.barcodescanner.core.ResourceIds;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ResourceIdsTest {

    @Test
    public void everyHardCodedIdResolvesToItsResource() throws Exception {
        Resources resources = RuntimeEnvironment.getApplication().getResources();
        // Both the discoverycontainer R classes and the barcode scanner ResourceIds classes are
        // checked.
        Class<?>[] classes = {com.sydato.android.discoverycontainer.R.color.class, com.sydato.android.discoverycontainer.R.dimen.class,
                com.sydato.android.discoverycontainer.R.id.class, com.sydato.android.discoverycontainer.R.integer.class,
                com.sydato.android.discoverycontainer.R.layout.class, ResourceIds.ViewfinderColorIds.class,
                ResourceIds.ViewfinderDimenIds.class, ResourceIds.FrameDimenIds.class};
        int checked = 0;
        for (Class<?> ids : classes) {
            for (Field field : ids.getFields()) {
                // The class name is the failure message, so a mismatch shows which class holds the
                // wrong id.
                assertEquals(ids.getName(), field.getName(), resources.getResourceEntryName(field.getInt(null)));
                checked++;
            }
        }
        // The total guards against a class silently losing fields; adding or removing an id means
        // changing 35.
        assertEquals(35, checked);
    }
}
