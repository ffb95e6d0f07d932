/*
 * Exercises the nickname editor without any server. Saving through the header's right button is
 * tried with a name of only spaces, and then a valid name is typed and replaced by a 51-character
 * string.
 */
package com.ralrilor.app.noxmemory.ui.personalcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.ralrilor.app.noxmemory.R;
import com.ralrilor.app.noxmemory.common.dao.BaseMgr;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** What the nickname editor refuses: a blank name, and typing past 50 characters. */
@RunWith(RobolectricTestRunner.class)
public class NicknameEditActivityTest {

    @After
    public void closeDb() {
        new BaseMgr().closeDataBase();
        BaseMgr.daoMaster = null;
    }

    @Test
    public void aBlankNameIsRefusedAndAnOverlongOneRolledBack() {
        NicknameEditActivity edit = Robolectric.buildActivity(NicknameEditActivity.class).setup().get();
        edit.etNickname.setText("   ");
        edit.getHeadRight().performClick();
        // The save must stop before finish(), so the editor stays open.
        assertFalse(edit.isFinishing());
        assertEquals(edit.getString(R.string.empty_nickname), ShadowToast.getTextOfLatestToast());

        edit.etNickname.setText("Ann");
        // Setting "Ann" first gives a known value to fall back to; 51 characters is one over the
        // limit, so the field keeps "Ann".
        edit.etNickname.setText("x".repeat(51));
        assertEquals("Ann", edit.etNickname.getText().toString());
    }
}
