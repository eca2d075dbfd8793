/*
 * Tests whether a point lies inside a rectangle with its edges counted as inside.
 */
package ua.selvotor.androidgames.plumber;

import com.badlogic.gdx.math.Rectangle;

public class HitTest {
    public static boolean contains(Rectangle button, float x, float y) {
        return button.x <= x && button.x + button.width >= x && button.y <= y && button.y + button.height >= y;
    }
}
