// Stand-in for the platform's EGL context (test class path only): it holds the handle and makes no
// GL implementation, which would need the renderer.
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
		// Always null here, whereas the platform class returns a GL object wrapping the context,
		// so any caller that uses getGL() gets null.
		return null;
	}
}
