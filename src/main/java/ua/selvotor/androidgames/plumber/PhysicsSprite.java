/*
 * Adds a second position and a velocity to a TouchArea; both are final references with mutable
 * contents.
 */
package ua.selvotor.androidgames.plumber;

import com.badlogic.gdx.math.Vector2;

public class PhysicsSprite extends TouchArea {

    public final Vector2 position2 = new Vector2();
    public final Vector2 velocity = new Vector2();
    
    public PhysicsSprite(float x, float y, float w, float h) {
        super(x, y, w, h);
    }
}
