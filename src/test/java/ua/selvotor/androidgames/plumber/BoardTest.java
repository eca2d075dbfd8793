package ua.selvotor.androidgames.plumber;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BoardTest {

    @Test
    public void tapTurnsThePieceAndCountsAMove() {
        GameHost host = GameHost.atLevel(1);
        Level level = host.play().level;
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
    public void solvingTheLevelSavesTheNextOne() {
        GameHost host = GameHost.atLevel(1);
        Level level = host.play().level;
        host.solve();
        for (int cell : level.path) {
            assertEquals(1, level.pipes.get(cell).variant);
        }
        assertEquals(1, level.status);
        assertEquals(3, host.play().state);
        assertEquals(2, GameProgress.stats[0]);
    }
}
