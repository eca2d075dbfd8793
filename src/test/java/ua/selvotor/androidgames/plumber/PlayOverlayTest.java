/*
 * Tests the controls over a running level: the hint, the tip offered after too many moves, the
 * pause button, the back key and the app being paused. Progress is judged by wrongCells, which
 * counts the path cells whose type differs from the one in pathTypes.
 */
package ua.selvotor.androidgames.plumber;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.opengl.GLSurfaceView;
import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class PlayOverlayTest {

    /**
     * Pieces off the path are ignored, and the Level constructor always leaves at least one path
     * cell wrong, so the count starts at 1 or more.
     */
    private static int wrongCells(Level level) {
        int wrong = 0;
        for (int k = 0; k < level.path.size(); k++) {
            wrong += level.pipes.get(level.path.get(k)).type != level.pathTypes.get(k) ? 1 : 0;
        }
        return wrong;
    }

    @Test
    public void hintSpendsACoinToPutOneCellRight() {
        GameHost.save("addStar", 10);
        GameHost host = GameHost.atLevel(3);
        Level level = host.play().level;
        int wrong = wrongCells(level);
        host.tap(271, 458);
        host.settle();
        assertEquals(wrong - 1, wrongCells(level));
        // useHint turns the cell without touching moves.
        assertEquals(0, level.moves);
        assertEquals(0, PipeGameScreen.coins);
        assertEquals(0, GameProgress.prefs.getInteger("addStar"));
        // With no coins and no stars left, a second hint changes nothing.
        host.tap(271, 458);
        host.settle();
        assertEquals(wrong - 1, wrongCells(level));
    }

    @Test
    public void tipAfterManyMovesGivesCoinsForTheBulb() {
        GameHost host = GameHost.atLevel(1);
        PipeGameScreen screen = host.play();
        // After par * 3 + 1 wasted moves the phase is still 0, and one more opens phase 11: with a
        // par of 2, seven moves leave phase 0 and the eighth opens the tip.
        host.wasteMoves(screen.level.par * 3 + 1);
        assertEquals(0, screen.phase);
        host.wasteMoves(1);
        assertEquals(11, screen.phase);
        host.tap(160, 317);
        assertEquals(8, screen.phase);
        // Taking the tip gives 50 coins, and a hint then costs one of them.
        assertEquals(50, PipeGameScreen.coins);
        int wrong = wrongCells(screen.level);
        host.tap(271, 458);
        host.settle();
        assertEquals(49, PipeGameScreen.coins);
        assertEquals(wrong - 1, wrongCells(screen.level));
    }

    @Test
    public void pauseButtonResumesAndLeavesForTheMenu() {
        GameHost host = GameHost.atLevel(2);
        PipeGameScreen screen = host.play();
        host.tap(25, 463);
        assertEquals(2, screen.state);
        host.tap(110, 290);
        host.frames(45);
        assertEquals(1, screen.state);
        host.tap(25, 463);
        // From the pause, the tap at (200, 210) leaves for the menu.
        host.tap(200, 210);
        assertTrue(host.screen() instanceof MenuScreen);
    }

    @Test
    public void backPausesThenSavesTheMovesAndLeaves() {
        GameHost host = GameHost.atLevel(2);
        PipeGameScreen screen = host.play();
        host.tapCell(9, 0);
        host.settle();
        host.key(KeyEvent.KEYCODE_BACK);
        assertEquals(2, screen.state);
        host.key(KeyEvent.KEYCODE_BACK);
        assertTrue(host.screen() instanceof MenuScreen);
        // The one move made is saved under addClick when the second back leaves the level.
        assertEquals(1, GameProgress.prefs.getInteger("addClick"));
    }

    @Test
    public void appPausingPausesThePlay() throws InterruptedException {
        GameHost host = GameHost.atLevel(2);
        host.controller.pause();
        // the GL thread runs queued events in order, so this one runs after the game's pause
        CountDownLatch paused = new CountDownLatch(1);
        ((GLSurfaceView) host.graphics.getView()).queueEvent(paused::countDown);
        assertTrue(paused.await(5, TimeUnit.SECONDS));
        assertEquals(2, host.play().state);
    }
}
