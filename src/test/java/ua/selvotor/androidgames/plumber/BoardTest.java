/*
 * Tests the Level board through a GameHost. A tap turns one piece a quarter turn and counts one
 * move, and the type table turns openings counter-clockwise. After solving, water reaches path
 * cells only, and one level number always gives one board.
 */
package ua.selvotor.androidgames.plumber;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BoardTest {

    @Test
    public void tapTurnsThePieceAndCountsAMove() {
        GameHost host = GameHost.atLevel(1);
        Level level = host.play().level;
        // Index 9 is column 9 of row 0, always the first path cell, whose type is never 10, so the
        // tap always turns it.
        Pipe first = level.pipes.get(9);
        int type = first.type;
        host.tapCell(9, 0);
        host.settle();
        assertEquals(Level.nextType(type), first.type);
        assertEquals(Level.angleOf(first.type), first.angle, 0);
        assertEquals(1, level.moves);
        assertEquals(1, PipeGameScreen.moveCount);
    }

    @Test
    public void quarterTurnsTurnTheOpeningsCounterClockwise() {
        for (int type : Level.PIECE_TYPES) {
            int openings = Level.OPENINGS[type];
            // Left (1) becomes bottom (8) and every other bit moves down one: type 3's right and
            // bottom, 12, becomes 6, top and right, which is type 4.
            assertEquals(((openings & Level.LEFT) << 3) | (openings >> 1), Level.OPENINGS[Level.nextType(type)]);
        }
    }

    @Test
    public void waterFollowsTheSolvedPathOnlyAndTheNextLevelIsSaved() {
        GameHost host = GameHost.atLevel(3);
        Level level = host.play().level;
        host.solve();
        for (int i = 0; i < 100; i++) {
            // Solved path cells open only toward each other, so water cannot spill into the pieces
            // beside the path.
            assertEquals(level.path.contains(i) ? 1 : 0, level.pipes.get(i).variant);
        }
        assertEquals(3, host.play().state);
        assertEquals(4, GameProgress.prefs.getInteger("addScore"));
    }

    @Test
    public void oneLevelNumberGivesOneBoard() {
        GameHost host = GameHost.atLevel(3);
        List<Integer> board = types(host.play().level);
        host.tap(25, 463);
        host.tap(200, 210);
        host.frame();
        host.tap(110, 290);
        host.frames(45);
        assertEquals(board, types(host.play().level));
        PipeGameScreen.currentLevel = 4;
        assertNotEquals(board, types(new Level()));
    }

    private static List<Integer> types(Level level) {
        List<Integer> types = new ArrayList<Integer>();
        for (Pipe pipe : level.pipes) {
            // Angles stay below 1000, so type 2 at 90 degrees packs to 2090 and both type and
            // angle are compared.
            types.add(pipe.type * 1000 + (int) pipe.angle);
        }
        return types;
    }
}
