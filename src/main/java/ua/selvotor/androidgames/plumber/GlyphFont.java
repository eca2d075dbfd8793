/*
 * Maps characters to regions of one glyph texture and draws or measures strings with them. The
 * constructor fills a sparse array indexed by character code minus 32. It cuts ten equal cells
 * side by side from (glyphX, glyphY), then fixed rectangles for the rest, several of which repeat
 * the same pixels. Both drawText methods walk the string, skip characters with no region, and
 * divide positions and sizes by a scale. One fits every glyph into a fixed cell; the other keeps
 * each region's own size, shifts taller rows down and records its end in cursorX. textWidth adds
 * up the second method's advance without drawing.
 */
package ua.selvotor.androidgames.plumber;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class GlyphFont {
    /**
     * Written by the scaled drawText after each drawn glyph, so it holds the advance position reached
     * by the most recent scaled draw, shared by all instances.
     */
    static int cursorX = 0;
    /**
     * The sheet every region below is cut from.
     */
    public final Texture texture;
    /**
     * Index is character code minus 32, so code 48 lands at 16; a null slot means that character
     * has no glyph.
     */
    public final TextureRegion[] regions;
    /**
     * Used only by the unscaled drawText, both as the box every glyph is stretched to and as its
     * advance.
     */
    public final int cellWidth;
    public final int cellHeight;
    /**
     * For example glyphX 10 and cellWidth 20 leave x at 10 + 10 × 20 = 210, so midLine is 105.
     */
    public final int midLine;

    /**
     * glyphX and glyphY place only the first equal cell; every other region uses fixed pixel
     * positions on the same texture, so the sheet must follow that layout.
     */
    public GlyphFont(Texture texture, int glyphX, int glyphY, int width, int cellWidth, int cellHeight) {
        // Sized to 1073 so the highest index set below, 1071, fits; slots never assigned stay
        // null, and the draw and measure methods skip a character that maps to one.
        this.regions = new TextureRegion[1073];
        this.texture = texture;
        this.cellWidth = cellWidth;
        this.cellHeight = cellHeight;
        // x is the left edge of the next equal cell; after the loop it sits one cell past the
        // tenth.
        int x = glyphX;
        // Indices 16 to 25 are character codes 48 to 57.
        for (int c = 16; c < 26; c++) {
            this.regions[c] = new TextureRegion(texture, x, glyphY, cellWidth, cellHeight);
            x += cellWidth;
        }
        // From here on the rectangles are fixed texture pixels; pairs such as 33 and 1008, or 45
        // and 1020, cover the same rectangle, so two characters show one image.
        this.regions[1] = new TextureRegion(texture, 235, 264, 16, 32);
        this.regions[31] = new TextureRegion(texture, 255, 264, 24, 32);
        this.regions[0] = new TextureRegion(texture, 480, 0, 32, 32);
        this.regions[14] = new TextureRegion(texture, 448, 0, 10, 32);
        this.regions[33] = new TextureRegion(texture, 0, 32, 32, 32);
        this.regions[34] = new TextureRegion(texture, 32, 32, 27, 32);
        this.regions[35] = new TextureRegion(texture, 58, 32, 25, 32);
        this.regions[36] = new TextureRegion(texture, 84, 32, 30, 32);
        this.regions[37] = new TextureRegion(texture, 120, 32, 18, 32);
        this.regions[38] = new TextureRegion(texture, 138, 32, 23, 32);
        this.regions[39] = new TextureRegion(texture, 161, 32, 31, 32);
        this.regions[40] = new TextureRegion(texture, 191, 32, 30, 32);
        this.regions[41] = new TextureRegion(texture, 222, 32, 11, 32);
        this.regions[42] = new TextureRegion(texture, 234, 32, 18, 32);
        this.regions[43] = new TextureRegion(texture, 252, 32, 28, 32);
        this.regions[44] = new TextureRegion(texture, 280, 32, 22, 32);
        this.regions[45] = new TextureRegion(texture, 301, 32, 41, 32);
        this.regions[46] = new TextureRegion(texture, 341, 32, 32, 32);
        this.regions[47] = new TextureRegion(texture, 374, 32, 35, 32);
        this.regions[48] = new TextureRegion(texture, 408, 32, 26, 32);
        // Index 49 is 37 pixels tall instead of 32; the scaled draw gives it its own 1.5 shift.
        this.regions[49] = new TextureRegion(texture, 434, 32, 35, 37);
        this.regions[50] = new TextureRegion(texture, 469, 32, 26, 32);
        this.regions[51] = new TextureRegion(texture, 0, 64, 24, 32);
        this.regions[52] = new TextureRegion(texture, 25, 64, 27, 32);
        this.regions[53] = new TextureRegion(texture, 52, 64, 30, 32);
        this.regions[54] = new TextureRegion(texture, 82, 64, 29, 32);
        this.regions[55] = new TextureRegion(texture, 112, 64, 45, 32);
        this.regions[56] = new TextureRegion(texture, 159, 64, 30, 32);
        this.regions[57] = new TextureRegion(texture, 188, 64, 26, 32);
        this.regions[58] = new TextureRegion(texture, 215, 64, 22, 32);
        // Indices 65 to 90 are 40 pixels tall, matched in the scaled draw by a 1.8 downward shift.
        this.regions[65] = new TextureRegion(texture, 0, 96, 24, 40);
        this.regions[66] = new TextureRegion(texture, 24, 96, 26, 40);
        this.regions[67] = new TextureRegion(texture, 51, 96, 21, 40);
        this.regions[68] = new TextureRegion(texture, 73, 96, 24, 40);
        this.regions[69] = new TextureRegion(texture, 100, 96, 25, 40);
        this.regions[70] = new TextureRegion(texture, 125, 96, 18, 40);
        this.regions[71] = new TextureRegion(texture, 143, 96, 26, 40);
        this.regions[72] = new TextureRegion(texture, 169, 96, 26, 40);
        this.regions[73] = new TextureRegion(texture, 195, 96, 11, 40);
        this.regions[74] = new TextureRegion(texture, 206, 96, 15, 40);
        this.regions[75] = new TextureRegion(texture, 221, 96, 25, 40);
        this.regions[76] = new TextureRegion(texture, 246, 96, 9, 40);
        this.regions[77] = new TextureRegion(texture, 255, 96, 41, 40);
        this.regions[78] = new TextureRegion(texture, 297, 96, 26, 40);
        this.regions[79] = new TextureRegion(texture, 323, 96, 25, 40);
        this.regions[80] = new TextureRegion(texture, 350, 96, 26, 40);
        this.regions[81] = new TextureRegion(texture, 376, 96, 26, 40);
        this.regions[82] = new TextureRegion(texture, 401, 96, 19, 40);
        this.regions[83] = new TextureRegion(texture, 420, 96, 22, 40);
        this.regions[84] = new TextureRegion(texture, 442, 96, 18, 40);
        this.regions[85] = new TextureRegion(texture, 460, 96, 24, 40);
        this.regions[86] = new TextureRegion(texture, 486, 96, 23, 40);
        this.regions[87] = new TextureRegion(texture, 0, 136, 37, 40);
        this.regions[88] = new TextureRegion(texture, 37, 136, 26, 40);
        this.regions[89] = new TextureRegion(texture, 64, 136, 22, 40);
        this.regions[90] = new TextureRegion(texture, 87, 136, 23, 40);
        // Second block, 1008 to 1071: 1008 to 1039 are mostly 32 tall (1012, 1017, 1030 and 1033
        // are 40), while 1040 to 1071 are mostly 40 tall.
        this.regions[1008] = new TextureRegion(texture, 0, 32, 32, 32);
        this.regions[1009] = new TextureRegion(texture, 0, 216, 25, 32);
        this.regions[1010] = new TextureRegion(texture, 32, 32, 27, 32);
        this.regions[1011] = new TextureRegion(texture, 25, 216, 24, 32);
        this.regions[1012] = new TextureRegion(texture, 50, 216, 38, 40);
        this.regions[1013] = new TextureRegion(texture, 115, 32, 23, 32);
        this.regions[1014] = new TextureRegion(texture, 88, 216, 44, 32);
        this.regions[1015] = new TextureRegion(texture, 133, 216, 25, 32);
        this.regions[1016] = new TextureRegion(texture, 158, 216, 31, 32);
        this.regions[1017] = new TextureRegion(texture, 0, 256, 29, 40);
        this.regions[1018] = new TextureRegion(texture, 190, 216, 28, 32);
        this.regions[1019] = new TextureRegion(texture, 218, 216, 31, 32);
        this.regions[1020] = new TextureRegion(texture, 301, 32, 41, 32);
        this.regions[1021] = new TextureRegion(texture, 191, 32, 30, 32);
        this.regions[1022] = new TextureRegion(texture, 374, 32, 35, 32);
        this.regions[1023] = new TextureRegion(texture, 250, 216, 31, 32);
        this.regions[1024] = new TextureRegion(texture, 408, 32, 26, 32);
        this.regions[1025] = new TextureRegion(texture, 58, 32, 25, 32);
        this.regions[1026] = new TextureRegion(texture, 25, 64, 27, 32);
        this.regions[1027] = new TextureRegion(texture, 281, 216, 30, 32);
        this.regions[1028] = new TextureRegion(texture, 311, 216, 38, 32);
        this.regions[1029] = new TextureRegion(texture, 159, 64, 30, 32);
        this.regions[1030] = new TextureRegion(texture, 349, 216, 33, 40);
        this.regions[1031] = new TextureRegion(texture, 383, 217, 29, 31);
        this.regions[1032] = new TextureRegion(texture, 412, 216, 44, 32);
        this.regions[1033] = new TextureRegion(texture, 456, 216, 47, 40);
        this.regions[1034] = new TextureRegion(texture, 29, 264, 33, 32);
        this.regions[1035] = new TextureRegion(texture, 64, 264, 37, 32);
        this.regions[1036] = new TextureRegion(texture, 100, 264, 30, 32);
        this.regions[1037] = new TextureRegion(texture, 131, 264, 26, 32);
        this.regions[1038] = new TextureRegion(texture, 158, 264, 44, 32);
        this.regions[1039] = new TextureRegion(texture, 202, 264, 27, 32);
        this.regions[1040] = new TextureRegion(texture, 0, 96, 24, 40);
        this.regions[1041] = new TextureRegion(texture, 0, 176, 26, 40);
        this.regions[1042] = new TextureRegion(texture, 26, 176, 25, 40);
        this.regions[1043] = new TextureRegion(texture, 51, 176, 18, 40);
        this.regions[1044] = new TextureRegion(texture, 69, 176, 32, 40);
        this.regions[1045] = new TextureRegion(texture, 100, 96, 25, 40);
        this.regions[1046] = new TextureRegion(texture, 101, 176, 38, 40);
        this.regions[1047] = new TextureRegion(texture, 139, 176, 19, 40);
        this.regions[1048] = new TextureRegion(texture, 160, 176, 26, 40);
        this.regions[1049] = new TextureRegion(texture, 187, 176, 27, 40);
        this.regions[1050] = new TextureRegion(texture, 214, 176, 26, 40);
        this.regions[1051] = new TextureRegion(texture, 240, 176, 27, 40);
        this.regions[1052] = new TextureRegion(texture, 268, 176, 36, 40);
        this.regions[1053] = new TextureRegion(texture, 304, 176, 26, 40);
        this.regions[1054] = new TextureRegion(texture, 323, 96, 25, 40);
        this.regions[1055] = new TextureRegion(texture, 331, 176, 24, 40);
        this.regions[1056] = new TextureRegion(texture, 350, 96, 26, 40);
        this.regions[1057] = new TextureRegion(texture, 51, 96, 21, 40);
        this.regions[1058] = new TextureRegion(texture, 355, 176, 22, 40);
        this.regions[1059] = new TextureRegion(texture, 64, 136, 22, 40);
        this.regions[1060] = new TextureRegion(texture, 377, 176, 35, 40);
        this.regions[1061] = new TextureRegion(texture, 37, 136, 26, 40);
        this.regions[1062] = new TextureRegion(texture, 412, 176, 29, 40);
        this.regions[1063] = new TextureRegion(texture, 441, 176, 25, 40);
        this.regions[1064] = new TextureRegion(texture, 466, 176, 37, 40);
        this.regions[1065] = new TextureRegion(texture, 110, 136, 41, 40);
        this.regions[1066] = new TextureRegion(texture, 152, 137, 27, 39);
        this.regions[1067] = new TextureRegion(texture, 181, 137, 34, 39);
        this.regions[1068] = new TextureRegion(texture, 215, 136, 24, 40);
        this.regions[1069] = new TextureRegion(texture, 240, 136, 21, 40);
        this.regions[1070] = new TextureRegion(texture, 261, 136, 36, 40);
        this.regions[1071] = new TextureRegion(texture, 298, 136, 23, 40);
        // half of the x position reached after laying out the digit cells
        this.midLine = x / 2;
    }

    /**
     * Every glyph is drawn in a cellWidth × cellHeight box divided by 2.5, whatever the region's
     * own size. x advances by a whole cellWidth and is divided only when drawing, so glyphs sit
     * cellWidth / 2.5 apart. With cellWidth 20 and x 100, glyphs land at 40, 48, 56. y is used
     * unchanged.
     */
    public void drawText(SpriteBatch batch, String text, float x, float y) {
        for (int i = 0, len = text.length(); i < len; i++) {
            // Codes below 32 give a negative index and codes 1105 and above pass the last slot,
            // 1072; both fail the test below.
            int c = text.charAt(i) - 32;
            // Indices with no region assigned are skipped like those out of range.
            if (c >= 0 && c <= this.regions.length - 1 && this.regions[c] != null) {
                TextureRegion charRegion = this.regions[c];
                batch.draw(charRegion, x / 2.5f, y, this.cellWidth / 2.5f, this.cellHeight / 2.5f);
                // The advance is unscaled; the 2.5 division happens only inside the draw call.
                x += this.cellWidth;
            }
        }
    }

    /**
     * x is in unscaled units and is divided by scale at each draw, while y and the downward shifts
     * are used as given. Example: "RU" from x 250 at scale 2 draws 'R' (index 50, width 26) at
     * 125, 13 wide. x moves to 279, 'U' (index 53, width 30) goes at 139.5, and x and cursorX end
     * at 312.
     */
    public void drawText(SpriteBatch batch, String text, float x, float y, float scale) {
        for (int i = 0, len = text.length(); i < len; i++) {
            // glyph index is the character code shifted down by 32
            int c = text.charAt(i) - 32;
            if (c >= 0 && c <= this.regions.length - 1 && this.regions[c] != null) {
                TextureRegion charRegion = this.regions[c];
                // The branches pick a downward shift: 1.5 for 49, 2.5 for 1012, 1030 and 1033, 1.8
                // for 65–90 and 1040–1071, none otherwise. The single-index cases must come before
                // the range tests, or 1012, 1030 and 1033 would fall into the unshifted branch
                // below 1040.
                if (c == 49) {
                    batch.draw(charRegion, x / scale, y - 1.5f, this.regions[c].getRegionWidth() / scale, this.regions[c].getRegionHeight() / scale);
                } else if (c == 1012 || c == 1030 || c == 1033) {
                    batch.draw(charRegion, x / scale, y - 2.5f, this.regions[c].getRegionWidth() / scale, this.regions[c].getRegionHeight() / scale);
                } else {
                    // The non-short-circuit & gives the same result as && here, since both sides
                    // are plain comparisons.
                    if ((c < 91) & (c > 64)) {
                        batch.draw(charRegion, x / scale, y - 1.8f, this.regions[c].getRegionWidth() / scale, this.regions[c].getRegionHeight() / scale);
                    } else if (c >= 65) {
                        // 1040 to 1071 are the other 40-pixel-tall block, given the same 1.8
                        // offset.
                        if ((c < 1072) & (c > 1039)) {
                            batch.draw(charRegion, x / scale, y - 1.8f, this.regions[c].getRegionWidth() / scale, this.regions[c].getRegionHeight() / scale);
                        } else if (c < 1040) {
                            batch.draw(charRegion, x / scale, y, this.regions[c].getRegionWidth() / scale, this.regions[c].getRegionHeight() / scale);
                        }
                    } else {
                        batch.draw(charRegion, x / scale, y, this.regions[c].getRegionWidth() / scale, this.regions[c].getRegionHeight() / scale);
                    }
                }
                // Advance is the region width plus a 3-pixel gap in unscaled units; cursorX is
                // truncated to int and is left as it was when no character in the string is
                // drawable.
                x += this.regions[c].getRegionWidth() + 3;
                cursorX = (int) x;
            }
        }
    }

    /**
     * Measures what the scaled drawText would advance for the same text, starting from x, and halves
     * the result, so it matches a scale of 2 only; batch and y are not used.
     */
    public float textWidth(SpriteBatch batch, String text, float x, float y) {
        for (int i = 0, len = text.length(); i < len; i++) {
            int c = text.charAt(i) - 32;
            if (c >= 0 && c <= this.regions.length - 1 && this.regions[c] != null) {
                // Same skip test and same width-plus-3 advance as the scaled drawText.
                x += this.regions[c].getRegionWidth() + 3;
            }
        }
        // For "RU" from 0 this returns (29 + 33) / 2 = 31; an empty string returns x / 2.
        return x / 2.0f;
    }
}
