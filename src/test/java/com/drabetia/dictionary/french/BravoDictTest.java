/*
 * Checks that starting BravoDict under Robolectric leaves a visible search box, an action bar and
 * an open shared dictionary connection.
 */
package com.drabetia.dictionary.french;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BravoDictTest {
    @Test
    public void startShowsTheSearchBox() {
        BravoDict activity = Robolectric.buildActivity(BravoDict.class).setup().get();
        EditText box = activity.findViewById(R.id.search_box);
        assertNotNull(box);
        assertEquals(View.VISIBLE, box.getVisibility());
        assertNotNull(activity.getSupportActionBar());
        // dbConnect is static, so this checks state that setup leaves behind for other code in the
        // same process.
        assertTrue("the dictionary is opened", SharedClass.dbConnect.isOpen());
    }
}
