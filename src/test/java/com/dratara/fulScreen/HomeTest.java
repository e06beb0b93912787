/*
 * Tests the home screen, the background chooser and the font chooser. It clicks first_Activity's
 * entries, checkboxes and exit dialog, Choosepic's tiles and font's radio buttons, then checks
 * what each writes to MyPref or prefs. Fresh instances are built afterwards to check that each
 * screen reads its saved state back.
 */
package com.dratara.fulScreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RadioButton;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** The home screen, the background chooser and the font chooser. */
public class HomeTest extends HostTest {

	@Test
	public void homeScreenOpensItsEntriesAndKeepsBothFlags() {
		// picset, theme and TextView01 open the contact list, the background chooser and the font
		// chooser.
		first_Activity home = Robolectric.setupActivity(first_Activity.class);
		home.findViewById(R.id.picset).performClick();
		assertEquals(MainActivity.class.getName(), started(home).getComponent().getClassName());
		home.findViewById(R.id.theme).performClick();
		assertEquals(Choosepic.class.getName(), started(home).getComponent().getClassName());
		home.findViewById(R.id.TextView01).performClick();
		assertEquals(font.class.getName(), started(home).getComponent().getClassName());

		// Checking a box writes "1" under its own MyPref flag.
		home.findViewById(R.id.checkBox1).performClick();
		home.findViewById(R.id.locationTracker).performClick();
		SharedPreferences pref = home.getSharedPreferences("MyPref", 0);
		assertEquals("1", pref.getString("Flag_Check", null));
		assertEquals("1", pref.getString("Flag_CheckLocation", null));

		// A new first_Activity reads both flags back into the checkboxes.
		first_Activity reopened = Robolectric.setupActivity(first_Activity.class);
		CheckBox afterCall = (CheckBox) reopened.findViewById(R.id.checkBox1);
		CheckBox location = (CheckBox) reopened.findViewById(R.id.locationTracker);
		assertTrue(afterCall.isChecked());
		assertTrue(location.isChecked());
		// Unchecking location removes only its own key, and Flag_Check is kept.
		location.performClick();
		assertNull(pref.getString("Flag_CheckLocation", null));
		assertEquals("1", pref.getString("Flag_Check", null));
		location.performClick();
		afterCall.performClick();
		assertFalse(pref.contains("Flag_Check"));
		assertFalse(pref.contains("Flag_CheckLocation"));
	}

	@Test
	public void backShowsTheExitDialog() {
		first_Activity home = Robolectric.setupActivity(first_Activity.class);
		// Back does not finish the home screen; it shows a dialog with rate, more and exit.
		home.onBackPressed();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertFalse(home.isFinishing());

		dialog.findViewById(R.id.rate).performClick();
		Intent rate = started(home);
		assertEquals(Intent.ACTION_VIEW, rate.getAction());
		// Only the path of the two store links is checked, not the id that follows it.
		assertTrue(rate.getDataString().contains("/store/apps/details?id="));
		dialog.findViewById(R.id.more).performClick();
		assertTrue(started(home).getDataString().contains("/store/apps/developer?id="));
		dialog.findViewById(R.id.exit).performClick();
		assertTrue(home.isFinishing());
	}

	@Test
	public void backgroundChooserStoresAndMarksTheTappedTile() {
		Choosepic chooser = Robolectric.setupActivity(Choosepic.class);
		// Tapping the third tile stores "drawable/bg3" in prefs and swaps the tile to bg3o.
		chooser.findViewById(R.id.imageVi3).performClick();
		assertEquals("drawable/bg3", chooser.getSharedPreferences("prefs", 0).getString("ID", null));
		assertEquals(R.drawable.bg3o, shownResource(chooser.findViewById(R.id.imageVi3)));

		// A reopened chooser marks only the stored tile, and tapping another tile moves the mark
		// back to the plain image.
		Choosepic reopened = Robolectric.setupActivity(Choosepic.class);
		assertEquals(R.drawable.bg, shownResource(reopened.findViewById(R.id.imageVi1)));
		assertEquals(R.drawable.bg3o, shownResource(reopened.findViewById(R.id.imageVi3)));
		reopened.findViewById(R.id.imageVi1).performClick();
		assertEquals("drawable/bg", reopened.getSharedPreferences("prefs", 0).getString("ID", null));
		assertEquals(R.drawable.bgo, shownResource(reopened.findViewById(R.id.imageVi1)));
		assertEquals(R.drawable.bg3, shownResource(reopened.findViewById(R.id.imageVi3)));
	}

	@Test
	public void fontChooserSavesStyleAndColourAndShowsThemAgain() {
		font chooser = Robolectric.setupActivity(font.class);
		((RadioButton) chooser.findViewById(R.id.radio2)).setChecked(true);
		((RadioButton) chooser.findViewById(R.id.radioc4)).setChecked(true);
		chooser.findViewById(R.id.prefb).performClick();
		SharedPreferences prefs = chooser.getSharedPreferences("prefs", 0);
		assertEquals("3", prefs.getString("style", null));
		assertEquals("yellow", prefs.getString("color", null));

		font reopened = Robolectric.setupActivity(font.class);
		assertTrue(((RadioButton) reopened.findViewById(R.id.radio2)).isChecked());
		assertTrue(((RadioButton) reopened.findViewById(R.id.radioc4)).isChecked());
		((RadioButton) reopened.findViewById(R.id.radioc1)).setChecked(true);
		reopened.findViewById(R.id.prefb).performClick();
		assertEquals("green", prefs.getString("color", null));
		assertEquals("3", prefs.getString("style", null));
	}

	/**
	 * Returns the resource id the view's drawable was created from, as Robolectric's shadow
	 * records it; ContactPicturesTest uses this helper too.
	 */
	static int shownResource(android.view.View image) {
		return shadowOf(((ImageView) image).getDrawable()).getCreatedFromResId();
	}
}
