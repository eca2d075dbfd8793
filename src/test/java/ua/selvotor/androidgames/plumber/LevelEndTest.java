/*
 * Plays whole levels through a GameHost and checks what winning does: the stars and next level
 * saved, the star bars, the bonus balls, the interstitial on the way to the menu and the end after
 * level 1000. Screen states and phases are compared as the raw numbers the screens use, and taps
 * are screen coordinates.
 */
package ua.selvotor.androidgames.plumber;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import com.appodeal.ads.Appodeal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class LevelEndTest {

    @Test
    public void fewMovesGiveThreeStarsAndTapsLeadToTheNextLevel() {
        GameHost host = GameHost.atLevel(1);
        host.solve();
        PipeGameScreen screen = host.play();
        assertEquals(8, screen.phase);
        assertEquals(3, GameProgress.prefs.getInteger("addStar"));
        assertEquals(2, GameProgress.prefs.getInteger("addScore"));
        assertEquals(1, GameProgress.stats[6]);
        // After three frames all three bars have begun to fill, each by the same amount.
        host.frames(3);
        assertTrue(screen.fillLeft > 0);
        assertEquals(screen.fillLeft, screen.fillMiddle, 0);
        assertEquals(screen.fillLeft, screen.fillRight, 0);
        // The back key does not leave the level end here: the state stays 3.
        host.key(KeyEvent.KEYCODE_BACK);
        assertEquals(3, screen.state);
        host.tap(160, 100);
        assertEquals(15, screen.phase);
        host.tap(110, 290);
        assertEquals(1, screen.state);
        assertEquals(2, screen.level.levelNumber);
        assertEquals(2, GameProgress.stats[8]);
    }

    @Test
    public void manyMovesGiveOneStar() {
        GameHost host = GameHost.atLevel(1);
        // the solving tap is the one that passes three times par
        host.wasteMoves(host.play().level.par * 2 + 1);
        host.solve();
        assertEquals(3, host.play().state);
        assertEquals(1, GameProgress.stats[3]);
        host.frames(3);
        // With one star only the middle bar fills.
        assertEquals(0, host.play().fillLeft, 0);
        assertTrue(host.play().fillMiddle > 0);
        host.tap(160, 100);
        assertEquals(15, host.play().phase);
    }

    @Test
    public void bonusBallAddsItsValueToTheStars() {
        GameHost.save("addBal", 2);
        GameHost host = GameHost.atLevel(2);
        host.solve();
        host.tap(160, 100);
        PipeGameScreen screen = host.play();
        // With addBal saved, this tap leads to phase 9, not the phase 15 reached without it.
        assertEquals(9, screen.phase);
        host.tap(60, 270);
        assertTrue(!screen.ball1Chosen);
        // A tap right after the phase change takes no ball; after 150 frames the same tap does.
        host.frames(150);
        host.tap(60, 270);
        assertTrue(screen.ball1Chosen);
        // setupBalls draws each value from 1 to 5, so addStar ends between 4 and 8.
        assertEquals(3 + screen.level.ballStars1, GameProgress.prefs.getInteger("addStar"));
        assertEquals(0, GameProgress.stats[8]);
        host.tap(160, 100);
        assertEquals(15, screen.phase);
    }

    @Test
    public void transitionToTheMenuShowsAnInterstitialEverySecondTime() {
        GameHost host = GameHost.atLevel(10);
        host.tap(25, 463);
        assertTrue(GameProgress.adLoaded);
        host.tap(110, 290);
        host.frames(45);
        host.solve();
        host.tap(160, 100);
        host.tap(200, 210);
        assertTrue(host.screen() instanceof MenuScreen);
        // The first trip to the menu adds a show of type 1 after the 8 from start-up; the second
        // trip below adds none.
        assertEquals(Arrays.asList(8, 1), Appodeal.shown);
        host.frame();
        host.tap(110, 290);
        host.frames(45);
        host.tap(25, 463);
        assertEquals(2, host.play().state);
        assertTrue(GameProgress.adLoaded);
        host.tap(200, 210);
        assertTrue(host.screen() instanceof MenuScreen);
        assertEquals(Arrays.asList(8, 1), Appodeal.shown);
    }

    @Test
    public void lastLevelShowsTheCongratulations() {
        GameHost host = GameHost.atLevel(1000);
        host.solve();
        assertEquals(5, host.play().state);
        assertEquals(1000, GameProgress.stats[0]);
        host.tap(200, 210);
        host.frames(50);
        assertTrue(host.screen() instanceof MenuScreen);
        assertEquals(5, MenuScreen.state);
        assertEquals(1000, GameProgress.prefs.getInteger("addScore"));
        // MainGame.render sets levelDone back to false when it swaps in the MenuScreen.
        assertFalse(PipeGameScreen.levelDone);
    }
}
