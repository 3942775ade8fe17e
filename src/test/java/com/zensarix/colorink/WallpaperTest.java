package com.zensarix.colorink;

import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.scenes.scene2d.actions.RepeatAction;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WallpaperTest {
	static void store(String key, int value) {
		RuntimeEnvironment.getApplication().getSharedPreferences("mywatercolor", 0).edit().putInt(key, value).commit();
	}

	/** The move of a forever(repeat(n, moveTo)) action, as the background and the particles use it. */
	static MoveToAction target(Actor actor) {
		return (MoveToAction) ((RepeatAction) ((RepeatAction) actor.getActions().first()).getAction()).getAction();
	}

	@Test
	public void createBuildsTheSceneFromTheStoredBackground() throws Exception {
		store(MyWallpaperListener.bgIndexS, 2);
		WallpaperHost host = new WallpaperHost(1080, 1920);
		assertEquals("PNG", new String(Gdx.files.external("system/picx/mywatercolor.dex").readBytes(), 1, 3));
		assertEquals("Scene: background C, 1404.0 x 2496.0 at (-324.0, -576.0), rotation 0.0, particles on",
				host.scene());
		assertEquals(-162, target(host.background()).getX(), 0.01);
	}
}
