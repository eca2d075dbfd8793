/*
 * Checks which panel the menu opens in: state 4 on a fresh install, state 5 once a level is saved.
 */
package ua.selvotor.androidgames.plumber;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void freshInstallShowsTheStartPanel() {
        GameHost host = new GameHost();
        host.frames(5);
        assertTrue(host.screen() instanceof MenuScreen);
        assertEquals(4, MenuScreen.state);
    }

    @Test
    public void savedLevelShowsTheSelectPanel() {
        // Writes addScore into the PrefLevel94 preferences before start-up, and GameProgress reads
        // it into stats[0].
        RuntimeEnvironment.getApplication().getSharedPreferences("PrefLevel94", Context.MODE_PRIVATE)
                .edit().putInt("addScore", 7).commit();
        GameHost host = new GameHost();
        host.frames(5);
        assertEquals(7, GameProgress.stats[0]);
        assertEquals(5, MenuScreen.state);
    }
}
