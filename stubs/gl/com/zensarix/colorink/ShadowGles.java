// Stand-in for the GL renderer under Robolectric (test class path only): answers the queries that
// libGDX makes of GLES20 so that shaders compile and link; drawing calls stay no-ops.
package com.zensarix.colorink;

import android.opengl.GLES20;

import java.nio.IntBuffer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowGLES20;

@Implements(GLES20.class)
public class ShadowGles extends ShadowGLES20 {

	@Implementation
	protected static String glGetString(int name) {
		// Every name other than GL_VERSION, such as vendor or renderer, gets the same fixed
		// string, while real GL reports the device's values.
		return name == GLES20.GL_VERSION ? "OpenGL ES 2.0" : "Robolectric";
	}

	@Implementation
	protected static String glGetShaderInfoLog(int shader) {
		// Info logs are always empty here, even where real GL would hold compiler or linker
		// messages.
		return "";
	}

	@Implementation
	protected static String glGetProgramInfoLog(int program) {
		return "";
	}

	@Implementation
	protected static void glGetShaderiv(int shader, int pname, IntBuffer params) {
		// Writes 1 only for GL_COMPILE_STATUS and 0 for every other query, at the buffer's
		// position without moving it; real GL reports actual values.
		params.put(params.position(), pname == GLES20.GL_COMPILE_STATUS ? 1 : 0);
	}

	@Implementation
	protected static void glGetProgramiv(int program, int pname, IntBuffer params) {
		// Likewise 1 only for GL_LINK_STATUS, so active uniform and attribute counts read 0,
		// unlike a real linked program.
		params.put(params.position(), pname == GLES20.GL_LINK_STATUS ? 1 : 0);
	}
}
