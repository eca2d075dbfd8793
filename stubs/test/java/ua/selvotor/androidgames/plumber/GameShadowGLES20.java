/*
 * Renderer stand-in (test classpath only, listed in robolectric.properties): Robolectric's
 * ShadowGLES20 covers the int[] forms only, while libGDX calls the IntBuffer forms and glGetString.
 * This answers them so that shaders compile and link and textures load; nothing is drawn.
 */
package ua.selvotor.androidgames.plumber;

import android.opengl.GLES20;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowGLES20;

import java.nio.IntBuffer;

@Implements(GLES20.class)
public class GameShadowGLES20 extends ShadowGLES20 {

    @Implementation
    protected static String glGetString(int name) {
        return name == GLES20.GL_VERSION ? "OpenGL ES 2.0" : "";
    }

    /**
     * Every pname other than the status one reads 0 here, unlike a driver.
     */
    @Implementation
    protected static void glGetShaderiv(int shader, int pname, IntBuffer params) {
        params.put(params.position(), pname == GLES20.GL_COMPILE_STATUS ? 1 : 0);
    }

    @Implementation
    protected static void glGetProgramiv(int program, int pname, IntBuffer params) {
        params.put(params.position(), pname == GLES20.GL_LINK_STATUS ? 1 : 0);
    }
}
