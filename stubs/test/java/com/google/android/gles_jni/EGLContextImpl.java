/*
 * Renderer stand-in (test classpath only, ahead of android-all): EGL10.EGL_NO_CONTEXT is an
 * EGLContextImpl, whose android-all version starts a native GL binding that does not exist here.
 */
package com.google.android.gles_jni;

import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.opengles.GL;

public class EGLContextImpl extends EGLContext {

    long mEGLContext;

    public EGLContextImpl(long ctx) {
        mEGLContext = ctx;
    }

    @Override
    public GL getGL() {
        // null here; android-all returns a GL object.
        return null;
    }
}
