/*
 * Checks, under Robolectric, what the game asks of the Appodeal SDK at start and after ad clicks,
 * and how GameProgress merges the ".qw" file in the external files directory with the saved
 * preferences. Each test starts a GameHost, then reads the calls kept in Appodeal's static lists
 * or the values GameProgress loaded.
 */
package ua.selvotor.androidgames.plumber;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.appodeal.ads.Appodeal;
import com.appodeal.gdx.GdxAppodeal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class AdsAndSaveTest {

    @Test
    public void resumeSetsTheAdsUp() {
        new GameHost();
        assertEquals(13, Appodeal.disabledNetworks.size());
        // initialize ORs its types into initializedTypes, so 5 shows only that the calls together
        // named bits 1 and 4.
        assertEquals(5, Appodeal.initializedTypes);
        assertEquals(Arrays.asList(8, 256), Appodeal.resumed);
        assertEquals(Arrays.asList(8), Appodeal.shown);
    }

    @Test
    public void clicksBlockInterstitialsAndBringTheVideo() {
        GameHost host = GameHost.atLevel(4);
        GdxAppodeal.interstitialCallbacks.onInterstitialClicked();
        GdxAppodeal.bannerCallbacks.onBannerClicked();
        assertEquals(Arrays.asList(4), Appodeal.hidden);
        // Cleared so the show from start-up does not count, leaving only shows made on the way to
        // the menu.
        Appodeal.shown.clear();
        host.tap(25, 463);
        host.tap(200, 210);
        assertEquals(Arrays.asList(8), Appodeal.shown);
    }

    @Test
    public void oldSaveFileIsMergedTheLargerValueWinning() throws IOException {
        GameHost.save("addScore", 3);
        GameHost.save("addStar", 20);
        File dir = RuntimeEnvironment.getApplication().getExternalFilesDir(null);
        Files.write(new File(dir, ".qw").toPath(), "false\n5\n1\n0\n12\n5\n0\n0\n0\n0\n".getBytes());
        new GameHost();
        assertFalse(GameProgress.musicOn);
        // Each stat takes the larger of file and preferences: the file's level 5 beats the saved 3
        // in stats[0], while the saved 20 beats the file's 12 in stats[3].
        assertEquals(Arrays.asList(5, 1, 0, 20, 5), Arrays.asList(GameProgress.stats[0], GameProgress.stats[1],
                GameProgress.stats[2], GameProgress.stats[3], GameProgress.stats[4]));
    }

    @Test
    public void brokenSaveFileKeepsTheLinesBeforeTheFault() throws IOException {
        File dir = RuntimeEnvironment.getApplication().getExternalFilesDir(null);
        Files.write(new File(dir, ".qw").toPath(), "true\n4\nx\n9\n".getBytes());
        new GameHost();
        assertEquals(4, GameProgress.stats[0]);
        // The unreadable "x" ends the reading, so the 9 after it never reaches stats[2].
        assertEquals(0, GameProgress.stats[2]);
    }
}
