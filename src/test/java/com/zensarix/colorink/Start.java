/*
 * A smoke run that asserts nothing: it prints the scene line after a few frames, then prints the
 * three check boxes of the settings screen.
 */
package com.zensarix.colorink;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: the wallpaper comes up on a portrait surface and draws a few frames, then its settings
 * screen opens over it. Run with mvn test -Dtest=Start.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void start() throws Exception {
		WallpaperHost host = new WallpaperHost(1080, 1920);
		// Drawing three frames lets the stage act before the scene is printed.
		host.frames(3);
		System.out.println(host.scene());
		setingActivity settings = Robolectric.setupActivity(setingActivity.class);
		System.out.println("Settings screen open: background scroll " + settings.isBgHaveScrollCB.isChecked()
				+ ", particles " + settings.isHaveParCB.isChecked() + ", particle scroll "
				+ settings.isParHaveScrollCB.isChecked());
	}
}
