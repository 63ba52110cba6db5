/*
 * Drives each dua detail screen through Robolectric from its first dua to its last. For every dua
 * it checks the image, the two English texts and the header, comparing them with resources whose
 * names are built from the dua's name. It then checks play, pause, stop and end-of-audio against
 * the MediaPlayer the screen keeps in its mp field. The @Before hook gives every audio source a
 * fixed one-second length, so the end of playback can be reached by advancing the main looper's
 * clock. Both tests share walkDuas and differ only in screen class, resource suffix and dua names.
 */
package com.fenlatec.ramadanduas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

/** The Ashra and the Ramadan dua screens. */
@RunWith(RobolectricTestRunner.class)
public class DuaDetailActivityTest {

    @Before
    public void giveEveryAudioOneSecond() {
        // Every data source reports a 1000 ms duration and prepares with no delay. The idleFor of
        // 1100 ms below relies on this to run past the end of the audio.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    private static View view(Activity activity, int id) {
        return activity.findViewById(id);
    }

    private static MediaPlayer player(Activity activity) {
        // Each screen keeps its player in its own mp field. Any screen class other than these two
        // would fail the second cast.
        return activity instanceof AshraDuaDetailActivity
                ? ((AshraDuaDetailActivity) activity).mp : ((RandomDuaDetailActivity) activity).mp;
    }

    /** Opens the first dua, checks each dua's header, texts, image and audio on the way to the last. */
    private static void walkDuas(Class<? extends Activity> screen, String prefix, String... names) {
        ActivityController<? extends Activity> controller =
                Robolectric.buildActivity(screen, new Intent().putExtra("VALUE", 1)).setup();
        Activity activity = controller.get();
        Button play = (Button) view(activity, R.id.btn_play);
        Button stop = (Button) view(activity, R.id.btn_stop);
        Button prev = (Button) view(activity, R.id.btn_previous);
        Button next = (Button) view(activity, R.id.btn_next);
        assertFalse(prev.isEnabled());
        assertFalse(stop.isEnabled());
        Set<String> headers = new HashSet<>();

        for (int i = 0; i < names.length; i++) {
            // Resource names join the dua name and the suffix. For example, "sehri" with "_dua"
            // gives drawable sehri_dua and strings sehri_dua_1 and sehri_dua_2.
            String name = names[i] + prefix;
            assertEquals(activity.getResources().getIdentifier(name, "drawable", activity.getPackageName()),
                    shadowOf(((ImageView) view(activity, R.id.img_arabic)).getDrawable()).getCreatedFromResId());
            int english1 = activity.getResources().getIdentifier(name + "_1", "string", activity.getPackageName());
            int english2 = activity.getResources().getIdentifier(name + "_2", "string", activity.getPackageName());
            assertEquals(activity.getString(english1), ((TextView) view(activity, R.id.txt_english1)).getText().toString());
            assertEquals(activity.getString(english2), ((TextView) view(activity, R.id.txt_english2)).getText().toString());
            // Headers go into a set, so that after the loop its size proves every dua showed a
            // different header.
            headers.add(((TextView) view(activity, R.id.txt_tabbar)).getText().toString());

            play.performClick();
            assertTrue(player(activity).isPlaying());
            assertTrue(stop.isEnabled());
            // The last dua gets no next click, so its audio is still playing for the pause and
            // stop checks after the loop.
            if (i < names.length - 1) {
                next.performClick();
                // Moving to another dua is expected to leave Stop disabled, just as after a stop.
                assertFalse(stop.isEnabled());
                assertTrue(prev.isEnabled());
            }
        }
        assertFalse(next.isEnabled());
        assertEquals(names.length, headers.size());
        assertFalse(headers.contains(""));

        // Play pauses and resumes; Stop resets; the end of the audio resets too.
        play.performClick();
        assertFalse(player(activity).isPlaying());
        play.performClick();
        assertTrue(player(activity).isPlaying());
        // The player is captured before Stop is clicked. The END state, which the shadow enters on
        // release(), is then checked on this very instance, whatever mp holds afterwards.
        MediaPlayer stopped = player(activity);
        stop.performClick();
        assertFalse(stop.isEnabled());
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(stopped).getState());
        play.performClick();
        assertTrue(player(activity).isPlaying());
        // 1100 ms of looper time passes the one-second length, so the screen's end-of-audio
        // handling must have turned Stop off.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertFalse(stop.isEnabled());

        // Leaving the screen pauses the audio.
        play.performClick();
        controller.pause();
        assertFalse(player(activity).isPlaying());

        // From the last dua, going back one must enable next again.
        prev.performClick();
        assertTrue(next.isEnabled());
        controller.destroy();
    }

    @Test
    public void ashraDuaScreenShowsAndPlaysEachDua() {
        walkDuas(AshraDuaDetailActivity.class, "_ashra_dua", "first", "second", "third");
    }

    @Test
    public void ramadanDuaScreenShowsAndPlaysEachDua() {
        walkDuas(RandomDuaDetailActivity.class, "_dua", "sehri", "aftari", "moon_sighting", "laila_tul_qadr", "taraweeh");
    }
}
