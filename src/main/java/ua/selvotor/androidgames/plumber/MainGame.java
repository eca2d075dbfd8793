package ua.selvotor.androidgames.plumber;

import com.badlogic.gdx.Game;

/**
 * libGDX entry point: loads the assets and the saved progress, then opens the menu.
 */
public class MainGame extends Game {

    NewGameListener newGameListener;
    /**
     * Ads are on in this game; the rating prompt after a level waits for them.
     */
    boolean adsEnabled = true;

    public MainGame(NewGameListener newGameListener) {
        this.newGameListener = newGameListener;
    }

    @Override
    public void create() {
        GameAssets.loadAssets();
        // Loaded before the menu opens: StartTest shows the menu's first panel depends on the
        // saved level.
        GameProgress.load();
        setScreen(new MenuScreen(this));
    }

    /**
     * The congratulations screen sets levelDone once its Menu banner has slid off.
     */
    @Override
    public void render() {
        super.render();
        // Checked after super.render, so a flag set in this frame's render is acted on now. It is
        // cleared first so the menu opens only once.
        if (PipeGameScreen.levelDone) {
            PipeGameScreen.levelDone = false;
            setScreen(new MenuScreen(this));
        }
    }
}
