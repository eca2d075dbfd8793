/*
 * Runs the pipe-puzzle play screen as a libGDX Screen and InputProcessor. render() first calls
 * update(), which reads touches and advances a state machine, then drawFrame(), which draws the
 * board through GameRenderer and the overlay for that same state. Two integers drive everything:
 * state picks the mode (0 backdrop, 1 play, 2 pause, 3 after a level, 5 end of game) and phase
 * picks the overlay or step within it, so update() and drawFrame() must switch on the same values.
 * Progress, score and language are read from and written back to GameProgress.stats, and the
 * static fields keep level, score and edit selections across new instances of the screen. Board
 * taps arrive separately through touchDown() and touchUp().
 */
package ua.selvotor.androidgames.plumber;

import com.appodeal.gdx.GdxAppodeal;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector3;

public class PipeGameScreen implements InputProcessor, Screen {

    // game state
    int state;
    /**
     * True while the pause or transition overlay is drawn; keyUp() then treats BACK as leaving for
     * the menu instead of pausing.
     */
    boolean inMenuOverlay = false;
    /**
     * Set once the tip overlay has been closed, after which a hint costs one coin instead of ten
     * score points; resetLevelVars() clears it.
     */
    boolean hintUsed = false;
    /**
     * Set when touchDown() opens the tip overlay, so it opens at most once until resetLevelVars()
     * clears it; it also lets drawHud() run the arrow animation.
     */
    boolean flagged = false;
    /**
     * While true, elapsedTime grows by the frame delta on the level-complete card (state 3, phase
     * 8).
     */
    boolean timerActive = false;
    /**
     * One-pass signal inside update(): set when the lower banner has slid off, then used and
     * cleared on the same pass to restart the level timer.
     */
    boolean levelEnding = false;

    // static state — persists across screen re-creations
    static boolean editMode = false;
    static boolean debugMode = false;
    /**
     * Set by update() once the lower banner has slid past x 320.
     */
    static boolean levelDone = false;
    /**
     * Gate for board taps in touchDown() and touchUp(); drawHud() and drawTipOverlay() set it each
     * frame in play, while overlays and the pause and transition handlers clear it.
     */
    static boolean inputEnabled = false;
    /**
     * Edit-mode palette selection. The palette taps in updateGameplay() leave at most one of these
     * five set, and touchDown() writes tile type 7, 1, 3, 10 or 11 into the tapped cell for
     * whichever is set.
     */
    static boolean selectedPipe7 = false;
    static boolean selectedPipe1 = false;
    static boolean selectedPipe3 = false;
    static boolean selectedPipe10 = false;
    static boolean selectedPipe11 = false;

    // timer
    float elapsedTime = 0.0F;

    // hint & coins
    boolean hintActive = false;
    /**
     * Read from GameProgress.stats[0] when the class loads and again in each constructor; the
     * value 1000 marks the last level, whose win leads to the end-of-game screen.
     */
    static int currentLevel = GameProgress.stats[0];
    /**
     * Board taps in the current level, counted in touchDown() and compared with level.par for the
     * star rating; zeroed when the next level starts.
     */
    static int moveCount = GameProgress.stats[2];
    /**
     * Total stars earned; coins are always derived from it as score / 10 when recomputed.
     */
    static int score = GameProgress.stats[3];
    static int coins = 0;

    // touch state
    int pendingTouches = 0;
    /**
     * Cell of the last board tap, in 32-unit columns and rows; touchUp() sets these and the drop
     * cell back to -1, meaning none.
     */
    int cellCol = -1;
    int dropCol = -1;
    int cellRow = -1;
    int dropRow = -1;

    // scroll/slide positions
    int pipeSlideX = 193;
    /**
     * pipeSlideX moves left by this many units per drawn frame. The pause menu's continue button
     * sets it to 5, and update() returns to play once pipeSlideX drops below 0, e.g. 193 reaches
     * -2 after 39 frames.
     */
    int pipeSlideSpeed = 0;
    /**
     * Lower banner position, moving right by ballSlideSpeed per drawn frame. Past 320 update()
     * resets it to 95 and restarts the level timer; at speed 5 that takes 46 frames (95 + 230 =
     * 325).
     */
    int ballSlideX = 95;
    int ballSlideSpeed = 0;

    // bonus ball picker
    boolean ball1Chosen = false;
    /**
     * Bonus picker choices. A pick sets only one of them, and clearBallChoices() clears all three
     * together with the slide heights.
     */
    boolean ball2Chosen = false;
    boolean ball3Chosen = false;

    // star fill animation
    float fillLeft = 0.0F;
    /**
     * Star sizes on the level-complete card. Each earned star grows by 1 per frame while at most
     * 40, so it stops at 41.
     */
    float fillMiddle = 0.0F;
    float fillRight = 0.0F;

    // slide-in positions for bonus balls
    float slideLeft = 0.0F;
    /**
     * Heights of the three bonus balls. The staggered starts make them arrive one after another,
     * and all three stop at 252 because they step by 2 from even values; handleBallPickTouch()
     * waits for slideMiddle to equal 252 exactly.
     */
    float slideMiddle = -30.0F;
    float slideRight = -60.0F;

    // panel and animation positions
    float panelLimit = 250.0F;
    float topY = 430.0F;
    /**
     * X of the tip arrow in drawHud(). It moves 0.2 per frame from 210 and wraps back at 223,
     * about 65 frames per sweep.
     */
    float arrowX = 210.0F;
    /**
     * Vertical offset shared by the YES/NO hit boxes and the drawn rating-prompt buttons, which
     * keeps them aligned.
     */
    int baseY = 30;

    // game objects
    MainGame game;
    OrthographicCamera camera;
    Vector3 touchPoint;
    SpriteBatch batch;
    /**
     * Rebuilt together with level whenever a new Level is made, because it is constructed around
     * that Level.
     */
    GameRenderer levelRenderer;
    Level level;

    // touch zones
    Rectangle backButton;
    /**
     * Hit boxes in world units of the 320 by 480 camera; taps are unprojected into the same space
     * before HitTest.contains checks them.
     */
    Rectangle menuButton;
    Rectangle rotateButton;
    Rectangle pipeButton1;
    Rectangle pipeButton2;
    Rectangle pipeButton3;
    Rectangle pipeButton4;
    Rectangle pipeButton5;
    Rectangle ballButton1;
    Rectangle ballButton2;
    Rectangle ballButton3;
    Rectangle facebookButton;
    Rectangle vkButton;
    Rectangle gplusButton;
    Rectangle skipButton;
    Rectangle startButton;
    Rectangle boardArea;
    Rectangle backToMenuButton;
    Rectangle nextButton;
    Rectangle continueButton;
    Rectangle toMenuButton;
    Rectangle hintButton;
    Rectangle yesButton;
    Rectangle noButton;

    // text strings
    String coinsText;
    /**
     * Display strings are rebuilt only when the values they show change, so drawing doesn't
     * concatenate strings every frame.
     */
    String scoreText;
    String levelText;
    String movesText;

    // screen phase
    int phase;

    // cached move count for text refresh
    int cachedMoves;


    /**
     * Sets up the camera, hit boxes and the first Level, then restores progress from GameProgress
     * and records an attempt on the current level. Centring the camera at (160, 240) makes world x
     * run 0 to 320 and y 0 to 480 upward.
     */
    public PipeGameScreen(final MainGame game) {
        this.game = game;
        state = 1;
        camera = new OrthographicCamera(320.0F, 480.0F);
        camera.position.set(160.0F, 240.0F, 0.0F);
        touchPoint = new Vector3();
        batch = new SpriteBatch();

        // initialize touch zones
        backButton = new Rectangle(55.0F, 50.0F, 200.0F, 34.0F);
        menuButton = new Rectangle(3.0F, 447.0F, 44.0F, 32.0F);
        rotateButton = new Rectangle(10.0F, 50.0F, 38.0F, 38.0F);
        pipeButton1 = new Rectangle(37.0F, 65.0F, 32.0F, 32.0F);
        pipeButton2 = new Rectangle(144.0F, 65.0F, 32.0F, 32.0F);
        pipeButton3 = new Rectangle(246.0F, 65.0F, 32.0F, 32.0F);
        pipeButton4 = new Rectangle(144.0F, 33.0F, 32.0F, 32.0F);
        pipeButton5 = new Rectangle(37.0F, 15.0F, 32.0F, 32.0F);
        ballButton1 = new Rectangle(32.0F, 240.0F, 55.0F, 60.0F);
        ballButton2 = new Rectangle(132.0F, 240.0F, 55.0F, 60.0F);
        ballButton3 = new Rectangle(232.0F, 240.0F, 55.0F, 60.0F);
        facebookButton = new Rectangle(136.0F, 292.0F, 48.0F, 48.0F);
        vkButton = new Rectangle(28.0F, 292.0F, 48.0F, 48.0F);
        gplusButton = new Rectangle(244.0F, 292.0F, 48.0F, 48.0F);
        skipButton = new Rectangle(106.0F, 250.0F, 110.0F, 34.0F);
        startButton = new Rectangle(106.0F, 300.0F, 110.0F, 34.0F);
        boardArea = new Rectangle(0.0F, 160.0F, 320.0F, 224.0F);
        backToMenuButton = new Rectangle(70.0F, 388.0F, 63.0F, 46.0F);
        nextButton = new Rectangle(185.0F, 388.0F, 42.0F, 50.0F);
        continueButton = new Rectangle(0.0F, 265.0F, 220.0F, 50.0F);
        toMenuButton = new Rectangle(96.0F, 185.0F, 225.0F, 50.0F);
        hintButton = new Rectangle(250.0F, 430.0F, 42.0F, 56.0F);
        yesButton = new Rectangle(170.0F, baseY + 155, 72.0F, 32.0F);
        noButton = new Rectangle(78.0F, baseY + 155, 72.0F, 32.0F);

        // restore level and stats from GameProgress
        currentLevel = GameProgress.stats[0];
        moveCount = GameProgress.stats[2];
        score = GameProgress.stats[3];
        // Coins are whole tens of score. For example, 47 gives 4, and any score below 10,
        // including a negative one, gives 0.
        if (score / 10 >= 1) {
            coins = score / 10;
        } else {
            coins = 0;
        }
        coinsText = "" + coins;
        scoreText = "" + score;
        levelText = "" + currentLevel;

        // load level before rendering
        level = new Level();
        levelRenderer = new GameRenderer(batch, level);

        // initialize moves text
        cachedMoves = level.moves;
        movesText = "" + level.moves;

        // Tells GameProgress which level is open and counts an attempt on it every time this
        // screen is created.
        GameProgress.setLevel(currentLevel);
        GameProgress.incrementAttempt(currentLevel);

        // community prompt
        if (GameProgress.stats[5] > 3 & level.moves < 40) {
            phase = 10;
        }

        // Asks the ad library whether ad type 4 is loaded and shows type 8 when it is not.
        if (!GdxAppodeal.isLoaded(4)) {
            GdxAppodeal.show(8);
        }

    }


    /** Handle touch input during level transition. */
    private void handleNewLevelTouch() {
        inputEnabled = false;
        selectedPipe7 = false;
        selectedPipe1 = false;
        selectedPipe3 = false;
        selectedPipe10 = false;

        // justTouched is true only in the frame a touch begins, so holding a finger down doesn't
        // repeat the action.
        if (Gdx.input.justTouched()) {
            camera.unproject(touchPoint.set(Gdx.input.getX(), Gdx.input.getY(), 0.0F));
            if (HitTest.contains(continueButton, touchPoint.x, touchPoint.y)) {
                // Clearing the flag right after showing keeps the same loaded ad from being shown
                // again on the next tap.
                if (GameProgress.adLoaded) {
                    GameProgress.showAd(level.levelNumber);
                    GameProgress.adLoaded = false;
                }
                GameAssets.playSound(GameAssets.clickSound);
                resetLevelVars();
                level = new Level();
                levelRenderer = new GameRenderer(batch, level);
                // The new Level takes its number from currentLevel, which the win handling in
                // updateGameplay() already advanced.
                level.levelNumber = currentLevel;
                GameProgress.incrementBallCount();
                // Back to play, with star fill sizes and the move counter starting again from zero
                // for the new level.
                state = 1;
                fillLeft = 0.0F;
                fillMiddle = 0.0F;
                fillRight = 0.0F;
                moveCount = 0;
                GameProgress.setClick(0);
            } else if (HitTest.contains(toMenuButton, touchPoint.x, touchPoint.y)) {
                if (GameProgress.adLoaded) {
                    GameProgress.showAd(level.levelNumber);
                    GameProgress.adLoaded = false;
                }
                GameAssets.playSound(GameAssets.clickSound);
                resetLevelVars();
                game.setScreen(new MenuScreen(game));
            }
        }
    }


    /** Update gameplay logic, check win condition, handle input. */
    private void updateGameplay(float deltaTime) {
        level.update(deltaTime);

        // refresh move count display when level changes moves
        if (level.moves != cachedMoves) {
            cachedMoves = level.moves;
            movesText = "" + cachedMoves;
        }

        // status 1 is the win signal from Level. Level 1000 counts as the last one and sends the
        // game to the final screen (state 5) instead of scoring.
        if (level.status == 1) {
            if (currentLevel != 1000) {
                GameAssets.playSound(GameAssets.levelSound);
                // Takes the level number Level holds after the win, so the HUD label shows it.
                currentLevel = level.levelNumber;
                levelText = "" + currentLevel;

                // calculate score based on moves vs par
                if (moveCount < level.par * 2 + level.par / 2) {
                    score += 3;
                } else if (moveCount >= level.par * 2 + level.par / 2 & moveCount <= level.par * 3) {
                    score += 2;
                } else if (moveCount > level.par * 3) {
                    score += 1;
                }

                scoreText = "" + score;

                // Only when this level number exceeds the stored one are stars, the attempt and
                // the new level written to GameProgress; replaying an earlier level changes the
                // in-memory score alone.
                if (currentLevel > GameProgress.stats[0]) {
                    GameProgress.setStar(score);
                    if (score / 10 >= 1) {
                        coins = score / 10;
                        coinsText = "" + coins;
                    }
                    GameProgress.incrementAttempt(0);
                    GameProgress.setScore(currentLevel);
                }
                state = 3;

                // determine phase after level complete
                if (GameProgress.stats[6] <= 5) {
                    GameProgress.stats[6] = GameProgress.stats[6] + 1;
                    GameProgress.setLuck(GameProgress.stats[6]);
                    phase = 8;
                } else if (GameProgress.stats[7] == 0 & game.adsEnabled) {
                    phase = 6;
                } else {
                    phase = 8;
                }
            } else {
                GameAssets.playSound(GameAssets.levelSound);
                state = 5;
            }
        }

        if (Gdx.input.justTouched()) {
            camera.unproject(touchPoint.set(Gdx.input.getX(), Gdx.input.getY(), 0.0F));

            // hint button
            if (!hintUsed & Pipe.phase == 0 & coins >= 1) {
                if (HitTest.contains(hintButton, touchPoint.x, touchPoint.y)) {
                    hintActive = true;
                    GameAssets.playSound(GameAssets.clickSound);
                    level.useHint();
                    score -= 10;
                    coinsText = "" + coins;
                    scoreText = "" + score;
                    coins = score / 10;
                    coinsText = "" + coins;
                    GameProgress.setStar(score);
                    return;
                }
            } else if (hintUsed & coins >= 1 & Pipe.phase == 0) {
                if (HitTest.contains(hintButton, touchPoint.x, touchPoint.y)) {
                    hintActive = true;
                    GameAssets.playSound(GameAssets.clickSound);
                    level.useHint();
                    coins -= 1;
                    coinsText = "" + coins;
                    return;
                }
            }

            // edit mode pipe selection
            if (editMode) {
                if (selectedPipe7 & HitTest.contains(pipeButton1, touchPoint.x, touchPoint.y)) {
                    GameAssets.playSound(GameAssets.clickSound);
                    selectedPipe7 = false;
                    inputEnabled = true;
                    return;
                }
                if (selectedPipe1 & HitTest.contains(pipeButton2, touchPoint.x, touchPoint.y)) {
                    GameAssets.playSound(GameAssets.clickSound);
                    selectedPipe1 = false;
                    inputEnabled = true;
                    return;
                }
                if (selectedPipe3 & HitTest.contains(pipeButton3, touchPoint.x, touchPoint.y)) {
                    GameAssets.playSound(GameAssets.clickSound);
                    selectedPipe3 = false;
                    inputEnabled = true;
                    return;
                }
                if (selectedPipe10 & HitTest.contains(pipeButton4, touchPoint.x, touchPoint.y)) {
                    GameAssets.playSound(GameAssets.clickSound);
                    selectedPipe10 = false;
                    inputEnabled = true;
                    return;
                }
                if (selectedPipe11 & HitTest.contains(pipeButton5, touchPoint.x, touchPoint.y)) {
                    GameAssets.playSound(GameAssets.clickSound);
                    selectedPipe11 = false;
                    inputEnabled = true;
                    return;
                }
                if (HitTest.contains(pipeButton1, touchPoint.x, touchPoint.y)) {
                    GameAssets.playSound(GameAssets.clickSound);
                    selectedPipe7 = true;
                    selectedPipe1 = false;
                    selectedPipe3 = false;
                    selectedPipe10 = false;
                    selectedPipe11 = false;
                    inputEnabled = false;
                    level.cellSelected = false;
                    return;
                }
                if (HitTest.contains(pipeButton2, touchPoint.x, touchPoint.y)) {
                    GameAssets.playSound(GameAssets.clickSound);
                    selectedPipe1 = true;
                    selectedPipe7 = false;
                    selectedPipe3 = false;
                    selectedPipe11 = false;
                    inputEnabled = false;
                    selectedPipe10 = false;
                    level.cellSelected = false;
                    return;
                }
                if (HitTest.contains(pipeButton3, touchPoint.x, touchPoint.y)) {
                    GameAssets.playSound(GameAssets.clickSound);
                    selectedPipe3 = true;
                    selectedPipe11 = false;
                    selectedPipe7 = false;
                    selectedPipe1 = false;
                    selectedPipe10 = false;
                    inputEnabled = false;
                    level.cellSelected = false;
                    return;
                }
                if (HitTest.contains(pipeButton4, touchPoint.x, touchPoint.y)) {
                    GameAssets.playSound(GameAssets.clickSound);
                    selectedPipe10 = true;
                    selectedPipe11 = false;
                    selectedPipe3 = false;
                    selectedPipe7 = false;
                    selectedPipe1 = false;
                    inputEnabled = false;
                    level.cellSelected = false;
                    return;
                }
                if (HitTest.contains(pipeButton5, touchPoint.x, touchPoint.y)) {
                    GameAssets.playSound(GameAssets.clickSound);
                    selectedPipe11 = true;
                    selectedPipe10 = false;
                    selectedPipe3 = false;
                    selectedPipe7 = false;
                    selectedPipe1 = false;
                    inputEnabled = false;
                    level.cellSelected = false;
                    return;
                }
            }

            // back button (ads enabled)
            if (game.adsEnabled & HitTest.contains(backButton, touchPoint.x, touchPoint.y)) {
                GameAssets.playSound(GameAssets.clickSound);
                return;
            }
        }

        // menu button — pause game (non-edit mode)
        if (!editMode && HitTest.contains(menuButton, touchPoint.x, touchPoint.y)) {
            GameProgress.checkAdLoaded();
            GameAssets.playSound(GameAssets.clickSound);
            state = 2;
        }
    }


    /** Initialize new level variables and begin the level. */
    private void startLevel() {
        resetLevelVars();
        level = new Level();
        levelRenderer = new GameRenderer(batch, level);
        level.levelNumber = currentLevel;
        if (GameProgress.stats[8] >= 2) {
            phase = 9;
            level.setupBalls();
            GameProgress.stats[8] = 0;
        } else {
            GameProgress.incrementBallCount();
            phase = 15;
        }
        fillLeft = 0.0F;
        fillMiddle = 0.0F;
        fillRight = 0.0F;
        moveCount = 0;
        GameProgress.setClick(0);
    }


    /** Draw ball bonus picker after completing level. */
    private void drawBonusPrompt(float deltaTime) {
        batch.draw(GameAssets.playSmallTile, 0.0F, 400.0F, 32.0F, 20.0F);
        batch.draw(GameAssets.playDot, 0.0F, 96.0F, 320.0F, 322.0F);
        batch.draw(GameAssets.playDot, 0.0F, 96.0F, 320.0F, 322.0F);
        batch.draw(GameAssets.playIcon, 0.0F, 84.0F, 320.0F, 12.0F);

        // animate slide-in
        if (slideLeft <= 250.0F) slideLeft += 2.0F;
        if (slideMiddle <= 250.0F) slideMiddle += 2.0F;
        if (slideRight <= 250.0F) slideRight += 2.0F;

        if (ball1Chosen | ball2Chosen | ball3Chosen) {
            batch.draw(GameAssets.star, 34.0F, 250.0F, 50.0F, 48.0F);
            batch.draw(GameAssets.star, 134.0F, 250.0F, 50.0F, 48.0F);
            batch.draw(GameAssets.star, 234.0F, 250.0F, 50.0F, 48.0F);
            String starCount1 = "" + level.ballStars1;
            String starCount2 = "" + level.ballStars2;
            String starCount3 = "" + level.ballStars3;
            // Each count is centred by subtracting half its width, cellWidth times the character
            // count, from the centre x passed to the font.
            float textWidth = GameAssets.font.cellWidth * starCount1.length();
            GameAssets.font.drawText(batch, starCount1, 149.0F - textWidth / 2.0F, 265.0F);
            textWidth = GameAssets.font.cellWidth * starCount2.length();
            GameAssets.font.drawText(batch, starCount2, 399.0F - textWidth / 2.0F, 265.0F);
            textWidth = GameAssets.font.cellWidth * starCount3.length();
            GameAssets.font.drawText(batch, starCount3, 649.0F - textWidth / 2.0F, 265.0F);
        }

        if (!ball1Chosen) {
            batch.draw(GameAssets.ball, 58.0F, slideLeft, 0.5F, 0.5F, 1.0F, 1.0F, 55.0F, 90.0F, 0.0F);
        } else {
            if (slideMiddle <= 600.0F) slideMiddle += 2.0F;
            if (slideRight <= 600.0F) slideRight += 2.0F;
        }

        if (!ball2Chosen) {
            batch.draw(GameAssets.ball, 158.0F, slideMiddle, 0.5F, 0.5F, 1.0F, 1.0F, 55.0F, 90.0F, 0.0F);
        } else {
            if (slideLeft <= 600.0F) slideLeft += 2.0F;
            if (slideRight <= 600.0F) slideRight += 2.0F;
        }

        if (!ball3Chosen) {
            batch.draw(GameAssets.ball, 258.0F, slideRight, 0.5F, 0.5F, 1.0F, 1.0F, 55.0F, 90.0F, 0.0F);
        } else {
            if (slideLeft <= 600.0F) slideLeft += 2.0F;
            if (slideMiddle <= 600.0F) slideMiddle += 2.0F;
        }

        // stats[1] equal to 0 selects the Russian strings and any other value the English ones.
        // The prompt switches from choosing to tapping once a ball is picked.
        if (!ball3Chosen & !ball2Chosen & !ball1Chosen) {
            if (GameProgress.stats[1] == 0) {
                GameAssets.font.drawText(batch, "Выберите шарик", 250.0F, 465.0F, 3.0F);
            } else {
                GameAssets.font.drawText(batch, "Choose a ball", 280.0F, 465.0F, 3.0F);
            }
        } else {
            if (GameProgress.stats[1] == 0) {
                GameAssets.font.drawText(batch, "Нажмите на экран", 250.0F, 465.0F, 3.0F);
            } else {
                GameAssets.font.drawText(batch, "Tap on the screen", 250.0F, 465.0F, 3.0F);
            }
        }
    }


    /** Handle touch on the hint tip overlay. */
    private void handleHintTouch() {
        if (Gdx.input.justTouched()) {
            camera.unproject(touchPoint.set(Gdx.input.getX(), Gdx.input.getY(), 0.0F));
            if (HitTest.contains(startButton, touchPoint.x, touchPoint.y)) {
                GameAssets.playSound(GameAssets.clickSound);
                phase = 8;
                coins += 50;
                coinsText = "" + coins;
                hintUsed = true;
            } else if (Pipe.phase == 0) {
                if (HitTest.contains(hintButton, touchPoint.x, touchPoint.y)) {
                    hintActive = true;
                    GameAssets.playSound(GameAssets.clickSound);
                    phase = 8;
                    coins += 50;
                    coinsText = "" + coins;
                    hintUsed = true;
                    level.useHint();
                    coins -= 1;
                    coinsText = "" + coins;
                }
            }
        }
    }


    /** Draw level complete screen with star ratings and score. */
    private void drawLevelScreen(float deltaTime) {
        int starThree = 0;
        int starTwo = 0;
        int starOne = 0;

        if (moveCount < level.par * 2 + level.par / 2) {
            starThree = 1;
            starTwo = 1;
            starOne = 1;
        } else if (moveCount >= level.par * 2 + level.par / 2 & moveCount <= level.par * 3) {
            starThree = 1;
            starOne = 1;
        } else if (moveCount > level.par * 3) {
            starTwo = 1;
        }

        // Unearned stars add 0 and stay at size 0, so they are drawn with no area.
        if (fillLeft <= 40.0F) fillLeft += starThree;
        if (fillMiddle <= 40.0F) fillMiddle += starTwo;
        if (fillRight <= 40.0F) fillRight += starOne;

        inputEnabled = false;
        batch.draw(GameAssets.playSmallTile, 0.0F, 400.0F, 32.0F, 20.0F);
        batch.draw(GameAssets.playDot, 0.0F, 96.0F, 320.0F, 322.0F);
        batch.draw(GameAssets.playIcon, 0.0F, 84.0F, 320.0F, 12.0F);

        // level number
        batch.draw(GameAssets.playTileH, 288.0F, 64.0F, 32.0F, 32.0F);
        float textWidth = GameAssets.font.cellWidth * levelText.length();
        GameAssets.font.drawText(batch, levelText, 400.0F - textWidth / 2.0F, 275.0F);

        // "level" label
        if (GameProgress.stats[1] == 0) {
            batch.draw(GameAssets.playLabelWide, 112.0F, 255.0F, 96.0F, 15.0F);
        } else {
            batch.draw(GameAssets.playLabelSmall, 124.0F, 255.0F, 72.0F, 15.0F);
        }

        // star layout
        if (moveCount >= level.par * 2 + level.par / 2 & moveCount <= level.par * 3) {
            batch.draw(GameAssets.star, 130.0F, 220.0F, 0.5F, 0.5F, 1.0F, 1.0F, fillLeft, fillLeft, 0.0F);
            batch.draw(GameAssets.star, 190.0F, 220.0F, 0.5F, 0.5F, 1.0F, 1.0F, fillRight, fillRight, 0.0F);
        } else {
            batch.draw(GameAssets.star, 100.0F, 220.0F, 0.5F, 0.5F, 1.0F, 1.0F, fillLeft, fillLeft, 0.0F);
            batch.draw(GameAssets.star, 160.0F, 220.0F, 0.5F, 0.5F, 1.0F, 1.0F, fillMiddle, fillMiddle, 0.0F);
            batch.draw(GameAssets.star, 220.0F, 220.0F, 0.5F, 0.5F, 1.0F, 1.0F, fillRight, fillRight, 0.0F);
        }

        // Phases 6 and 7 overlay the YES/NO prompt; phase 8 shows the bare card.
        if (phase != 8) {
            drawRatingPrompt();
        }

        // bottom prompt
        if (GameProgress.stats[1] == 0) {
            GameAssets.font.drawText(batch, "Нажмите на экран", 250.0F, 465.0F, 3.0F);
        } else {
            GameAssets.font.drawText(batch, "Tap on the screen", 250.0F, 465.0F, 3.0F);
        }
    }


    /** Handle social media buttons on community prompt. */
    private void handleSocialTouch() {
        if (Gdx.input.justTouched()) {
            camera.unproject(touchPoint.set(Gdx.input.getX(), Gdx.input.getY(), 0.0F));
            if (HitTest.contains(vkButton, touchPoint.x, touchPoint.y)) {
                GameAssets.playSound(GameAssets.clickSound);
                GameProgress.incrementAttempt(0);
                Gdx.net.openURI("https://vk.example/community");
            } else if (HitTest.contains(gplusButton, touchPoint.x, touchPoint.y)) {
                GameAssets.playSound(GameAssets.clickSound);
                GameProgress.incrementAttempt(0);
                Gdx.net.openURI("https://gplus.example/community");
            } else if (HitTest.contains(facebookButton, touchPoint.x, touchPoint.y)) {
                GameAssets.playSound(GameAssets.clickSound);
                GameProgress.incrementAttempt(0);
                Gdx.net.openURI("https://facebook.example/community");
            } else if (HitTest.contains(skipButton, touchPoint.x, touchPoint.y)) {
                GameAssets.playSound(GameAssets.clickSound);
                GameProgress.incrementAttempt(0);
                phase = 8;
            }
        }
    }


    /** Handle touch on the game-finished screen. */
    private void handleFinalScreenTouch() {
        if (Gdx.input.justTouched()) {
            camera.unproject(touchPoint.set(Gdx.input.getX(), Gdx.input.getY(), 0.0F));
            if (HitTest.contains(toMenuButton, touchPoint.x, touchPoint.y)) {
                GameAssets.playSound(GameAssets.clickSound);
                ballSlideSpeed = 5;
            }
        }
    }


    /** Handle touch on the backdrop screen. */
    private void handleHelpTouch() {
        if (Gdx.input.justTouched()) {
            camera.unproject(touchPoint.set(Gdx.input.getX(), Gdx.input.getY(), 0.0F));
            if (HitTest.contains(backToMenuButton, touchPoint.x, touchPoint.y)) {
                GameAssets.playSound(GameAssets.clickSound);
                state = 1;
                return;
            }
        }
        if (Gdx.input.justTouched()) {
            camera.unproject(touchPoint.set(Gdx.input.getX(), Gdx.input.getY(), 0.0F));
            if (HitTest.contains(nextButton, touchPoint.x, touchPoint.y)) {
                GameAssets.playSound(GameAssets.clickSound);
                state = 1;
            }
        }
    }


    /** Reset per-level variables (hint, flag, coins). */
    private void resetLevelVars() {
        flagged = false;
        hintUsed = false;
        topY = 430.0F;
        coins = score / 10;
        coinsText = "" + coins;
    }


    /** Handle pause menu touch events. */
    private void handlePauseTouch() {
        inputEnabled = false;
        selectedPipe7 = false;
        selectedPipe1 = false;
        selectedPipe3 = false;
        selectedPipe10 = false;

        if (Gdx.input.justTouched()) {
            camera.unproject(touchPoint.set(Gdx.input.getX(), Gdx.input.getY(), 0.0F));

            // resume game
            if (HitTest.contains(continueButton, touchPoint.x, touchPoint.y)) {
                GameAssets.playSound(GameAssets.clickSound);
                pipeSlideSpeed = 5;

            // go back to menu
            } else if (HitTest.contains(toMenuButton, touchPoint.x, touchPoint.y)) {
                if (GameProgress.adLoaded) {
                    GameProgress.showAd(level.levelNumber);
                    GameProgress.adLoaded = false;
                }
                GameAssets.playSound(GameAssets.clickSound);
                resetLevelVars();
                ballSlideSpeed = 5;
                timerActive = false;
                elapsedTime = 0.0F;
                game.setScreen(new MenuScreen(game));
            }
        }
    }


    /** Handle bonus ball picker touch and start new level. */
    private void handleBallPickTouch() {
        // slideMiddle reaches 252 when drawBonusPrompt() stops it, -30 plus 141 steps of 2.
        if (slideMiddle == 252.0F & !ball1Chosen & !ball2Chosen & !ball3Chosen) {
            if (Gdx.input.justTouched()) {
                camera.unproject(touchPoint.set(Gdx.input.getX(), Gdx.input.getY(), 0.0F));
                if (HitTest.contains(ballButton1, touchPoint.x, touchPoint.y)) {
                    GameAssets.playSound(GameAssets.ballSound);
                    score += level.ballStars1;
                    GameProgress.setStar(score);
                    ball1Chosen = true;
                } else if (HitTest.contains(ballButton2, touchPoint.x, touchPoint.y)) {
                    GameAssets.playSound(GameAssets.ballSound);
                    score += level.ballStars2;
                    GameProgress.setStar(score);
                    ball2Chosen = true;
                } else if (HitTest.contains(ballButton3, touchPoint.x, touchPoint.y)) {
                    GameAssets.playSound(GameAssets.ballSound);
                    score += level.ballStars3;
                    GameProgress.setStar(score);
                    ball3Chosen = true;
                }
            }
        } else if (ball1Chosen | ball2Chosen | ball3Chosen) {
            if (Gdx.input.justTouched()) {
                fillLeft = 0.0F;
                fillMiddle = 0.0F;
                fillRight = 0.0F;
                moveCount = 0;
                clearBallChoices();
                GameProgress.setClick(0);
                phase = 15;
            }
        }
    }


    /** Reset ball picker choices. */
    private void clearBallChoices() {
        ball1Chosen = false;
        ball2Chosen = false;
        ball3Chosen = false;
        slideLeft = 0.0F;
        slideMiddle = -30.0F;
        slideRight = -60.0F;
    }


    /** Handle touch on the level-complete screen and start the next level. */
    private void handleLevelCompleteTouch() {
        if (Gdx.input.justTouched()) {
            elapsedTime = 0.0F;
            timerActive = true;
            startLevel();
        }
    }


    /** Draw the background/transition screen. */
    private void drawBackdrop() {
        inputEnabled = false;
        batch.draw(GameAssets.playDot, 0.0F, 0.0F, 320.0F, 480.0F);
    }


    /** Draw the tip overlay pointing to the hint bulb. */
    private void drawTipOverlay() {
        inputEnabled = true;
        inMenuOverlay = false;

        batch.draw(GameAssets.playTileH, 288.0F, 64.0F, 32.0F, 32.0F);
        float textWidth = GameAssets.font.cellWidth * levelText.length();
        GameAssets.font.drawText(batch, levelText, 400.0F - textWidth / 2.0F, 464.0F);

        if (GameProgress.stats[1] == 0) {
            batch.draw(GameAssets.playLabelWide, 112.0F, 445.0F, 96.0F, 15.0F);
        } else {
            batch.draw(GameAssets.playLabelSmall, 124.0F, 445.0F, 72.0F, 15.0F);
        }

        batch.draw(GameAssets.playSmallTile, 0.0F, 400.0F, 32.0F, 20.0F);
        batch.draw(GameAssets.star, 3.0F, 50.0F, 40.0F, 40.0F);
        GameAssets.font.drawText(batch, scoreText, 90.0F, 50.0F);

        batch.draw(GameAssets.playSmallTile, 0.0F, 400.0F, 32.0F, 20.0F);
        batch.draw(GameAssets.playDot, 0.0F, 278.0F, 320.0F, 140.0F);
        batch.draw(GameAssets.playDot, 0.0F, 278.0F, 320.0F, 140.0F);

        if (GameProgress.stats[1] == 0) {
            GameAssets.font.drawText(batch, "Устали проходить уровень.", 120.0F, 380.0F, 3.0F);
            GameAssets.font.drawText(batch, "Тогда нажми на лапочку.", 100.0F, 360.0F, 3.0F);
            GameAssets.font.drawText(batch, "Она вам поможет.", 195.0F, 340.0F, 3.0F);
        } else {
            GameAssets.font.drawText(batch, "Tired of passing the level.", 135.0F, 380.0F, 3.0F);
            GameAssets.font.drawText(batch, "Then click on the bulb.", 175.0F, 360.0F, 3.0F);
            GameAssets.font.drawText(batch, "She will help you.", 245.0F, 340.0F, 3.0F);
        }

        // close button
        int tileX = 115;
        batch.draw(GameAssets.menuButtonMedium, 105, 300, 10.0F, 34.0F);
        while (tileX < 205) {
            batch.draw(GameAssets.menuButtonWide, tileX, 300, 10.0F, 34.0F);
            tileX += 10;
        }
        batch.draw(GameAssets.menuButtonLong, 205, 300, 10.0F, 34.0F);

        if (GameProgress.stats[1] == 0) {
            GameAssets.font.drawText(batch, "Закрыть", 300.0F, 312.0F, 2.5F);
        } else {
            GameAssets.font.drawText(batch, "CLOSE", 325.0F, 312.0F, 2.5F);
        }
    }


    /** Draw the gameplay HUD and the tutorial hints for the first levels. */
    private void drawHud() {
        inputEnabled = true;
        inMenuOverlay = false;

        if (!hintActive) {
            batch.draw(GameAssets.hintBulb, 250.0F, 430.0F, 42.0F, 56.0F);
        } else {
            batch.draw(GameAssets.hintBulb, 260.0F, 440.0F, 21.0F, 28.0F);
        }

        batch.draw(GameAssets.pauseButton, 10.0F, 440.0F, 16.0F, 22.0F, 32.0F, 44.0F, 1.0F, 1.0F, 90.0F);
        batch.draw(GameAssets.playTileH, 288.0F, 64.0F, 32.0F, 32.0F);
        float textWidth = GameAssets.font.cellWidth * levelText.length();
        GameAssets.font.drawText(batch, levelText, 400.0F - textWidth / 2.0F, 464.0F);

        if (GameProgress.stats[1] == 0) {
            batch.draw(GameAssets.playLabelWide, 112.0F, 445.0F, 96.0F, 15.0F);
        } else {
            batch.draw(GameAssets.playLabelSmall, 124.0F, 445.0F, 72.0F, 15.0F);
        }

        batch.draw(GameAssets.playSmallTile, 0.0F, 400.0F, 32.0F, 20.0F);
        batch.draw(GameAssets.star, 3.0F, 50.0F, 40.0F, 40.0F);
        GameAssets.font.drawText(batch, scoreText, 90.0F, 50.0F);
        GameAssets.font.drawText(batch, coinsText, 850.0F, 430.0F, 3.0F);

        // level-specific hints
        if (currentLevel == 1) {
            if (GameProgress.stats[1] == 0) {
                GameAssets.font.drawText(batch, "Вам нужно соединить", 220.0F, 400.0F, 3.0F);
                GameAssets.font.drawText(batch, "части труб.", 350.0F, 380.0F, 3.0F);
                GameAssets.font.drawText(batch, "Чтобы вода дошла", 260.0F, 360.0F, 3.0F);
                GameAssets.font.drawText(batch,
                        "\u043e\u0442 \u043f\u0443\u043d\u043a\u0442\u0430 \u0410 \u0434\u043e \u043f\u0443\u043d\u043a\u0442\u0430 \u0411",
                        180.0F, 340.0F, 3.0F);
                batch.draw(GameAssets.playDot, 0.0F, 400.0F, 32.0F, 32.0F);
                GameAssets.font.drawText(batch, "\u0411", 20.0F, 410.0F, 2.0F);
            } else {
                GameAssets.font.drawText(batch, "You need to connect", 220.0F, 400.0F, 3.0F);
                GameAssets.font.drawText(batch, "pipe parts.", 350.0F, 380.0F, 3.0F);
                GameAssets.font.drawText(batch, "To the water reached", 200.0F, 360.0F, 3.0F);
                GameAssets.font.drawText(batch, "from point A to point B", 170.0F, 340.0F, 3.0F);
                batch.draw(GameAssets.playDot, 0.0F, 400.0F, 32.0F, 32.0F);
                GameAssets.font.drawText(batch, "B", 20.0F, 410.0F, 2.0F);
            }
            batch.draw(GameAssets.playDot, 288.0F, 56.0F, 32.0F, 32.0F);
            GameAssets.font.drawText(batch, "\u0410", 593.0F, 65.0F, 2.0F);
        }

        if (currentLevel == 2) {
            if (GameProgress.stats[1] == 0) {
                GameAssets.font.drawText(batch, "Необязательно", 300.0F, 400.0F, 3.0F);
                GameAssets.font.drawText(batch, "собирать все части трубы", 140.0F, 380.0F, 3.0F);
                GameAssets.font.drawText(batch, "Собирайте звезды", 150.0F, 200.0F, 3.0F);
                batch.draw(GameAssets.playDot, 209.0F, 191.0F, 32.0F, 32.0F);
                batch.draw(GameAssets.star, 210.0F, 192.0F, 30.0F, 30.0F);
                GameAssets.font.drawText(batch, "10 звезд позволит", 140.0F, 180.0F, 3.0F);
                GameAssets.font.drawText(batch, "использовать подсказку", 90.0F, 160.0F, 3.0F);
                batch.draw(GameAssets.playDot, 230.0F, 145.0F, 46.0F, 46.0F);
                batch.draw(GameAssets.hintBulb, 238.0F, 148.0F, 30.0F, 44.0F);
            } else {
                GameAssets.font.drawText(batch, "It is not necessary", 250.0F, 400.0F, 3.0F);
                GameAssets.font.drawText(batch, "to collect all parts of the pipe", 80.0F, 380.0F, 3.0F);
                GameAssets.font.drawText(batch, "Collect stars", 150.0F, 200.0F, 3.0F);
                batch.draw(GameAssets.playDot, 169.0F, 191.0F, 32.0F, 32.0F);
                batch.draw(GameAssets.star, 170.0F, 192.0F, 30.0F, 30.0F);
                GameAssets.font.drawText(batch, "10 stars will allow", 40.0F, 180.0F, 3.0F);
                GameAssets.font.drawText(batch, "use the hint", 150.0F, 160.0F, 3.0F);
                batch.draw(GameAssets.playDot, 180.0F, 145.0F, 46.0F, 46.0F);
                batch.draw(GameAssets.hintBulb, 188.0F, 148.0F, 30.0F, 44.0F);
            }
        }

        if (currentLevel == 3) {
            if (GameProgress.stats[1] == 0) {
                GameAssets.font.drawText(batch, "Необязательно", 300.0F, 400.0F, 3.0F);
                GameAssets.font.drawText(batch, "собирать все части трубы", 140.0F, 380.0F, 3.0F);
            } else {
                GameAssets.font.drawText(batch, "It is not necessary", 250.0F, 400.0F, 3.0F);
                GameAssets.font.drawText(batch, "to collect all parts of the pipe", 80.0F, 380.0F, 3.0F);
            }
        }

        // flag arrow animation
        if (flagged & arrowX != 223.0F) {
            arrowX += 0.2F;
            batch.draw(GameAssets.arrow, arrowX, 440.0F, 16.0F, 17.0F, 32.0F, 34.0F, 1.0F, 1.0F, -90.0F);
            if (arrowX >= 223.0F) {
                arrowX = 210.0F;
            }
        }
    }


    /** Draw the background of the pause screen. */
    private void drawPauseScreen() {
        inputEnabled = false;
        inMenuOverlay = true;
        batch.draw(GameAssets.playSmallTile, 0.0F, 400.0F, 32.0F, 20.0F);
        batch.draw(GameAssets.playDot, 0.0F, 96.0F, 320.0F, 322.0F);
        batch.draw(GameAssets.playIcon, 0.0F, 84.0F, 320.0F, 12.0F);

        float textWidth = GameAssets.font.cellWidth * levelText.length();
        GameAssets.font.drawText(batch, levelText, 400.0F - textWidth / 2.0F, 464.0F);

        if (GameProgress.stats[1] == 0) {
            batch.draw(GameAssets.playLabelWide, 112.0F, 445.0F, 96.0F, 15.0F);
        } else {
            batch.draw(GameAssets.playLabelSmall, 124.0F, 445.0F, 72.0F, 15.0F);
        }
    }


    /** Handle the "like the game?" prompt (YES/NO). */
    private void handleLikePromptTouch() {
        if (Gdx.input.justTouched()) {
            camera.unproject(touchPoint.set(Gdx.input.getX(), Gdx.input.getY(), 0.0F));
            if (HitTest.contains(yesButton, touchPoint.x, touchPoint.y)) {
                GameAssets.playSound(GameAssets.clickSound);
                ballSlideX = 95;
                ballSlideSpeed = 0;
                phase = 7;
            } else if (HitTest.contains(noButton, touchPoint.x, touchPoint.y)) {
                GameAssets.playSound(GameAssets.clickSound);
                phase = 8;
                ballSlideX = 95;
                ballSlideSpeed = 0;
                GameProgress.setLuck(0);
            }
        }
    }


    /** Handle the review prompt (YES/NO). */
    private void handleReviewPromptTouch() {
        if (Gdx.input.justTouched()) {
            camera.unproject(touchPoint.set(Gdx.input.getX(), Gdx.input.getY(), 0.0F));
            if (HitTest.contains(yesButton, touchPoint.x, touchPoint.y)) {
                GameAssets.playSound(GameAssets.clickSound);
                GameProgress.setHeart(1);
                ballSlideX = 95;
                ballSlideSpeed = 0;
                Gdx.net.openURI("market://details?id=ua.selvotor.androidgames.plumber");
                phase = 8;
            } else if (HitTest.contains(noButton, touchPoint.x, touchPoint.y)) {
                GameAssets.playSound(GameAssets.clickSound);
                phase = 8;
                ballSlideX = 95;
                ballSlideSpeed = 0;
                GameProgress.setLuck(0);
            }
        }
    }


    /** Draw rating/review prompt UI elements. */
    private void drawRatingPrompt() {
        batch.draw(GameAssets.playDot, 40.0F, baseY + 150, 240.0F, 70.0F);

        if (phase == 6) {
            if (GameProgress.stats[1] == 0) {
                float textWidth = GameAssets.font.textWidth(batch, "Понравилась Вам игра?", 550.0F, 390.0F);
                GameAssets.font.drawText(batch, "Понравилась Вам игра?", 840.0F - textWidth, baseY + 200, 3.5F);
            } else {
                float textWidth = GameAssets.font.textWidth(batch, "Like you game?", 550.0F, 390.0F);
                GameAssets.font.drawText(batch, "Like you game?", 840.0F - textWidth, baseY + 200, 3.5F);
            }
        } else {
            if (GameProgress.stats[1] == 0) {
                float textWidth = GameAssets.font.textWidth(batch, "Оставите отзыв?", 550.0F, 390.0F);
                GameAssets.font.drawText(batch, "Оставите отзыв?", 840.0F - textWidth, baseY + 200, 3.5F);
            } else {
                float textWidth = GameAssets.font.textWidth(batch, "Leave a comment?", 550.0F, 390.0F);
                GameAssets.font.drawText(batch, "Leave a comment?", 840.0F - textWidth, baseY + 200, 3.5F);
            }
        }

        // NO button
        for (int tileX = 90; tileX < 138; tileX += 12) {
            batch.draw(GameAssets.menuButtonWide, tileX, baseY + 155, 12.0F, 32.0F);
        }
        batch.draw(GameAssets.menuButtonMedium, 78.0F, baseY + 155, 12.0F, 32.0F);
        batch.draw(GameAssets.menuButtonLong, 138.0F, baseY + 155, 12.0F, 32.0F);

        // YES button
        for (int tileX = 182; tileX < 230; tileX += 12) {
            batch.draw(GameAssets.menuButtonWide, tileX, baseY + 155, 12.0F, 32.0F);
        }
        batch.draw(GameAssets.menuButtonMedium, 170.0F, baseY + 155, 12.0F, 32.0F);
        batch.draw(GameAssets.menuButtonLong, 230.0F, baseY + 155, 12.0F, 32.0F);

        if (GameProgress.stats[1] == 0) {
            GameAssets.font.drawText(batch, "НЕТ", 360.0F, baseY + 168, 3.5F);
            GameAssets.font.drawText(batch, "ДА", 685.0F, baseY + 168, 3.5F);
        } else {
            GameAssets.font.drawText(batch, "NO", 365.0F, baseY + 168, 3.5F);
            GameAssets.font.drawText(batch, "YES", 680.0F, baseY + 168, 3.5F);
        }
    }


    /** Draw the level transition screen with sliding banners. */
    public void drawTransition() {
        inputEnabled = false;
        inMenuOverlay = true;
        batch.draw(GameAssets.playSmallTile, 0.0F, 400.0F, 32.0F, 20.0F);
        batch.draw(GameAssets.playDot, 0.0F, 96.0F, 320.0F, 322.0F);
        batch.draw(GameAssets.playDot, 0.0F, 96.0F, 320.0F, 322.0F);
        batch.draw(GameAssets.playDot, 0.0F, 96.0F, 320.0F, 322.0F);
        batch.draw(GameAssets.playDot, 0.0F, 96.0F, 320.0F, 322.0F);
        batch.draw(GameAssets.playDot, 0.0F, 96.0F, 320.0F, 322.0F);
        batch.draw(GameAssets.playIcon, 0.0F, 84.0F, 320.0F, 12.0F);

        float textWidth = GameAssets.font.cellWidth * levelText.length();
        GameAssets.font.drawText(batch, levelText, 400.0F - textWidth / 2.0F, 464.0F);

        if (GameProgress.stats[1] == 0) {
            batch.draw(GameAssets.playLabelWide, 112.0F, 445.0F, 96.0F, 15.0F);
        } else {
            batch.draw(GameAssets.playLabelSmall, 124.0F, 445.0F, 72.0F, 15.0F);
        }

        // Banner positions change only while drawing, once per frame; speeds of 0 hold the banners
        // in place.
        pipeSlideX -= pipeSlideSpeed;
        ballSlideX += ballSlideSpeed;

        batch.draw(GameAssets.playBannerWide, pipeSlideX - 193, 265.0F, 200.0F, 50.0F);
        batch.draw(GameAssets.playBackgroundRegion, pipeSlideX, 257.0F, 14.0F, 32.0F, 29.0F, 64.0F, 1.0F, 1.0F, 180.0F);
        if (GameProgress.stats[1] == 0) {
            batch.draw(GameAssets.menuBannerLarge, pipeSlideX - 178, 278.0F, 168.0F, 29.0F);
        } else {
            batch.draw(GameAssets.menuBannerMedium, pipeSlideX - 163, 275.0F, 135.0F, 32.0F);
        }

        batch.draw(GameAssets.playBannerWide, ballSlideX + 25, 185.0F, 200.0F, 50.0F);
        batch.draw(GameAssets.playBackgroundRegion, ballSlideX, 177.0F, 14.0F, 32.0F, 29.0F, 64.0F, 1.0F, 1.0F, 0.0F);
        if (GameProgress.stats[1] == 0) {
            batch.draw(GameAssets.playBanner, ballSlideX + 80, 195.0F, 87.0F, 36.0F);
        } else {
            batch.draw(GameAssets.playLabelMedium, ballSlideX + 90, 195.0F, 56.0F, 32.0F);
        }
    }


    /** Handle main update loop and state transitions. */
    public void update(float deltaTime) {
        // Caps a frame at 0.1 s, so after a 0.5 s stall Level.update() and the timer advance as if
        // only 0.1 s had passed.
        if (deltaTime > 0.1F) {
            deltaTime = 0.1F;
        }

        // End of the pause menu's continue slide: the upper banner has left the view, so play
        // resumes and the banner is parked at 193 for next time.
        if (pipeSlideX < 0) {
            state = 1;
            pipeSlideSpeed = 0;
            pipeSlideX = 193;
        }

        // End of the lower banner slide: per-level flags are reset, and levelEnding restarts the
        // level timer on this same pass.
        if (ballSlideX > 320) {
            resetLevelVars();
            levelDone = true;
            ballSlideSpeed = 0;
            ballSlideX = 95;
            levelEnding = true;
        }

        if (levelEnding) {
            timerActive = true;
            elapsedTime = 0.0F;
            levelEnding = false;
        }

        // State 4, and phases in state 3 without a case, get no input handling here.
        switch (state) {
            case 0:
                handleHelpTouch();
                break;
            case 1:
                switch (phase) {
                    case 10:
                        handleSocialTouch();
                        break;
                    case 11:
                        handleHintTouch();
                        break;
                    default:
                        updateGameplay(deltaTime);
                        break;
                }
                break;
            case 2:
                handlePauseTouch();
                break;
            case 3:
                switch (phase) {
                    case 6:
                        handleLikePromptTouch();
                        break;
                    case 7:
                        handleReviewPromptTouch();
                        break;
                    case 8:
                        if (timerActive) {
                            elapsedTime += deltaTime;
                        }
                        handleLevelCompleteTouch();
                        break;
                    case 9:
                        handleBallPickTouch();
                        break;
                    case 15:
                        handleNewLevelTouch();
                        break;
                }
                break;
            case 5:
                handleFinalScreenTouch();
                break;
        }
    }


    /** Draw community prompt screen with social links. */
    public void drawCommunityPrompt() {
        batch.draw(GameAssets.playSmallTile, 0.0F, 400.0F, 32.0F, 20.0F);
        batch.draw(GameAssets.playDot, 0.0F, 248.0F, 320.0F, 170.0F);
        batch.draw(GameAssets.playDot, 0.0F, 248.0F, 320.0F, 170.0F);

        if (GameProgress.stats[1] == 0) {
            GameAssets.font.drawText(batch, "Устали проходить уровень.", 120.0F, 380.0F, 3.0F);
            GameAssets.font.drawText(batch, "Тогда ищите ответ в сообществе", 30.0F, 360.0F, 3.0F);
        } else {
            GameAssets.font.drawText(batch, "Tired of passing the level.", 135.0F, 400.0F, 3.0F);
            GameAssets.font.drawText(batch, "Then look for the answer", 140.0F, 380.0F, 3.0F);
            GameAssets.font.drawText(batch, "in the community", 250.0F, 360.0F, 3.0F);
        }

        int tileX = 115;
        batch.draw(GameAssets.menuButtonMedium, 105, 250, 10.0F, 34.0F);
        while (tileX < 205) {
            batch.draw(GameAssets.menuButtonWide, tileX, 250, 10.0F, 34.0F);
            tileX += 10;
        }
        batch.draw(GameAssets.menuButtonLong, 205, 250, 10.0F, 34.0F);

        if (GameProgress.stats[1] == 0) {
            GameAssets.font.drawText(batch, "Закрыть", 300.0F, 262.0F, 2.5F);
        } else {
            GameAssets.font.drawText(batch, "CLOSE", 325.0F, 262.0F, 2.5F);
        }

        batch.draw(GameAssets.playTileG, 28.0F, 292.0F, 48.0F, 48.0F);
        batch.draw(GameAssets.playTileC, 244.0F, 292.0F, 48.0F, 48.0F);
        batch.draw(GameAssets.playTileD, 136.0F, 292.0F, 48.0F, 48.0F);
    }


    /** Draw the current frame for the active state. */
    public void drawFrame(float deltaTime) {
        Gdx.gl.glClearColor(0.0F, 0.0F, 0.2F, 1.0F);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        levelRenderer.render();
        camera.update();
        batch.setProjectionMatrix(camera.combined);
        batch.enableBlending();
        batch.begin();
        switch (state) {
            case 0:
                drawBackdrop();
                break;
            case 1:
                switch (phase) {
                    case 10:
                        drawCommunityPrompt();
                        break;
                    case 11:
                        drawHud();
                        drawTipOverlay();
                        break;
                    default:
                        drawHud();
                        break;
                }
                break;
            case 2:
                batch.draw(GameAssets.playTileH, 288.0F, 64.0F, 32.0F, 32.0F);
                drawPauseScreen();
                drawSlide();
                break;
            case 3:
                switch (phase) {
                    case 6:
                        drawLevelScreen(deltaTime);
                        break;
                    case 7:
                        drawLevelScreen(deltaTime);
                        break;
                    case 8:
                        drawLevelScreen(deltaTime);
                        break;
                    case 9:
                        drawBonusPrompt(deltaTime);
                        break;
                    case 15:
                        drawTransition();
                        break;
                }
                break;
            case 5:
                drawFinalScreen(deltaTime);
                break;
        }
        batch.end();
    }


    /** Draw the sliding pause-menu banners. */
    public void drawSlide() {
        pipeSlideX -= pipeSlideSpeed;
        ballSlideX += ballSlideSpeed;

        batch.draw(GameAssets.playBannerWide, pipeSlideX - 193, 265.0F, 200.0F, 50.0F);
        batch.draw(GameAssets.playBackgroundRegion, pipeSlideX, 257.0F, 14.0F, 32.0F, 29.0F, 64.0F, 1.0F, 1.0F, 180.0F);
        if (GameProgress.stats[1] == 0) {
            batch.draw(GameAssets.playBannerB, pipeSlideX - 170, 275.0F, 138.0F, 32.0F);
        } else {
            batch.draw(GameAssets.playLabel, pipeSlideX - 135, 275.0F, 82.0F, 32.0F);
        }

        batch.draw(GameAssets.playBannerWide, ballSlideX + 25, 185.0F, 200.0F, 50.0F);
        batch.draw(GameAssets.playBackgroundRegion, ballSlideX, 177.0F, 14.0F, 32.0F, 29.0F, 64.0F, 1.0F, 1.0F, 0.0F);
        if (GameProgress.stats[1] == 0) {
            batch.draw(GameAssets.playBanner, ballSlideX + 80, 195.0F, 87.0F, 36.0F);
        } else {
            batch.draw(GameAssets.playLabelMedium, ballSlideX + 90, 195.0F, 56.0F, 32.0F);
        }
    }


    /** Draw the end-of-game congratulations screen. */
    public void drawFinalScreen(float deltaTime) {
        batch.draw(GameAssets.playSmallTile, 0.0F, 400.0F, 32.0F, 20.0F);
        batch.draw(GameAssets.playDot, 0.0F, 96.0F, 320.0F, 322.0F);

        if (GameProgress.stats[1] == 0) {
            GameAssets.font.drawText(batch, "Поздравляем! Вы прошли игру!", 70.0F, 280.0F, 3.0F);
        } else {
            GameAssets.font.drawText(batch, "Congratulations! ", 280.0F, 280.0F, 3.0F);
            GameAssets.font.drawText(batch, "You finished the game!", 180.0F, 260.0F, 3.0F);
        }

        pipeSlideX -= pipeSlideSpeed;
        ballSlideX += ballSlideSpeed;

        batch.draw(GameAssets.playBannerWide, ballSlideX + 25, 185.0F, 200.0F, 50.0F);
        batch.draw(GameAssets.playBackgroundRegion, ballSlideX, 177.0F, 14.0F, 32.0F, 29.0F, 64.0F, 1.0F, 1.0F, 0.0F);
        if (GameProgress.stats[1] == 0) {
            batch.draw(GameAssets.playBanner, ballSlideX + 80, 195.0F, 87.0F, 36.0F);
        } else {
            batch.draw(GameAssets.playLabelMedium, ballSlideX + 90, 195.0F, 56.0F, 32.0F);
        }
    }


    /**
     * Nothing is released here; hide() schedules the batch's disposal instead.
     */
    @Override
    public void dispose() {
    }


    @Override
    public void hide() {
        // Not shown again, but it may still draw this frame, so the batch goes on the next one.
        Gdx.app.postRunnable(batch::dispose);
    }


    @Override
    public boolean keyDown(int keycode) {
        return false;
    }


    @Override
    public boolean keyTyped(char character) {
        return false;
    }


    /**
     * BACK during play, with no overlay, pauses. BACK while the pause or transition overlay is up
     * saves moveCount through setClick and returns to the menu. Any key counts as handled while an
     * overlay is up; outside one, only BACK in play does.
     */
    @Override
    public boolean keyUp(int keycode) {
        boolean handled = true;

        if (!inMenuOverlay & keycode == Keys.BACK & state == 1) {
            state = 2;
        } else if (inMenuOverlay) {
            if (keycode == Keys.BACK) {
                resetLevelVars();
                GameAssets.playSound(GameAssets.clickSound);
                GameProgress.setClick(moveCount);
                game.setScreen(new MenuScreen(game));
                inMenuOverlay = false;
            }
        } else {
            handled = false;
        }

        return handled;
    }


    @Override
    public boolean mouseMoved(int screenX, int screenY) {
        return false;
    }


    /**
     * An app pause during play moves to the pause menu, so on return the game waits there.
     */
    @Override
    public void pause() {
        if (state == 1) {
            state = 2;
        }
    }


    /**
     * Logic and input run before drawing, so a tap handled this frame already shows in what is
     * drawn.
     */
    @Override
    public void render(float deltaTime) {
        update(deltaTime);
        drawFrame(deltaTime);
    }


    /**
     * No work on resize; the camera keeps its fixed 320 by 480 world, which is stretched to the
     * window.
     */
    @Override
    public void resize(int width, int height) {
    }


    @Override
    public void resume() {
    }


    @Override
    public boolean scrolled(float amountX, float amountY) {
        return false;
    }


    /**
     * Routes touch and key events to this screen and keeps the system from acting on BACK, so
     * keyUp() can handle it.
     */
    @Override
    public void show() {
        Gdx.input.setInputProcessor(this);
        Gdx.input.setCatchBackKey(true);
    }


    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        // Tutorial interrupt: in play on levels below 5, once the moves pass three times par, the
        // tip overlay (phase 11) opens once. It opens again only after resetLevelVars() clears
        // flagged. This touch is used up opening the overlay and does not reach the board.
        if (state == 1 & currentLevel < 5 & !flagged & Pipe.phase == 0 & moveCount > level.par * 3) {
            phase = 11;
            flagged = true;
        } else if (inputEnabled & Pipe.phase == 0 & phase != 11) {
            camera.unproject(touchPoint.set(Gdx.input.getX(), Gdx.input.getY(), 0.0F));
            // Board taps need the full board of 100 pieces. Every piece whose bounds contain the
            // point counts a move, and currentPiece is left at the last piece checked.
            if (level.pipes.size() == 100) {
                for (int i = 0; i < level.pipes.size(); i++) {
                    level.currentPiece = level.pipes.get(i);
                    if (HitTest.contains(level.currentPiece.bounds, touchPoint.x, touchPoint.y)) {
                        moveCount += 1;

                        // Cells are 32 units square and board rows start 3 cells up, so a tap at
                        // (70, 200) gives column 2, row 6 and selects cell (2, 3).
                        cellCol = (int)(touchPoint.x / 32.0F);
                        cellRow = (int)(touchPoint.y / 32.0F);
                        level.selectCell(cellCol, cellRow - 3);

                        // In edit mode the cell is cleared and then given the selected palette
                        // type; with no selection it is only cleared.
                        if (editMode) {
                            level.clearCell(cellCol, cellRow - 3);
                            if (selectedPipe7) level.setCell(cellCol, cellRow - 3, 7);
                            if (selectedPipe1) level.setCell(cellCol, cellRow - 3, 1);
                            if (selectedPipe3) level.setCell(cellCol, cellRow - 3, 3);
                            if (selectedPipe10) level.setCell(cellCol, cellRow - 3, 10);
                            if (selectedPipe11) level.setCell(cellCol, cellRow - 3, 11);
                        }
                    }
                }
            }
        }
        return false;
    }


    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {
        return false;
    }


    /**
     * Ends a board tap. In edit mode, a release on the menu icon has the Level print its board.
     * Clearing hintActive restores the full-size bulb, and the drop cell is computed and then set
     * back to -1 together with the tap cell.
     */
    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        if (inputEnabled) {
            camera.unproject(touchPoint.set(Gdx.input.getX(), Gdx.input.getY(), 0.0F));
            if (editMode && HitTest.contains(menuButton, touchPoint.x, touchPoint.y)) {
                GameAssets.playSound(GameAssets.clickSound);
                level.printBoard();
            }
            dropCol = (int)(touchPoint.x / 32.0F);
            dropRow = (int)(touchPoint.y / 32.0F - 3.0F);
            hintActive = false;
            cellCol = -1;
            dropCol = -1;
            cellRow = -1;
            dropRow = -1;
        }
        return false;
    }
}
