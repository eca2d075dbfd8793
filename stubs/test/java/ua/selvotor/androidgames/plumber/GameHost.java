/*
 * Host stand-in (test classpath only): Robolectric never starts GLSurfaceView's GL thread, so this
 * does that thread's part for the game that MainActivity starts: surface created and changed
 * (320 x 480, which calls MainGame.create()), then a frame at a time. Taps (camera coordinates,
 * y up) and keys go in through libGDX's view, as a device delivers them.
 */
package ua.selvotor.androidgames.plumber;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.appodeal.ads.Appodeal;
import com.appodeal.gdx.GdxAppodeal;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.backends.android.AndroidGraphics;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL10;

public class GameHost {

    /**
     * Every GL10 call except glGetString does nothing and answers null. Any method with a
     * primitive return type would therefore throw NullPointerException, as Proxy does when it gets
     * null for one. glGetString gives an empty string for every name except GL_VERSION, unlike a
     * driver, which reports its vendor, renderer and extensions.
     */
    static final GL10 GL = (GL10) Proxy.newProxyInstance(GameHost.class.getClassLoader(), new Class<?>[] {GL10.class},
            (proxy, method, args) -> method.getName().equals("glGetString")
                    ? ((Integer) args[0] == GL10.GL_VERSION ? "OpenGL ES 2.0" : "") : null);

    final ActivityController<MainActivity> controller;
    final MainActivity activity;
    final AndroidGraphics graphics;

    /**
     * A fresh start: the statics a new process would have, then MainActivity and the game.
     */
    GameHost() {
        Appodeal.initializedTypes = 0;
        Appodeal.loadedTypes = 0;
        Appodeal.disabledNetworks.clear();
        Appodeal.shown.clear();
        Appodeal.hidden.clear();
        Appodeal.resumed.clear();
        GdxAppodeal.interstitialCallbacks = null;
        GdxAppodeal.bannerCallbacks = null;
        // a device with an app store and a browser, for the links the game opens
        ComponentName viewer = new ComponentName("viewer", "viewer.Main");
        IntentFilter links = new IntentFilter(Intent.ACTION_VIEW);
        links.addCategory(Intent.CATEGORY_DEFAULT);
        links.addDataScheme("market");
        links.addDataScheme("https");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(viewer);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(viewer, links);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        System.arraycopy(new int[] {1, 0, 0, 0, 0, 0, 0, 0, 0}, 0, GameProgress.stats, 0, 9);
        GameProgress.prefs = Gdx.app.getPreferences("PrefLevel94");
        GameProgress.musicOn = true;
        GameProgress.adLoaded = false;
        GameProgress.adBlocked = 0;
        GameProgress.pendingAd = 0;
        GameProgress.adToggle = true;
        graphics = (AndroidGraphics) Gdx.graphics;
        graphics.onSurfaceCreated(GL, null);
        graphics.onSurfaceChanged(GL, 320, 480);
        frame();
    }

    /**
     * Saves a value in the game's Preferences before the start, as an earlier run would have.
     */
    static void save(String key, int value) {
        RuntimeEnvironment.getApplication().getSharedPreferences("PrefLevel94", Context.MODE_PRIVATE)
                .edit().putInt(key, value).commit();
    }

    /**
     * Starts with that level saved and opens it from the menu (Play or Continue).
     */
    static GameHost atLevel(int level) {
        save("addScore", level);
        GameHost host = new GameHost();
        host.tap(110, level == 1 ? 250 : 290);
        host.frames(45);
        return host;
    }

    /**
     * Taps every wrong cell of the level's path until it is right, while the level is played.
     */
    void solve() {
        Level level = play().level;
        for (int k = 0; k < level.path.size(); k++) {
            int cell = level.path.get(k);
            while (play().state == 1 && level.pipes.get(cell).type != level.pathTypes.get(k)) {
                tapCell(cell % 10, cell / 10);
                settle();
            }
        }
        frame();
    }

    /**
     * Taps an empty cell that many times: moves that turn nothing.
     */
    void wasteMoves(int count) {
        Level level = play().level;
        int empty = level.pipes.indexOf(level.pipes.stream().filter(p -> p.type == 10).findFirst().get());
        for (int i = 0; i < count; i++) {
            tapCell(empty % 10, empty / 10);
        }
    }

    MainGame game() {
        return (MainGame) activity.getApplicationListener();
    }

    Screen screen() {
        return game().getScreen();
    }

    PipeGameScreen play() {
        return (PipeGameScreen) screen();
    }

    /**
     * One frame of the GL thread, then what the UI thread has queued meanwhile.
     */
    void frame() {
        graphics.onDrawFrame(GL);
        shadowOf(Looper.getMainLooper()).idle();
    }

    void frames(int count) {
        for (int i = 0; i < count; i++) {
            frame();
        }
    }

    /**
     * Frames for a while of wall-clock time, which is what libGDX's delta time measures.
     */
    void run(long millis) {
        long end = SystemClock.uptimeMillis() + millis;
        while (SystemClock.uptimeMillis() < end) {
            sleep(10);
            frame();
        }
    }

    /**
     * Frames until no piece is turning.
     */
    void settle() {
        for (int i = 0; i < 300 && Pipe.phase != 0; i++) {
            sleep(10);
            frame();
        }
    }

    void tap(float x, float y) {
        View view = graphics.getView();
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 480 - y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, 480 - y, 0));
        frame();
    }

    void tapCell(int col, int row) {
        tap(32 * col + 16, 112 + 32 * row);
    }

    void key(int keyCode) {
        View view = graphics.getView();
        view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        frame();
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
