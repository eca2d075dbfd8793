/*
 * Runs the start menu on a 320×480 camera. Each frame, render polls for a tap and updates, then
 * draws the background, the language and rate strips, the sound toggle and one of two sliding
 * panels. The static state picks both the handler that answers taps and the panel that is drawn;
 * it starts at 4 or 5 from GameProgress.stats[0]. A panel press sets slideStep, the panel draw
 * moves slideX left each frame, and once slideX is negative update switches to PipeGameScreen.
 * GameProgress.stats[1] selects which image set and label strings appear.
 */
package ua.selvotor.androidgames.plumber;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector3;

public class MenuScreen implements InputProcessor, Screen {
    /**
     * Added to scrollX each time the right panel is drawn; this class only ever sets it to 0.
     */
    public static volatile int scrollSpeed;
    /**
     * States 1, 5 and 6 draw the right panel, 4 and 7 the left; only 1, 4 and 5 route taps to a
     * handler.
     */
    public static volatile int state;
    OrthographicCamera camera;
    MainGame game;
    Rectangle languageButton;
    SpriteBatch batch;
    Rectangle newGameButton;
    Rectangle continueButton;
    Rectangle playButton;
    Rectangle rateButton;
    /**
     * x of the lower right-panel piece; it starts at 95, and once it is above 320 update resets
     * progress and starts a game.
     */
    int scrollX;
    /**
     * 0 until a panel button is pressed, then 5 pixels per frame.
     */
    int slideStep;
    /**
     * Starts at 193 so the sliding panel, drawn at slideX − 193, begins at x 0. Steps of 5 reach
     * −2 after 39 frames, and the next update leaves the menu.
     */
    int slideX;
    Rectangle soundButton;
    /**
     * Reused for every tap; holds world coordinates after unproject, which updateStart and
     * updateSelect read, so they must run after it.
     */
    Vector3 touchPoint;
    public MenuScreen(MainGame game) {
        this.slideX = 193;
        this.slideStep = 0;
        this.scrollX = 95;
        this.game = game;
        // A 320×480 view centred on (160, 240) gives world coordinates from (0, 0) at bottom left
        // to (320, 480), the space of every button rectangle and draw call.
        this.camera = new OrthographicCamera(320.0f, 480.0f);
        this.camera.position.set(160.0f, 240.0f, 0.0f);
        this.batch = new SpriteBatch();
        // languageButton spans x 120–200 and rateButton x 210–310 at y 120–154, close to the thin
        // strips drawn for them.
        this.languageButton = new Rectangle(120.0f, 120.0f, 80.0f, 34.0f);
        this.soundButton = new Rectangle(10.0f, 117.0f, 38.0f, 38.0f);
        // playButton overlaps continueButton at y 265–275 and newGameButton at y 225–235. play is
        // tested only in state 4 and the other two only in state 5, so one tap never triggers
        // both.
        this.playButton = new Rectangle(0.0f, 225.0f, 220.0f, 50.0f);
        this.continueButton = new Rectangle(0.0f, 265.0f, 220.0f, 50.0f);
        this.newGameButton = new Rectangle(96.0f, 185.0f, 225.0f, 50.0f);
        this.rateButton = new Rectangle(210.0f, 120.0f, 100.0f, 34.0f);
        scrollSpeed = 0;
        this.touchPoint = new Vector3();
        // stats[0] equal to 1 gives state 4, handled by updateStart; any other value gives state
        // 5, handled by updateSelect.
        if (GameProgress.stats[0] == 1) {
            state = 4;
        } else {
            state = 5;
        }
    }

    /**
     * Every InputProcessor callback returns false; taps are read by polling Gdx.input.justTouched
     * in update instead.
     */
    @Override
    public boolean mouseMoved(int x, int y) {
        return false;
    }

    @Override
    public boolean scrolled(float amountX, float amountY) {
        return false;
    }

    @Override
    public boolean keyTyped(char character) {
        return false;
    }

    @Override
    public boolean touchUp(int x, int y, int pointer, int button) {
        return false;
    }

    @Override
    public boolean touchDragged(int x, int y, int pointer) {
        return false;
    }

    @Override
    public boolean touchDown(int x, int y, int pointer, int button) {
        return false;
    }

    @Override
    public boolean keyDown(int keycode) {
        return false;
    }

    @Override
    public boolean keyUp(int keycode) {
        return false;
    }

    /**
     * Handler for state 1 with no body, so in that state only the sound, language and rate buttons
     * respond.
     */
    public void updateIdle() {
    }

    /**
     * Screen changes are checked before input, so a slideX that went negative during the last draw
     * is acted on here. setScreen does not end the method, so the tap handling below still runs
     * that frame.
     */
    public void update(float dt) {
        if (this.slideX < 0) {
            this.game.setScreen(new PipeGameScreen(this.game));
        }
        // Reached when the lower panel has moved past the right edge; score is set to 1, click,
        // star, stats[4] and stats[2] to 0, and reset runs before the new game screen.
        if (this.scrollX > 320) {
            GameProgress.setScore(1);
            GameProgress.setClick(0);
            GameProgress.setStar(0);
            GameProgress.stats[4] = 0;
            GameProgress.stats[2] = 0;
            GameProgress.reset();
            this.game.setScreen(new PipeGameScreen(this.game));
        }
        if (Gdx.input.justTouched()) {
            // Converts the tap from window pixels, y down, to camera world units, y up, so it can
            // be compared with the rectangles.
            this.camera.unproject(this.touchPoint.set(Gdx.input.getX(), Gdx.input.getY(), 0.0f));
            // Sound is tested first and returns, so a tap on it never reaches the state handlers
            // or the language and rate tests.
            if (HitTest.contains(this.soundButton, this.touchPoint.x, this.touchPoint.y)) {
                GameAssets.playSound(GameAssets.clickSound);
                GameProgress.musicOn = !GameProgress.musicOn;
                return;
            }
            // States 6 and 7, set after a panel press, have no case, so further taps on the panel
            // do nothing while it slides away.
            switch (state) {
                case 1:
                    updateIdle();
                    break;
                case 4:
                    updateStart();
                    break;
                case 5:
                    updateSelect();
                    break;
            }
            // Checked in every state, so language and rate still work mid-slide.
            if (HitTest.contains(this.languageButton, this.touchPoint.x, this.touchPoint.y)) {
                GameAssets.playSound(GameAssets.clickSound);
                // Any value other than 0 switches back to 0.
                if (GameProgress.stats[1] == 0) {
                    GameProgress.setLanguage(1);
                } else {
                    GameProgress.setLanguage(0);
                }
            } else if (HitTest.contains(this.rateButton, this.touchPoint.x, this.touchPoint.y)) {
                GameAssets.playSound(GameAssets.clickSound);
                // Opens the store listing for this package through libGDX's Net interface.
                Gdx.net.openURI("market://details?id=ua.selvotor.androidgames.plumber");
            }
        }
    }

    /**
     * Clears GameProgress.stats[8], moves to state 7 so the left panel keeps being drawn, and
     * starts the slide.
     */
    public void updateStart() {
        if (HitTest.contains(this.playButton, this.touchPoint.x, this.touchPoint.y)) {
            GameAssets.playSound(GameAssets.clickSound);
            state = 7;
            GameProgress.stats[8] = 0;
            this.slideStep = 5;
        }
    }

    /**
     * Continue starts the same slide through state 6 and leaves progress untouched; new game keeps
     * the state and only asks game.newGameListener to prompt.
     */
    public void updateSelect() {
        if (HitTest.contains(this.continueButton, this.touchPoint.x, this.touchPoint.y)) {
            GameAssets.playSound(GameAssets.clickSound);
            state = 6;
            this.slideStep = 5;
        } else if (HitTest.contains(this.newGameButton, this.touchPoint.x, this.touchPoint.y)) {
            GameAssets.playSound(GameAssets.clickSound);
            this.game.newGameListener.promptNewGame();
        }
    }

    @Override
    public void render(float delta) {
        update(delta);
        draw(delta);
    }

    public void draw(float dt) {
        Gdx.gl.glClearColor(1.0f, 0.0f, 0.0f, 1.0f);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        this.camera.update();
        this.batch.setProjectionMatrix(this.camera.combined);
        // Blending is off only for the full-screen background, drawn opaque; everything after it
        // is blended.
        this.batch.disableBlending();
        this.batch.begin();
        this.batch.draw(GameAssets.backgroundRegion, 0.0f, 0.0f, 320.0f, 480.0f);
        this.batch.end();
        this.batch.enableBlending();
        this.batch.begin();
        this.batch.draw(GameAssets.menuPanelTall, 63.0f, 372.0f, 50.0f, 85.0f);
        this.batch.draw(GameAssets.menuPanelTall, 112.0f, 372.0f, 50.0f, 85.0f);
        this.batch.draw(GameAssets.menuPanelTall, 160.0f, 372.0f, 50.0f, 85.0f);
        this.batch.draw(GameAssets.menuPanelTall, 208.0f, 372.0f, 50.0f, 85.0f);
        this.batch.draw(GameAssets.menuPanelTall, 256.0f, 372.0f, 50.0f, 85.0f);
        this.batch.draw(GameAssets.menuPanelTall, 304.0f, 372.0f, 50.0f, 85.0f);
        this.batch.draw(GameAssets.menuPanelNarrow, 18.0f, 360.0f, 50.0f, 108.0f);
        // Rotated 45° about the origin (22, 20) inside its 44×40 box, placed at (−5, 440).
        this.batch.draw(GameAssets.menuIcon, -5.0f, 440.0f, 22.0f, 20.0f, 44.0f, 40.0f, 1.0f, 1.0f, 45.0f);
        if (GameProgress.stats[1] == 0) {
            this.batch.draw(GameAssets.menuBannerWide, 90.0f, 400.0f, 200.0f, 36.0f);
        } else {
            this.batch.draw(GameAssets.menuBannerB, 100.0f, 400.0f, 180.0f, 36.0f);
        }
        // End pieces at 120 and 190 with middles between form the language button's face.
        this.batch.draw(GameAssets.fontIconThinAlt, 120.0f, 120, 10.0f, 34.0f);
        this.batch.draw(GameAssets.fontIconThin, 130.0f, 120, 10.0f, 34.0f);
        this.batch.draw(GameAssets.fontIconThin, 140.0f, 120, 10.0f, 34.0f);
        this.batch.draw(GameAssets.fontIconThin, 150.0f, 120, 10.0f, 34.0f);
        this.batch.draw(GameAssets.fontIconThin, 160.0f, 120, 10.0f, 34.0f);
        this.batch.draw(GameAssets.fontIconThin, 170.0f, 120, 10.0f, 34.0f);
        this.batch.draw(GameAssets.fontIconThin, 180.0f, 120, 10.0f, 34.0f);
        this.batch.draw(GameAssets.fontIconThinB, 190.0f, 120, 10.0f, 34.0f);
        if (GameProgress.stats[1] == 0) {
            this.batch.draw(GameAssets.fontPanelShort, 155.0f, 127.0f, 40.0f, 21.0f);
            // The scaled drawText divides x by the scale, so 250 lands at 125 on screen, inside
            // languageButton.
            GameAssets.font.drawText(this.batch, "RU", 250.0f, 128.0f, 2.0f);
        } else {
            this.batch.draw(GameAssets.fontPanelShortB, 155.0f, 127.0f, 40.0f, 21.0f);
            GameAssets.font.drawText(this.batch, "EN", 253.0f, 128.0f, 2.0f);
        }
        switch (state) {
            case 1:
                drawRightPanel(dt);
                break;
            case 4:
                drawLeftPanel(dt);
                break;
            case 5:
                drawRightPanel(dt);
                break;
            case 6:
                drawRightPanel(dt);
                break;
            case 7:
                drawLeftPanel(dt);
                break;
        }
        this.batch.draw(GameAssets.menuPanelTall, 0.0f, 55.0f, 320.0f, 60.0f);
        this.batch.draw(GameProgress.musicOn ? GameAssets.menuIconSquareA : GameAssets.menuIconSquareB, 10.0f, 117.0f, 38.0f, 38.0f);
        // Rate strip: ends at 210 and 305 with nine middles from 220 to 300.
        this.batch.draw(GameAssets.fontIconThinAlt, 210, 120, 10.0f, 34.0f);
        for (int i = 220; i < 305; i += 10) {
            this.batch.draw(GameAssets.fontIconThin, i, 120, 10.0f, 34.0f);
        }
        this.batch.draw(GameAssets.fontIconThinB, 305, 120, 10.0f, 34.0f);
        if (GameProgress.stats[1] == 0) {
            // At scale 2.5, x 550 lands at 220 and 575 at 230, inside the rate strip.
            GameAssets.font.drawText(this.batch, "Оценить", 550.0f, 132.0f, 2.5f);
        } else {
            GameAssets.font.drawText(this.batch, "Assess", 575.0f, 132.0f, 2.5f);
        }
        this.batch.end();
    }

    public void drawLeftPanel(float dt) {
        // slideX changes here rather than in update, so the slide moves one step per rendered
        // frame.
        this.slideX -= this.slideStep;
        this.batch.draw(GameAssets.menuPanelTall, this.slideX - 193, 225.0f, 200.0f, 50.0f);
        // The narrow piece is rotated 180° about (14, 32) at slideX, the right end of the 200-wide
        // panel drawn at slideX − 193.
        this.batch.draw(GameAssets.menuPanelNarrow, this.slideX, 217.0f, 14.0f, 32.0f, 29.0f, 64.0f, 1.0f, 1.0f, 180.0f);
        if (GameProgress.stats[1] == 0) {
            this.batch.draw(GameAssets.menuButtonWide, this.slideX - 143, 238.0f, 92.0f, 28.0f);
        } else {
            this.batch.draw(GameAssets.menuButtonMedium, this.slideX - 143, 238.0f, 92.0f, 28.0f);
        }
    }

    public void drawRightPanel(float dt) {
        this.slideX -= this.slideStep;
        // scrollX changes only while the right panel is drawn.
        this.scrollX += scrollSpeed;
        this.batch.draw(GameAssets.menuPanelTall, this.slideX - 193, 265.0f, 200.0f, 50.0f);
        this.batch.draw(GameAssets.menuPanelNarrow, this.slideX, 257.0f, 14.0f, 32.0f, 29.0f, 64.0f, 1.0f, 1.0f, 180.0f);
        if (GameProgress.stats[1] == 0) {
            this.batch.draw(GameAssets.menuBannerLarge, this.slideX - 178, 278.0f, 168.0f, 29.0f);
        } else {
            this.batch.draw(GameAssets.menuBannerMedium, this.slideX - 163, 275.0f, 135.0f, 32.0f);
        }
        // The lower panel is drawn at scrollX + 25, starting at 120, and moves right as scrollX
        // grows.
        this.batch.draw(GameAssets.menuPanelTall, this.scrollX + 25, 185.0f, 200.0f, 50.0f);
        this.batch.draw(GameAssets.menuPanelNarrow, this.scrollX, 177.0f, 14.0f, 32.0f, 29.0f, 64.0f, 1.0f, 1.0f, 0.0f);
        if (GameProgress.stats[1] == 0) {
            this.batch.draw(GameAssets.menuButtonLong, this.scrollX + 43, 198.0f, 168.0f, 29.0f);
        } else {
            this.batch.draw(GameAssets.menuButtonXL, this.scrollX + 58, 195.0f, 132.0f, 32.0f);
        }
    }

    @Override
    public void resize(int width, int height) {
    }

    @Override
    public void show() {
        Gdx.input.setInputProcessor(this);
        // Leaves the back key to the system instead of delivering it to this screen.
        Gdx.input.setCatchBackKey(false);
    }

    @Override
    public void hide() {
        // Not shown again, but it may still draw this frame, so the batch goes on the next one.
        Gdx.app.postRunnable(this.batch::dispose);
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    @Override
    public void dispose() {
    }
}
