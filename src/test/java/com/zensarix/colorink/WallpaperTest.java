/*
 * Robolectric tests of the wallpaper itself. Each test builds a WallpaperHost, changes stored
 * settings, sensor input or engine callbacks, then checks the libGDX scene, the particle emitter
 * or the console output. System.out is swapped for a buffer around every test, because lifecycle
 * callbacks are checked through what they print. Settings are read at create and on resize, so
 * tests either store values before the host exists or write them and call onSurfaceChanged again.
 */
package com.zensarix.colorink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.WindowManager;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.scenes.scene2d.actions.RepeatAction;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class WallpaperTest {
	final ByteArrayOutputStream out = new ByteArrayOutputStream();
	final PrintStream console = System.out;

	@Before
	public void captureOutput() {
		// Autoflush puts every println into the buffer by the time the test reads it.
		System.setOut(new PrintStream(out, true));
	}

	@After
	public void releaseOutput() {
		// Restoring System.out lets later tests and the runner print to the real console.
		System.setOut(console);
	}

	static void store(String key, int value) {
		// This writes to Android shared preferences named mywatercolor before any host exists;
		// libGDX's Android preferences of that name read the same store, and commit writes
		// synchronously.
		RuntimeEnvironment.getApplication().getSharedPreferences("mywatercolor", 0).edit().putInt(key, value).commit();
	}

	static void tilt(WallpaperHost host, float x, float y) {
		// x and y carry the tilt, while z is fixed at 9.8, as for a device lying flat.
		shadowOf((SensorManager) host.service.getSystemService(Context.SENSOR_SERVICE)).sendSensorEventToListeners(
				SensorEventBuilder.newBuilder(host.accelerometer, new float[] { x, y, 9.8f }).build());
	}

	/** The move of a forever(repeat(n, moveTo)) action, as the background and the particles use it. */
	static MoveToAction target(Actor actor) {
		// Unwraps the outer and inner RepeatAction to reach the move; this throws a
		// ClassCastException if the first action has another shape.
		return (MoveToAction) ((RepeatAction) ((RepeatAction) actor.getActions().first()).getAction()).getAction();
	}

	@Test
	public void serviceInitializesLibgdxWithTheListener() throws Exception {
		WallpaperHost host = new WallpaperHost(1080, 1920);
		assertSame(host.listener(), Gdx.app.getApplicationListener());
		int flags = ReflectionHelpers.getField(host.engine, "mWindowFlags");
		// A clear FLAG_NOT_TOUCHABLE means the engine receives touch events.
		assertEquals("touch events on", 0, flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
		// The three service lines must appear consecutively and in this order: service created,
		// engine created, application created.
		assertTrue(out.toString().contains("MyLiveWallPaperService------创建壁纸了\n"
				+ "MyLiveWallPaperService------onCreateEngine\nMyLiveWallPaperService------onCreateApplication\n"));
	}

	@Test
	public void createBuildsTheSceneFromTheStoredBackground() throws Exception {
		store(MyWallpaperListener.bgIndexS, 2);
		WallpaperHost host = new WallpaperHost(1080, 1920);
		// Create leaves a PNG file at this external path; bytes 1 to 3 of any PNG file are the
		// letters PNG.
		assertEquals("PNG", new String(Gdx.files.external("system/picx/mywatercolor.dex").readBytes(), 1, 3));
		// With scrolling on, picture C (index 2) is scaled 1.3 times to 1404 x 2496. It overflows
		// the screen by 324 and 576 and sits at (-324, -576), and its move targets x -162, halfway
		// across the overflow.
		assertEquals("Scene: background C, 1404.0 x 2496.0 at (-324.0, -576.0), rotation 0.0, particles on",
				host.scene());
		assertEquals(-162, target(host.background()).getX(), 0.01);
	}

	@Test
	public void framesActTheStageAndPlaceTheEffect() throws Exception {
		WallpaperHost host = new WallpaperHost(1080, 1920);
		// Real time passes before drawing, so the frames have a nonzero delta and the background
		// moves right of -324.
		Thread.sleep(50);
		host.frames(2);
		assertTrue(host.background().getX() > -324);
		// The effect sits at (864, 192), which equals 0.8 of the width and 0.1 of the height.
		assertEquals(864, host.listener().myParticle.particleX, 0.01);
		assertEquals(192, host.listener().myParticle.particleY, 0.01);
	}

	@Test
	public void resizeAppliesChangedSettings() throws Exception {
		WallpaperHost host = new WallpaperHost(1080, 1920);
		// Count level 2 gives a cap of 20 particles, against 5 for level 0.
		host.listener().preferences.putInteger(MyWallpaperListener.bgIndexS, 4)
				.putBoolean(MyWallpaperListener.isBgMoveS, false).putInteger(MyParticle.particleNumS, 2).flush();
		host.renderer.onSurfaceChanged(host.gl, 1080, 1920);
		// With background scroll off, picture E is fitted to the screen at the origin and carries
		// no actions.
		assertEquals("Scene: background E, 1080.0 x 1920.0 at (0.0, 0.0), rotation 0.0, particles on", host.scene());
		assertEquals(0, host.background().getActions().size);
		assertEquals(20, host.listener().myParticle.emitter.getMaxParticleCount());
	}

	@Test
	public void tiltRetargetsTheBackground() throws Exception {
		WallpaperHost host = new WallpaperHost(1080, 1920);
		// Tilt x 5 gives a target x of 5 * 16.2 - 162 = -81; y 0 gives -288, half the 576
		// overflow.
		tilt(host, 5, 0);
		// Idling the main looper delivers the sensor event and lets two seconds pass before the
		// frame that retargets the move.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		host.frames(1);
		MoveToAction move = target(host.background());
		assertEquals(5 * 16.2f - 162, move.getX(), 0.01);
		assertEquals(-288, move.getY(), 0.01);
		assertEquals(0.3f, move.getDuration(), 0.001);
	}

	@Test
	public void particlesDriftWithTiltAndResetWhenTurnedOff() throws Exception {
		WallpaperHost host = new WallpaperHost(1080, 1920);
		MyParticle particle = host.listener().myParticle;
		tilt(host, 5, 5);
		// Frames with real sleeps are drawn until the particle's move target leaves 0, or until
		// six seconds pass.
		long end = System.currentTimeMillis() + 6000;
		while (target(particle).getX() == 0 && System.currentTimeMillis() < end) {
			host.frames(1);
			Thread.sleep(20);
		}
		// Tilt (5, 5) targets (81, 144), which equals 5 * 16.2 and 5 * 28.8, a tenth of 162 and of
		// 288 per unit of tilt.
		assertEquals(81, target(particle).getX(), 0.01);
		assertEquals(144, target(particle).getY(), 0.01);

		// With particle scroll off, a resize strips the particle's actions and puts it back at the
		// origin.
		host.listener().preferences.putBoolean(MyParticle.isParMoveS, false).flush();
		host.renderer.onSurfaceChanged(host.gl, 1080, 1920);
		assertEquals(0, particle.getActions().size);
		assertEquals(0, particle.getX(), 0);
		assertEquals(0, particle.getY(), 0);
	}

	@Test
	public void callbacksReachTheListener() throws Exception {
		WallpaperHost host = new WallpaperHost(1080, 1920);
		host.engine.onOffsetsChanged(0.5f, 0, 0.25f, 0, 270, 0);
		// android.home.drop is the launcher's icon-drop command; the listener must log it as
		// iconDropped.
		host.engine.onCommand("android.home.drop", 10, 20, 0, null, false);
		host.frames(1);
		// pause and destroy are called on Gdx.graphics by reflection and run inside whileDrawing,
		// since they wait for the render loop.
		host.whileDrawing(() -> ReflectionHelpers.callInstanceMethod(Gdx.graphics, "pause"));
		host.engine.onVisibilityChanged(false);
		// The engine is marked as reported visible again before the visibility change, as
		// WallpaperHost does.
		ReflectionHelpers.setField(host.engine, "mReportedVisible", true);
		host.whileDrawing(() -> host.engine.onVisibilityChanged(true));
		host.whileDrawing(() -> ReflectionHelpers.callInstanceMethod(Gdx.graphics, "destroy"));
		String log = out.toString();
		for (String line : new String[] { "isPreview", "offsetChange", "iconDropped", "LWPpause", "LWPresume", "LWPdispose" }) {
			assertTrue(line, log.contains(line + "\n"));
		}
		// After destroy the listener's stage is null.
		assertNull(host.listener().stage);
	}

	// the branches the jobs rest on

	@Test
	public void newScreenWidthRebuildsTheSceneInLandscape() throws Exception {
		WallpaperHost host = new WallpaperHost(1080, 1920);
		// Turning to 1920 x 1080 keeps the picture at 1404 x 2496 but rotates it 90 degrees; its
		// origin x of 1248 is half of 2496, and its position swaps to (-576, -324).
		host.renderer.onSurfaceChanged(host.gl, 1920, 1080);
		assertEquals("Scene: background A, 1404.0 x 2496.0 at (-576.0, -324.0), rotation 90.0, particles on",
				host.scene());
		assertEquals(1248, host.background().getOriginX(), 0.01);
	}

	@Test
	public void particlesOffRemovesTheActorAndDisposesTheEffect() throws Exception {
		WallpaperHost host = new WallpaperHost(1080, 1920);
		MyParticle particle = host.listener().myParticle;
		host.listener().preferences.putBoolean(MyWallpaperListener.isHaveParS, false).flush();
		host.renderer.onSurfaceChanged(host.gl, 1080, 1920);
		// Only the background is left on the stage.
		assertEquals(1, host.listener().stage.getActors().size);
		assertNull(host.listener().myParticle);
		assertNull(particle.effect);
	}

	@Test
	public void storedLevelZeroIsAppliedAtStart() throws Exception {
		store(MyParticle.particleNumS, 0);
		store(MyParticle.particleSizeS, 0);
		store(MyParticle.particleSpeedS, 0);
		WallpaperHost host = new WallpaperHost(1080, 1920);
		MyParticle particle = host.listener().myParticle;
		// Stored level 0 is applied at create: the cap is 5, and the size and velocity highs are
		// 65 / 1.5 and 185 / 1.5.
		assertEquals(5, particle.emitter.getMaxParticleCount());
		assertEquals(65 / 1.5f, particle.emitter.getXScale().getHighMax(), 0.01);
		assertEquals(185 / 1.5f, particle.emitter.getVelocity().getHighMax(), 0.01);
	}
}
