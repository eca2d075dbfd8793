/*
 * Tests the prompts shown over a level: the rating prompt, GlyphFont skipping characters it has no
 * glyph for, and the community prompt. ratingPrompt wins level 2 with addLaki at 6 and checks that
 * phase 6 is up before a test taps its buttons.
 */
package ua.selvotor.androidgames.plumber;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PromptTest {

    /**
     * Wins a level after six earlier wins, with no heart saved.
     */
    private static GameHost ratingPrompt() {
        GameHost.save("addLaki", 6);
        GameHost host = GameHost.atLevel(2);
        host.solve();
        assertEquals(6, host.play().phase);
        return host;
    }

    @Test
    public void likingTheGameLeadsToTheStoreAndSavesTheHeart() {
        GameHost host = ratingPrompt();
        PipeGameScreen screen = host.play();
        host.tap(160, 100);
        // The tap that moves other level ends on does nothing while this prompt is up.
        assertEquals(6, screen.phase);
        host.tap(206, 201);
        assertEquals(7, screen.phase);
        // Two taps on the same spot: the first reaches phase 7, the second phase 8 and the store.
        host.tap(206, 201);
        assertEquals(8, screen.phase);
        assertEquals(1, GameProgress.prefs.getInteger("addSerdse"));
        assertEquals("market://details?id=ua.selvotor.androidgames.plumber",
                shadowOf(host.activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void noResetsTheLuck() {
        GameHost host = ratingPrompt();
        PipeGameScreen screen = host.play();
        host.tap(114, 201);
        assertEquals(8, screen.phase);
        // Declining sets the win count saved under addLaki back to 0.
        assertEquals(0, GameProgress.prefs.getInteger("addLaki"));
    }

    @Test
    public void charactersWithoutAGlyphAreSkipped() {
        GameHost host = ratingPrompt();
        SpriteBatch batch = host.play().batch;
        GlyphFont font = GameAssets.font;
        // The comma and colon have no glyph, so they add no width.
        assertEquals(font.textWidth(batch, "ДА НЕТ", 0, 0), font.textWidth(batch, "ДА, НЕТ:", 0, 0), 0);
        batch.begin();
        font.drawText(batch, "1:2", 0, 0);
        font.drawText(batch, "ДА, НЕТ", 0, 0, 3.5f);
        batch.end();
        // cursorX is read after the second drawText, so this checks where that call, its comma
        // skipped, left the cursor.
        assertEquals(2 * font.textWidth(batch, "ДА НЕТ", 0, 0), GlyphFont.cursorX, 0);
    }

    @Test
    public void communityPromptOpensALinkAndCloses() {
        GameHost.save("addLevel", 3);
        GameHost.save("addPopitka", 4);
        GameHost host = GameHost.atLevel(3);
        PipeGameScreen screen = host.play();
        // With addLevel and addPopitka saved, level 3 opens straight into phase 10.
        assertEquals(10, screen.phase);
        host.tap(52, 316);
        assertEquals("https://vk.example/community", shadowOf(host.activity).getNextStartedActivity().getDataString());
        host.tap(160, 267);
        assertEquals(8, screen.phase);
        host.tapCell(9, 0);
        // Once the prompt closes, a tap on the board counts as a move again.
        assertEquals(1, screen.level.moves);
    }
}
