/*
 * Renderer stand-in (test classpath only, ahead of android-all): android-all's EGLContext builds
 * its EGL from native code that does not exist on this JVM. getEGL() gives a proxy EGL10 that
 * reports one config and no current context; nothing is drawn.
 */
package javax.microedition.khronos.egl;

import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL;

public abstract class EGLContext {

    private static final EGL EGL_INSTANCE = (EGL) Proxy.newProxyInstance(EGLContext.class.getClassLoader(),
            new Class<?>[] {EGL10.class}, (proxy, method, args) -> {
                switch (method.getName()) {
                    case "eglChooseConfig":
                        ((int[]) args[4])[0] = 1;
                        return true;
                    case "eglGetCurrentContext":
                        return EGL10.EGL_NO_CONTEXT;
                    case "eglGetError":
                        return EGL10.EGL_SUCCESS;
                    default:
                        // Boolean calls other than eglInitialize report failure, and object calls
                        // give null.
                        return method.getReturnType() == boolean.class ? method.getName().equals("eglInitialize") : null;
                }
            });

    public static EGL getEGL() {
        return EGL_INSTANCE;
    }

    public abstract GL getGL();
}
