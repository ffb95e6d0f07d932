/*
 * Robolectric test of the timer's sound sheet. It imports the built-in sounds and registers bell3
 * with ShadowMediaPlayer so the preview can play. It then picks row 1 through the adapter's item
 * listener and checks the player, the selection, the timer's sound row and the stored sound id. A
 * second timer screen then reads the saved choice back, both in its row and in its reopened sheet.
 */
package com.ralrilor.app.noxmemory.ui.events;

import static com.ralrilor.app.noxmemory.ui.events.AddEventActivityTest.click;
import static com.ralrilor.app.noxmemory.ui.events.AddEventActivityTest.sheet;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import com.ralrilor.app.noxmemory.R;
import com.ralrilor.app.noxmemory.Screens;
import com.ralrilor.app.noxmemory.common.dao.TimepieceDbBeanMgr;
import com.ralrilor.app.noxmemory.ui.home.TimepieceActivity;
import com.ralrilor.app.noxmemory.ui.views.ComnTitle;
import com.ralrilor.app.noxmemory.utils.DatabaseCompatibilityUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

/** The timer's sound sheet: a tap previews a sound and the timer keeps it. */
@RunWith(RobolectricTestRunner.class)
public class EventSoundPagerTest {
    @Rule
    public Screens screens = new Screens();

    /**
     * Returns the right-hand text of the ct_sound ComnTitle, where the timer shows its sound's
     * name.
     */
    static TextView soundRow(TimepieceActivity timer) {
        return ((ComnTitle) timer.findViewById(R.id.ct_sound)).getHeadRight();
    }

    @Test
    public void theTappedSoundPlaysAndBecomesTheTimersSound() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        DatabaseCompatibilityUtils.importSoundEvents(app); // the built-in sounds, as the first start stores them
        // ShadowMediaPlayer plays only sources it has info for. This registers bell3's resource
        // URI with a 1000 ms duration and no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Uri.parse("android.resource://" + app.getPackageName() + "/raw/bell3"), null),
                new ShadowMediaPlayer.MediaInfo(1000, 0));
        TimepieceActivity timer = screens.open(TimepieceActivity.class);
        // Before any choice the row shows default_text.
        assertEquals(app.getString(R.string.default_text), soundRow(timer).getText().toString());

        click(timer.findViewById(R.id.ct_sound));
        EventSoundPager sounds = sheet(timer, EventSoundPager.class);
        // Row 0 starts selected; after the tap it must not be.
        assertTrue(sounds.sounds.get(0).isSelect());
        assertEquals(app.getString(R.string.bell3), sounds.sounds.get(1).getSoundName()); // the row names the sound it plays and stores
        // The item listener is called directly with position 1, the bell3 row.
        sounds.adapter.getOnItemClickListener().onItemClick(sounds.adapter, sounds.recyclerView, 1);
        // Advancing the looper 200 ms lets the posted prepare and start run before isPlaying is
        // checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(sounds.mediaPlayer.isPlaying());
        assertFalse(sounds.sounds.get(0).isSelect());
        assertEquals(app.getString(R.string.bell3), soundRow(timer).getText().toString());
        // The first stored timer record must now hold the sound id imported for bell3.
        assertEquals("8a16ef97c32a4acdb6aaeac74454709f", TimepieceDbBeanMgr.queryAllNone().get(0).getSoundId());

        // A new timer screen has only the stored record to go on, so matching text proves the
        // choice was saved.
        TimepieceActivity again = screens.open(TimepieceActivity.class);
        assertEquals(app.getString(R.string.bell3), soundRow(again).getText().toString());
        click(again.findViewById(R.id.ct_sound));
        // The reopened sheet selects row 1 from that record.
        assertTrue(sheet(again, EventSoundPager.class).sounds.get(1).isSelect());
    }
}
