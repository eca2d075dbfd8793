/*
 * Drives the MenuScreen through a GameHost: the sound and language toggles, the store link, the
 * play button, continuing a saved level and the new game dialog. Values are put in the preferences
 * before a GameHost starts, and results are read back from GameProgress and the preferences.
 */
package ua.selvotor.androidgames.plumber;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.badlogic.gdx.audio.Sound;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Proxy;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {

    @Test
    public void soundToggleMutesTheSounds() {
        GameHost host = new GameHost();
        int[] plays = new int[1];
        // The proxy counts each play call on the click sound. Methods returning long give 0L so
        // that play's primitive result can be unboxed, and every other method gives null.
        GameAssets.clickSound = (Sound) Proxy.newProxyInstance(Sound.class.getClassLoader(), new Class<?>[] {Sound.class},
                (proxy, method, args) -> {
                    plays[0] += method.getName().equals("play") ? 1 : 0;
                    return method.getReturnType() == long.class ? 0L : null;
                });
        host.tap(29, 136);
        assertFalse(GameProgress.musicOn);
        host.tap(160, 137);
        // Over the muting tap and the language tap together, play reached the click sound once.
        assertEquals(1, plays[0]);
        host.tap(29, 136);
        assertTrue(GameProgress.musicOn);
    }

    @Test
    public void languageToggleIsSavedAndRateOpensTheStore() {
        GameHost host = new GameHost();
        host.tap(160, 137);
        // stats[1] flips from 0 to 1 and back with each tap and is saved under addLeter.
        assertEquals(1, GameProgress.stats[1]);
        assertEquals(1, GameProgress.prefs.getInteger("addLeter"));
        host.tap(160, 137);
        assertEquals(0, GameProgress.stats[1]);
        host.tap(260, 137);
        assertEquals("market://details?id=ua.selvotor.androidgames.plumber",
                shadowOf(host.activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void playOpensTheFirstLevelAndATapBesideTheButtonsDoesNothing() {
        GameHost host = new GameHost();
        // This tap misses every button: 45 frames later the menu is still in state 4.
        host.tap(300, 300);
        host.frames(45);
        assertTrue(host.screen() instanceof MenuScreen);
        assertEquals(4, MenuScreen.state);
        host.tap(110, 250);
        // The play button moves the menu to state 7, and level 1 opens once 45 frames have run.
        assertEquals(7, MenuScreen.state);
        host.frames(45);
        assertEquals(1, host.play().level.levelNumber);
    }

    @Test
    public void continueOpensTheSavedLevel() {
        GameHost host = GameHost.atLevel(6);
        assertEquals(6, PipeGameScreen.currentLevel);
        assertEquals(6, host.play().level.levelNumber);
    }

    @Test
    public void newGameOkResetsProgressAndStartsLevelOne() {
        // Saving 12 stars first shows that OK clears them: stats[3] reads 0 afterwards.
        GameHost.save("addStar", 12);
        GameHost host = newGameDialog(6);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.frame();
        // On the next frame OK has moved the menu to state 6, and the level opens within 50
        // frames.
        assertEquals(6, MenuScreen.state);
        host.frames(50);
        assertEquals(1, host.play().level.levelNumber);
        assertEquals(1, GameProgress.prefs.getInteger("addScore"));
        assertEquals(0, GameProgress.stats[3]);
    }

    @Test
    public void newGameCancelKeepsTheMenu() {
        GameHost host = newGameDialog(6);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        host.frame();
        host.frames(50);
        // Cancel leaves the menu in state 5 with the saved level 6 untouched.
        assertEquals(5, MenuScreen.state);
        assertTrue(host.screen() instanceof MenuScreen);
        assertEquals(6, GameProgress.stats[0]);
    }

    private static GameHost newGameDialog(int savedLevel) {
        GameHost.save("addScore", savedLevel);
        GameHost host = new GameHost();
        // With a level saved the menu opens in state 5, where this tap brings up the dialog.
        host.tap(200, 210);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        return host;
    }
}
