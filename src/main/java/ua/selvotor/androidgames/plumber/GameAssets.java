/*
 * Loads every texture, sound and the glyph font once into public static fields that the rest of
 * the game reads directly. loadAssets must run before any of these fields is read, since each
 * stays null until then. It must also run after the libGDX application is created, because it goes
 * through Gdx.files and Gdx.audio. The three sheets are cut into TextureRegions by pixel
 * rectangles, and playSound plays an effect only while the sound setting allows it.
 */
package ua.selvotor.androidgames.plumber;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class GameAssets {

    /**
     * Sheet textures that the regions below are cut from; a region only refers to its texture, so
     * these must stay loaded while any region is drawn.
     */
    public static Texture fontTexture, playSheet, menuSheet;
    /**
     * Each region is assigned once in loadAssets, with x and y in pixels from the sheet's top-left
     * corner, followed by width and height.
     */
    public static TextureRegion fontGlyph, hintBulb, fontPanelShort, fontPanelShortB, menuIcon, playSmallTile,
            playTileA, playTileB, playTileC, playTileD, playTileE, playTileF, star, playDot, ball,
            playTileG, playTileH, playTileI, menuBannerWide, menuBannerB, menuPanelTall, menuPanelNarrow, menuButtonWide, menuButtonMedium,
    menuBannerMedium, menuBannerLarge, menuButtonLong, menuButtonXL,
    menuIconSquareA, menuIconSquareB,
            fontTileWide, fontPanelA, fontPanelB, fontPanelC, fontPanelD, fontPanelE, fontTile, fontIconSmall, fontIconLarge,
            fontIconThin, fontIconThinAlt, fontIconThinB,
            arrow, playDotSmall,
            playBannerWide, playBanner, playBannerB, playLabel, playLabelMedium, playLabelWide, playLabelSmall,
            pauseButton;
    public static GlyphFont font;

    public static TextureRegion playIcon;

    public static Texture backgroundTexture, playBackgroundTexture;
    public static TextureRegion backgroundRegion, playBackgroundRegion;

    public static Sound clickSound, shiftSound, ballSound, levelSound;

    /**
     * Opens the file from the app's internal assets and uploads it as a texture; a missing file
     * makes libGDX throw instead of returning null.
     */
    public static Texture loadTexture(String file) {
        return new Texture(Gdx.files.internal(file));
    }

    public static void loadAssets() {
        fontTexture=loadTexture("data/font.png");
        // Linear filtering for both shrinking and enlarging smooths the sheets when they are drawn
        // scaled; every texture loaded here gets the same filter.
        fontTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        playSheet = loadTexture("data/itemsPlay512.png");
        playSheet.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

        menuSheet = loadTexture("data/itemsMenu512.png");
        menuSheet.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);


        //font sheet graphics
        fontGlyph = new TextureRegion(fontTexture, 320,0,32,24);
        // Regions may share pixels because they only describe where to sample, and several
        // font-sheet regions below do.
        fontTileWide = new TextureRegion(fontTexture, 208,409,96,104);
        fontPanelA = new TextureRegion(fontTexture, 152,416,120,96);
        fontPanelB = new TextureRegion(fontTexture, 272,408,120,104);
        fontPanelC = new TextureRegion(fontTexture, 392,408,120,104);
        // fontPanelD spans x 408 to 512, inside fontPanelC's span of x 392 to 512.
        fontPanelD = new TextureRegion(fontTexture, 408,409,104,104);
        fontPanelE = new TextureRegion(fontTexture, 104,408,104,104);
        fontTile = new TextureRegion(fontTexture, 304,409,104, 104);
        fontIconSmall = new TextureRegion(fontTexture, 72,456,48,56);
        // fontIconLarge covers x 0 to 72, and the three 24-pixel-wide thin icons at x 0, 24 and 48
        // split that same area into slices.
        fontIconLarge = new TextureRegion(fontTexture, 0,440,72,72);
        fontIconThin = new TextureRegion(fontTexture, 24,440,24,72);
        fontIconThinAlt = new TextureRegion(fontTexture, 0,440,24,72);
        fontIconThinB = new TextureRegion(fontTexture, 48,440,24,72);
        fontPanelShort = new TextureRegion(fontTexture, 392,344,120,64);
        fontPanelShortB = new TextureRegion(fontTexture, 392,272,120,64);


        //play sheet graphics
        playTileA = new TextureRegion(playSheet, 320,416,96,96);
        playTileB = new TextureRegion(playSheet, 320,224,96,96);
        playTileC = new TextureRegion(playSheet, 320, 320, 96, 96);
        playTileD = new TextureRegion(playSheet, 416, 224, 96,96);
        playTileE = new TextureRegion(playSheet, 224, 320, 96,96);
        playTileF = new TextureRegion(playSheet, 224, 416, 96,96);
        playTileG = new TextureRegion(playSheet, 416, 320, 96, 96);
        playTileI = new TextureRegion(playSheet, 416, 416, 96, 96);
        playDotSmall = new TextureRegion(playSheet, 512, 512, 6, 6);


        playTileH = new TextureRegion(playSheet, 320,128,96,94);
        ball = new TextureRegion(playSheet, 228,0,110,180);
        hintBulb = new TextureRegion(playSheet, 0,344,128,168);
        playBannerWide = new TextureRegion(playSheet, 0,255,276,64);
        playBanner = new TextureRegion(playSheet, 0,179,174,74);
        playLabelMedium = new TextureRegion(playSheet, 189,189,112,64);
        playLabel = new TextureRegion(playSheet, 0,117,163,59);
        playBannerB = new TextureRegion(playSheet, 28,321,192,22);
        playLabelWide = new TextureRegion(playSheet, 2,58,216,58);
        playLabelSmall = new TextureRegion(playSheet, 2,0,144,58);
        playSmallTile = new TextureRegion(playSheet, 152,0,70,48);
        star = new TextureRegion(playSheet, 384,0,128,120);
        // playDot at (1,321), 6 by 6, lies inside playIcon's rectangle at (1,320), 24 by 32.
        playDot = new TextureRegion(playSheet, 1,321,6,6);
        playIcon = new TextureRegion(playSheet, 1,320,24,32);
        arrow = new TextureRegion(playSheet, 136, 400,80,112);
        pauseButton = new TextureRegion(playSheet, 340,4,40,56);

        //menu
        menuBannerWide=new TextureRegion(menuSheet,0,428,384,84);
        menuBannerB = new TextureRegion(menuSheet,0,344,304,84);
        menuPanelTall = new TextureRegion(menuSheet, 412, 336, 100, 176);
        menuPanelNarrow = new TextureRegion(menuSheet, 0, 0, 80, 216);
        menuButtonWide = new TextureRegion(menuSheet, 328, 276, 184, 60);
        menuButtonMedium = new TextureRegion(menuSheet, 342, 210, 170, 63);
        menuIcon = new TextureRegion(menuSheet, 312, 348, 88, 80);
        menuBannerMedium = new TextureRegion(menuSheet, 0, 280, 270, 66);
        menuBannerLarge = new TextureRegion(menuSheet, 0, 220, 333, 60);
        menuButtonLong = new TextureRegion(menuSheet, 205, 145, 307, 64);
        menuButtonXL = new TextureRegion(menuSheet, 248, 81, 264, 64);
        menuIconSquareA = new TextureRegion(menuSheet, 336, 0, 88, 80);
        menuIconSquareB = new TextureRegion(menuSheet, 424, 0, 88, 80);


        // Backgrounds are separate textures, and only the top-left 320 by 480 pixels form the menu
        // background region.
        backgroundTexture = loadTexture("data/background.jpg");
        backgroundTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

        backgroundRegion = new TextureRegion(backgroundTexture,0,0,320,480);

        playBackgroundTexture = loadTexture("data/background_play_1024.jpg");
        playBackgroundTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        // The play background region takes the top-left 640 by 960 pixels, twice the menu region
        // in each dimension.
        playBackgroundRegion = new TextureRegion(playBackgroundTexture,0,0,640,960);

        // Each Sound is created from an internal asset file through Gdx.audio, which also needs
        // the running application.
        clickSound = Gdx.audio.newSound(Gdx.files.internal("data/click.ogg"));
        shiftSound = Gdx.audio.newSound(Gdx.files.internal("data/shift.ogg"));
        levelSound = Gdx.audio.newSound(Gdx.files.internal("data/levl.ogg"));
        ballSound = Gdx.audio.newSound(Gdx.files.internal("data/ball.ogg"));

        // Created last because it takes fontTexture, which must already be loaded and filtered.
        font = new GlyphFont(fontTexture,0,0,16,32,32);
    }


    /**
     * Plays the sound once at full volume, but only when GameProgress.musicOn is true, so that
     * flag also silences every effect played through here.
     */
    public static void playSound(Sound sound) {
        if (GameProgress.musicOn) sound.play(1f);
    }

}
