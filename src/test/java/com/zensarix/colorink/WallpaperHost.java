/*
 * Builds a live wallpaper service under Robolectric and drives it as the system and the GL thread
 * would, so tests can inspect the libGDX scene without a device. The constructor has to run in
 * this order: create the service and its engine, add an accelerometer, attach the engine wrapper,
 * give the engine its surface and make it visible, and only then call the renderer's create and
 * resize. After that, frames and whileDrawing call onDrawFrame on the calling thread, and
 * listener, background and scene read the wallpaper listener's stage for assertions.
 */
package com.zensarix.colorink;

import android.content.Context;
import android.graphics.PixelFormat;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import static org.robolectric.Shadows.shadowOf;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL10;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.util.ReflectionHelpers;

/**
 * The host's part for the wallpaper, as the system does it: binds the service, gives its engine a
 * surface and makes it visible; then the GL thread's part, driven from the calling thread.
 */
public class WallpaperHost {
	final MyLiveWallPaperService service;
	final WallpaperService.Engine engine;
	final GLSurfaceView.Renderer renderer;
	/**
	 * The sensor is kept as a field so tests can send accelerometer events from it.
	 */
	final Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
	/**
	 * The GL10 proxy passes glGetString on to GLES20; every other call does nothing and returns
	 * null.
	 */
	final GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] { GL10.class },
			(proxy, method, args) -> method.getName().equals("glGetString") ? GLES20.glGetString((Integer) args[0]) : null);

	WallpaperHost(int width, int height) throws Exception {
		service = Robolectric.buildService(MyLiveWallPaperService.class).create().get();
		engine = service.onCreateEngine();
		// the device has an accelerometer, which libGDX registers for on resume
		shadowOf((SensorManager) service.getSystemService(Context.SENSOR_SERVICE)).addSensor(accelerometer);
		// an engine counts as attached once it has its wrapper; the wrapper's own state is not used
		Field unsafeField = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe");
		unsafeField.setAccessible(true);
		Object unsafe = unsafeField.get(null);
		Class<?> wrapper = WallpaperService.Engine.class.getDeclaredField("mIWallpaperEngine").getType();
		ReflectionHelpers.setField(engine, "mIWallpaperEngine",
				unsafe.getClass().getMethod("allocateInstance", Class.class).invoke(unsafe, wrapper));
		SurfaceHolder holder = engine.getSurfaceHolder();
		engine.onCreate(holder);
		engine.onSurfaceCreated(holder);
		engine.onSurfaceChanged(holder, PixelFormat.RGBA_8888, width, height);
		ReflectionHelpers.setField(engine, "mReportedVisible", true);
		engine.onVisibilityChanged(true);
		// Once the engine is set up, Gdx.graphics is the object libGDX renders through; here it is
		// driven directly as the GL renderer, with the proxy gl.
		renderer = (GLSurfaceView.Renderer) Gdx.graphics;
		// Create comes before resize, the order a GL thread uses, so the wallpaper's create and
		// first resize have both run when the constructor returns.
		renderer.onSurfaceCreated(gl, null);
		renderer.onSurfaceChanged(gl, width, height);
	}

	void frames(int count) {
		for (int i = 0; i < count; i++) {
			renderer.onDrawFrame(gl);
		}
	}

	/** Runs a call of the system's on its own thread while this one draws frames, until the call returns. */
	void whileDrawing(Runnable call) throws InterruptedException {
		// libGDX's pause, resume and destroy wait for the render loop to reach them, so this
		// thread keeps drawing, or the call would not return.
		Thread system = new Thread(call);
		system.start();
		while (system.isAlive()) {
			renderer.onDrawFrame(gl);
			// Joining with a 10 ms timeout draws roughly one frame every 10 ms until the other
			// thread finishes.
			system.join(10);
		}
	}

	MyWallpaperListener listener() {
		return service.myWallpaperListener;
	}

	Image background() {
		// This assumes the background image is the first actor on the stage.
		return (Image) listener().stage.getActors().first();
	}

	String scene() {
		Image bc = background();
		// The region name is the atlas entry, a letter from A to E in these tests.
		String region = ((AtlasRegion) ((TextureRegionDrawable) bc.getDrawable()).getRegion()).name;
		return "Scene: background " + region + ", " + bc.getWidth() + " x " + bc.getHeight() + " at ("
				+ bc.getX() + ", " + bc.getY() + "), rotation " + bc.getRotation() + ", particles "
				+ (listener().stage.getActors().contains(listener().myParticle, true) ? "on" : "off");
	}
}
