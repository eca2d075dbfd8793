/*
 * Keeps a centre point and a rectangle of the given size centred on it; for example, centre (100,
 * 50) and size 40×20 give bounds from (80, 40).
 */
package ua.selvotor.androidgames.plumber;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

public class TouchArea {
    public final Rectangle bounds;
    public final Vector2 position;

    public TouchArea(float x, float y, float width, float height) {
        this.position = new Vector2(x, y);
        this.bounds = new Rectangle(x - (width / 2.0f), y - (height / 2.0f), width, height);
    }
}
