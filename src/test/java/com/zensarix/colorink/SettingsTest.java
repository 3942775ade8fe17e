/*
 * Robolectric tests of setingActivity against a running wallpaper. Before each test a
 * WallpaperHost is built, which supplies the libGDX preferences the activity and the wallpaper
 * share. Each test writes preferences and flushes them, opens the activity, taps its rows, headers
 * and adapter rows, then checks the check boxes, the stored values and the intents that were
 * started. The wallpaper applies settings only on resize, so tests call the renderer's
 * onSurfaceChanged at the same size to see a stored pick reach the scene. The helpers build
 * adapter rows, read the next started intent and check whether the particle options are greyed.
 */
package com.zensarix.colorink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The settings screen, opened over the running wallpaper as the wallpaper picker does. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
	/**
	 * A new host is built before every test, so each test drives its own service and engine.
	 */
	WallpaperHost host;
	/**
	 * These are the wallpaper listener's preferences; values written here and flushed are what the
	 * activity shows on opening and what the wallpaper applies on its next resize.
	 */
	Preferences preferences;

	@Before
	public void startWallpaper() throws Exception {
		host = new WallpaperHost(1080, 1920);
		preferences = host.listener().preferences;
	}

	/**
	 * setupActivity runs create, start and resume, so the returned activity has already read the
	 * stored settings.
	 */
	static setingActivity open() {
		return Robolectric.setupActivity(setingActivity.class);
	}

	/**
	 * Asks the adapter for a fresh row at this position with no view to reuse, so each call gives
	 * a new RadioButton; clicks on it reach whatever listener the adapter set on that row.
	 */
	static RadioButton choice(setingActivity settings, int position) {
		View row = settings.optionsListView.getAdapter().getView(position, null, settings.optionsListView);
		return row.findViewById(R.id.bizhi_setting_list_itme_rb);
	}

	/**
	 * Pops the next intent the activity started and returns its data URI; if nothing was started,
	 * getNextStartedActivity gives null and this throws a NullPointerException.
	 */
	static String started(setingActivity settings) {
		return shadowOf(settings).getNextStartedActivity().getDataString();
	}

	/**
	 * With particles off (free false), the three option headers and the scroll row must be
	 * unclickable and dark grey; with particles on, clickable and white. The scroll row's layout
	 * carries the clickability, while its TextView carries the colour.
	 */
	static void assertParticleOptions(setingActivity settings, boolean free) {
		int colour = free ? Color.WHITE : Color.DKGRAY;
		for (TextView option : new TextView[] { settings.particleNumTV, settings.particleSizeTV, settings.particleSpeeTV }) {
			assertEquals(free, option.isClickable());
			assertEquals(colour, option.getCurrentTextColor());
		}
		assertEquals(free, settings.isParHaveScrollRL.isClickable());
		assertEquals(colour, settings.isParHaveScrollTV.getCurrentTextColor());
	}

	@Test
	public void openShowsTheStoredSettings() {
		preferences.putBoolean(MyWallpaperListener.isBgMoveS, false).putBoolean(MyWallpaperListener.isHaveParS, false).flush();
		setingActivity settings = Robolectric.buildActivity(setingActivity.class).setup().pause().get();
		assertFalse(settings.isBgHaveScrollCB.isChecked());
		assertFalse(settings.isHaveParCB.isChecked());
		// Particle scroll is not written above, so its box shows its default, which must be
		// checked.
		assertTrue(settings.isParHaveScrollCB.isChecked());
		// The particle options are greyed because particles are off, even though the scroll box is
		// checked.
		assertParticleOptions(settings, false);
	}

	@Test
	public void rowTapsFlipAndStoreWhatTheWallpaperReadsOnResize() {
		setingActivity settings = open();
		settings.isBgHaveScrollRL.performClick();
		settings.isParHaveScrollRL.performClick();
		assertFalse(settings.isBgHaveScrollCB.isChecked());
		assertFalse(settings.isParHaveScrollCB.isChecked());
		// A same-size resize makes the wallpaper reread its settings. With background scroll off,
		// picture A is fitted to 1080 x 1920 at the origin; with particle scroll off, the particle
		// actor carries no actions.
		host.renderer.onSurfaceChanged(host.gl, 1080, 1920);
		assertEquals("Scene: background A, 1080.0 x 1920.0 at (0.0, 0.0), rotation 0.0, particles on", host.scene());
		assertEquals(0, host.listener().myParticle.getActions().size);

		// A second tap turns the row back on and stores true, so the row toggles both ways.
		settings.isBgHaveScrollRL.performClick();
		assertTrue(settings.isBgHaveScrollCB.isChecked());
		assertTrue(preferences.getBoolean(MyWallpaperListener.isBgMoveS, false));
	}

	@Test
	public void backgroundPanelChecksTheStoredPictureAndStoresThePick() {
		// Index 3 is the fourth of the five pictures, so row 3 must be the checked one.
		preferences.putInteger(MyWallpaperListener.bgIndexS, 3).flush();
		setingActivity settings = open();
		settings.bacgroundTV.performClick();
		assertEquals(View.VISIBLE, settings.optionsll.getVisibility());
		assertEquals("Background", settings.optionsTitleTV.getText().toString());
		assertEquals(5, settings.optionsListView.getAdapter().getCount());
		// Row labels are one-based numbers followed by three spaces, so row 4 reads "5   ".
		assertEquals("5   ", choice(settings, 4).getText().toString());
		assertTrue(choice(settings, 3).isChecked());
		assertFalse(choice(settings, 0).isChecked());

		// Picking a row closes the panel; after a resize the scene shows picture E, the fifth,
		// which confirms that index 4 was stored.
		choice(settings, 4).performClick();
		assertEquals(View.GONE, settings.optionsll.getVisibility());
		host.renderer.onSurfaceChanged(host.gl, 1080, 1920);
		assertTrue(host.scene().startsWith("Scene: background E,"));
	}

	@Test
	public void particlePanelsOfferThreeLabelledLevelsAndStoreThePick() {
		// Each particle level is stored as 2, the last of the three rows, so row 2 must start
		// checked in every panel.
		String[] keys = { MyParticle.particleNumS, MyParticle.particleSizeS, MyParticle.particleSpeedS };
		for (String key : keys) {
			preferences.putInteger(key, 2);
		}
		preferences.flush();
		setingActivity settings = open();
		TextView[] headers = { settings.particleNumTV, settings.particleSizeTV, settings.particleSpeeTV };
		String[] titles = { "Particle count", "Particle size", "Particle speed" };
		String[][] labels = { { "Few", "Normal", "Many" }, { "Small", "Normal", "Big" }, { "Slow", "Normal", "Fast" } };
		for (int i = 0; i < 3; i++) {
			headers[i].performClick();
			assertEquals(titles[i], settings.optionsTitleTV.getText().toString());
			assertEquals(3, settings.optionsListView.getAdapter().getCount());
			for (int level = 0; level < 3; level++) {
				assertEquals(labels[i][level] + "   ", choice(settings, level).getText().toString());
				assertEquals(level == 2, choice(settings, level).isChecked());
			}
			// Picking row 0 stores level 0 and closes the panel; the default of 1 passed to
			// getInteger would show if nothing had been stored.
			choice(settings, 0).performClick();
			assertEquals(View.GONE, settings.optionsll.getVisibility());
			assertEquals(0, preferences.getInteger(keys[i], 1));
		}
		// Count level 0 caps the emitter at 5 particles once the resize applies it.
		host.renderer.onSurfaceChanged(host.gl, 1080, 1920);
		assertEquals(5, host.listener().myParticle.emitter.getMaxParticleCount());
	}

	@Test
	public void recommendedAppsAreFourDifferentAppsFromTheWholeList() {
		// Each opening shows four apps, and over ten openings all five names must appear at least
		// once.
		Set<String> seen = new HashSet<>();
		for (int opened = 0; opened < 10; opened++) {
			setingActivity settings = open();
			LinearLayout[] rows = { settings.recomAppLL1, settings.recomAppLL2, settings.recomAppLL3, settings.recomAppLL4 };
			ImageView[] icons = { settings.recomAppIV1, settings.recomAppIV2, settings.recomAppIV3, settings.recomAppIV4 };
			TextView[] names = { settings.recomAppTV1, settings.recomAppTV2, settings.recomAppTV3, settings.recomAppTV4 };
			Set<String> shown = new HashSet<>();
			for (int slot = 0; slot < 4; slot++) {
				String name = names[slot].getText().toString();
				// The name shown decides which index the icon and the store link are checked
				// against, so the three MainActivity arrays must stay aligned.
				int app = Arrays.asList(MainActivity.recommAppsName).indexOf(name);
				assertEquals(MainActivity.recommAppsIcon[app], shadowOf(icons[slot].getBackground()).getCreatedFromResId());
				rows[slot].performClick();
				assertEquals("market://details?id=" + MainActivity.recommAppsPacName[app], started(settings));
				shown.add(name);
			}
			// No app may appear twice among the four slots of one opening.
			assertEquals(4, shown.size());
			seen.addAll(shown);
		}
		assertEquals("every app comes up", MainActivity.recomAppNum, seen.size());
	}

	@Test
	public void rateMoreAndAboutOpenTheirScreens() {
		setingActivity settings = open();
		settings.pjtv.performClick();
		assertEquals("market://details?id=com.zensarix.colorink", started(settings));
		settings.more.performClick();
		// Only the publisher-search prefix of the More link is checked.
		assertTrue(started(settings).startsWith("market://search?q=pub:"));
		settings.about.performClick();
		assertEquals(AboutActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void aboutScreenShowsTheAboutText() {
		AboutActivity about = Robolectric.setupActivity(AboutActivity.class);
		// AboutActivity sets a bare TextView as its content, so that view is the first child of
		// the content frame.
		TextView text = (TextView) ((ViewGroup) about.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(about.getString(R.string.about_text), text.getText().toString());
	}

	// the branches the controls rest on

	@Test
	public void particlesRowGreysAndFreesTheParticleOptions() {
		setingActivity settings = open();
		// From the default of particles on, one tap turns them off, stores false and greys the
		// options; a second tap reverses all three.
		settings.isHaveParRL.performClick();
		assertFalse(settings.isHaveParCB.isChecked());
		assertFalse(preferences.getBoolean(MyWallpaperListener.isHaveParS, true));
		assertParticleOptions(settings, false);

		settings.isHaveParRL.performClick();
		assertTrue(settings.isHaveParCB.isChecked());
		assertTrue(preferences.getBoolean(MyWallpaperListener.isHaveParS, false));
		assertParticleOptions(settings, true);
	}

	@Test
	public void withoutPreferencesAPickIsCheckedWhenItsPanelReopens() {
		// With Gdx.app cleared, the activity runs without the wallpaper's libGDX application, and
		// a pick must still show as checked when its panel is reopened.
		Gdx.app = null;
		setingActivity settings = open();
		settings.isHaveParRL.performClick();
		for (TextView header : new TextView[] { settings.particleNumTV, settings.particleSizeTV, settings.particleSpeeTV }) {
			header.performClick();
			choice(settings, 0).performClick();
			header.performClick();
			assertTrue(choice(settings, 0).isChecked());
			// Back closes the open panel, so the next header starts from a closed list.
			settings.onBackPressed();
		}
	}

	@Test
	public void headerTapOrBackClosesAnOpenPanelBeforeTheScreen() {
		setingActivity settings = open();
		settings.bacgroundTV.performClick();
		// Tapping another header while a panel is open closes that panel instead of opening the
		// new one.
		settings.particleNumTV.performClick();
		assertEquals(View.GONE, settings.optionsll.getVisibility());

		settings.particleSizeTV.performClick();
		// The first back only closes the panel; only a back with no panel open finishes the
		// activity.
		settings.onBackPressed();
		assertEquals(View.GONE, settings.optionsll.getVisibility());
		assertFalse(settings.isFinishing());
		settings.onBackPressed();
		assertTrue(settings.isFinishing());
	}
}
