/*
 * Drives the call features the way the phone would, by sending phone-state and outgoing-call
 * broadcasts through HostTest's broadcast helper. Each receiver opens its screen one second later,
 * so afterOneSecond advances the looper before the started intent is read. Each test then builds
 * the screen from that intent and checks its views and the two preference files. Setup gives every
 * test two contacts, one picture and a fixed background, style and colour. ShadowPhoneService lets
 * the End tests count how many times a call was ended.
 */
package com.dratara.fulScreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.provider.ContactsContract;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.internal.telephony.ITelephony;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowTelephonyManager;

import standin.TelephonyService;

/** The call screens, the number lookup, the after-call dialog and the map. */
public class CallsTest extends HostTest {

	/**
	 * MyPref holds the two flags and the last number lookup; prefs holds the background, style and
	 * colour that the choosers write.
	 */
	SharedPreferences myPref, prefs;

	@Before
	public void contactsAndSettings() throws Exception {
		addContact("Zoe", "+41 79 123 45 67");
		addContact("Adam", "044 668 18 00");
		// picture("", 0) is the file for the first row of the name-sorted list, so Adam, who sorts
		// before Zoe, gets a 40 by 30 picture and Zoe gets none.
		writeJpeg(picture("", 0), 40, 30);
		myPref = app.getSharedPreferences("MyPref", 0);
		prefs = app.getSharedPreferences("prefs", 0);
		// With the background drawable/bg4 and the colour red set here, the tests below can expect
		// red text, and bg4 wherever no picture exists.
		prefs.edit().putString("ID", "drawable/bg4").putString("style", "2").putString("color", "red").commit();
	}

	Intent state(String state, String number) {
		return new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
				.putExtra(TelephonyManager.EXTRA_STATE, state).putExtra("incoming_number", number);
	}

	/**
	 * First asserts that the ringing broadcast starts nothing at once. It then lets the delay pass
	 * and expects Background with FLAG_ACTIVITY_NEW_TASK, which a start from a receiver's
	 * non-activity context needs. It returns the screen, already set up.
	 */
	Background ringing(String number) {
		assertNull(broadcast(state(TelephonyManager.EXTRA_STATE_RINGING, number)));
		Intent opened = afterOneSecond();
		assertEquals(Background.class.getName(), opened.getComponent().getClassName());
		assertTrue((opened.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
		return Robolectric.buildActivity(Background.class, opened).setup().get();
	}

	static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	@Test
	public void ringingShowsTheContactThenAnUnknownCallerOnTheBackground() {
		// The incoming +41 44 668 18 00 is matched to Adam, whose number is stored as 044 668 18
		// 00, so the name is found even though country code and spacing differ; the number shows
		// as it arrived.
		Background call = ringing("+41 44 668 18 00");
		assertEquals("Adam", text(call, R.id.textVi1));
		assertEquals("+41 44 668 18 00", text(call, R.id.textVie1));
		assertEquals(Color.RED, ((TextView) call.findViewById(R.id.textVie1)).getCurrentTextColor());
		ImageView picture = (ImageView) call.findViewById(R.id.imageView1);
		assertEquals(40, ((BitmapDrawable) picture.getDrawable()).getBitmap().getWidth());
		// Flag_CheckLocation is not set in setup, so the operator line stays hidden.
		assertEquals(View.GONE, call.findViewById(R.id.operator).getVisibility());

		// A number no contact holds leaves the name empty and the picture view without a drawable,
		// showing the chosen bg4 as its background instead.
		Background unknown = ringing("+41 31 555 12 12");
		assertEquals("", text(unknown, R.id.textVi1));
		assertEquals("+41 31 555 12 12", text(unknown, R.id.textVie1));
		ImageView background = (ImageView) unknown.findViewById(R.id.imageView1);
		assertNull(background.getDrawable());
		assertEquals(R.drawable.bg4, shadowOf(background.getBackground()).getCreatedFromResId());
	}

	@Test
	public void ringingWithLocationOnShowsOperatorCountryAndState() {
		myPref.edit().putString("Flag_CheckLocation", "1").commit();
		Background call = ringing("+41 44 668 18 00");
		// Operator and country share one view, joined by " , ", and the state goes to its own
		// view.
		assertEquals("Swisscom , Switzerland", text(call, R.id.operator));
		assertEquals("Zurich", text(call, R.id.state));
	}

	@Test
	public void lookupSavesTheMatchingPrefixAndKeepsItForAnUnknownPrefix() {
		// The ringing broadcast alone performs the lookup: the +91 number matches a stored prefix,
		// and its operator, country, lat, lang and state are saved into MyPref.
		broadcast(state(TelephonyManager.EXTRA_STATE_RINGING, "+91 98200 12345"));
		assertEquals("Vodafone", myPref.getString("operator", null));
		assertEquals("India", myPref.getString("country", null));
		assertEquals("19.0760", myPref.getString("lat", null));
		assertEquals("72.8777", myPref.getString("lang", null));
		assertEquals("Maharashtra", myPref.getString("state", null));

		// +41 61 matches no prefix, so the values from the previous match stay in place.
		broadcast(state(TelephonyManager.EXTRA_STATE_RINGING, "+41 61 555 12 12"));
		assertEquals("Vodafone", myPref.getString("operator", null));
		assertEquals("Maharashtra", myPref.getString("state", null));
		// A prefix only counts when the number is longer than it.
		broadcast(state(TelephonyManager.EXTRA_STATE_RINGING, "+41 44"));
		assertEquals("India", myPref.getString("country", null));
	}

	@Test
	public void aWithheldNumberSavesNoEarlierLookupAndRingsWithoutAName() {
		// An earlier lookup is saved and its delayed start consumed, then MyPref is cleared, so
		// any operator seen afterwards could only have come from the withheld call.
		broadcast(state(TelephonyManager.EXTRA_STATE_RINGING, "+91 98200 12345"));
		afterOneSecond();
		myPref.edit().clear().commit();
		Background call = ringing(null);
		assertNull(myPref.getString("operator", null));
		assertEquals("", text(call, R.id.textVi1));
	}

	@Test
	public void answerOpensCallPickedWithNumberNameAndPicture() {
		// The answer button starts callpicked and finishes Background; the number is passed on as
		// dialled, without reformatting.
		Background call = ringing("0446681800");
		call.findViewById(R.id.imageButton1).performClick();
		Intent picked = started(call);
		assertEquals(callpicked.class.getName(), picked.getComponent().getClassName());
		assertTrue(call.isFinishing());

		// callpicked, built from that intent, shows Adam's name in red and his picture; its imag2
		// button asks for a contact to be picked from the contacts list.
		callpicked screen = Robolectric.buildActivity(callpicked.class, picked).setup().get();
		assertEquals("Adam", text(screen, R.id.textView1));
		assertEquals("0446681800", text(screen, R.id.textView2));
		assertEquals(Color.RED, ((TextView) screen.findViewById(R.id.textView1)).getCurrentTextColor());
		assertNotNull(((ImageView) screen.findViewById(R.id.image2)).getDrawable());
		screen.findViewById(R.id.imag2).performClick();
		Intent contacts = started(screen);
		assertEquals(Intent.ACTION_PICK, contacts.getAction());
		assertEquals(ContactsContract.Contacts.CONTENT_URI, contacts.getData());
	}

	@Test
	public void idleClosesTheCallScreensAndOpensTheDialogOnlyWhenAsked() {
		// All three call screens are open when the call goes idle; the first idle broadcast starts
		// nothing because Flag_Check is not set.
		Background call = ringing("+41 31 555 12 12");
		callpicked picked = Robolectric.setupActivity(callpicked.class);
		Outgoing outgoing = Robolectric.buildActivity(Outgoing.class,
				new Intent().putExtra("phone", "0313334455")).setup().get();
		assertNull(broadcast(state(TelephonyManager.EXTRA_STATE_IDLE, null)));
		assertTrue(picked.isFinishing());
		assertTrue(outgoing.isFinishing());
		// Background's own receiver ends the app's process.
		assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));

		// Once Flag_Check is "1", going idle opens DialogActivity.
		myPref.edit().putString("Flag_Check", "1").commit();
		Intent dialog = broadcast(state(TelephonyManager.EXTRA_STATE_IDLE, null));
		assertEquals(DialogActivity.class.getName(), dialog.getComponent().getClassName());
	}

	@Test
	public void dialogShowsTheMapWithTheSavedMarker() {
		// DialogActivity reads the saved lat, lang and state. showmap starts MapActivity and
		// finishes the dialog, while Cancel only finishes it.
		myPref.edit().putString("lat", "19.0760").putString("lang", "72.8777")
				.putString("state", "Maharashtra").commit();
		DialogActivity dialog = Robolectric.setupActivity(DialogActivity.class);
		dialog.findViewById(R.id.showmap).performClick();
		Intent map = started(dialog);
		assertEquals(MapActivity.class.getName(), map.getComponent().getClassName());
		assertTrue(dialog.isFinishing());
		DialogActivity cancelled = Robolectric.setupActivity(DialogActivity.class);
		cancelled.findViewById(R.id.Cancel).performClick();
		assertTrue(cancelled.isFinishing());

		MapActivity screen = Robolectric.buildActivity(MapActivity.class, map).setup().get();
		String shown = text(screen, R.id.map_latlong);
		// The stored "19.0760" is shown as 19.076, because the text passes through a number before
		// it is printed.
		assertTrue(shown, shown.contains("Marker State: Maharashtra at 19.076, 72.8777"));
		assertTrue(shown, shown.contains("Camera at 19.076, 72.8777, zoom 16.0"));
	}

	@Test
	public void outgoingCallShowsTheDialledContact() {
		// The outgoing call starts nothing at once; after one second Outgoing opens with the
		// dialled number exactly as it was given.
		assertNull(broadcast(new Intent(Intent.ACTION_NEW_OUTGOING_CALL)
				.putExtra(Intent.EXTRA_PHONE_NUMBER, "079 123 45 67")));
		Intent opened = afterOneSecond();
		assertEquals(Outgoing.class.getName(), opened.getComponent().getClassName());
		Outgoing screen = Robolectric.buildActivity(Outgoing.class, opened).setup().get();
		// 079 123 45 67 is matched to Zoe's +41 79 123 45 67. Zoe has no picture file, so image5
		// shows bg4 as its background.
		assertEquals("Zoe", text(screen, R.id.textView1));
		assertEquals("079 123 45 67", text(screen, R.id.textVie1));
		assertEquals(Color.RED, ((TextView) screen.findViewById(R.id.textView1)).getCurrentTextColor());
		ImageView picture = (ImageView) screen.findViewById(R.id.image5);
		assertEquals(R.drawable.bg4, shadowOf(picture.getBackground()).getCreatedFromResId());
	}

	/** Hands the phone-service stand-in to the screens' reflective End code. */
	@Implements(TelephonyManager.class)
	public static class ShadowPhoneService extends ShadowTelephonyManager {
		/**
		 * The object the shadow returns; the test assigns it before any End button is tapped.
		 */
		static TelephonyService service;

		@Implementation
		protected static ITelephony getITelephony() {
			return service;
		}
	}

	@Test
	@Config(shadows = ShadowPhoneService.class)
	public void endEndsTheCallOnEachScreen() {
		// service.ended counts the end requests, so each tap below should raise it by exactly one.
		TelephonyService service = ShadowPhoneService.service = new TelephonyService();
		Background call = ringing("0446681800");
		call.findViewById(R.id.imageButton2).performClick();
		assertEquals(1, service.ended);
		assertTrue(call.isFinishing());

		// callpicked closes only once the receiver has seen the call go idle, a second later.
		callpicked picked = Robolectric.setupActivity(callpicked.class);
		picked.findViewById(R.id.imageButton2).performClick();
		assertEquals(2, service.ended);
		// A second passes while the receiver's state is not idle, so callpicked stays open even
		// though the call was ended.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertFalse(picked.isFinishing());
		picked.findViewById(R.id.imageButton2).performClick();
		assertEquals(3, service.ended);
		// Setting the receiver's static state to idle marks the call as over; callpicked finishes
		// only after the next second passes.
		IncomingCallReceiver.state = TelephonyManager.EXTRA_STATE_IDLE;
		assertFalse(picked.isFinishing());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertTrue(picked.isFinishing());

		Outgoing outgoing = Robolectric.buildActivity(Outgoing.class,
				new Intent().putExtra("phone", "0446681800")).setup().get();
		// Outgoing's End button is imageButton5; it ends the call and finishes the screen at once.
		outgoing.findViewById(R.id.imageButton5).performClick();
		assertEquals(4, service.ended);
		assertTrue(outgoing.isFinishing());
	}

	@Test
	public void endWithNoPhoneServiceClosesEachScreen() {
		// Without ShadowPhoneService no phone service is handed over, yet each End button still
		// finishes its screen, and callpicked does so at once rather than after the one-second
		// wait.
		Background call = ringing("0446681800");
		call.findViewById(R.id.imageButton2).performClick();
		assertTrue(call.isFinishing());
		callpicked picked = Robolectric.setupActivity(callpicked.class);
		picked.findViewById(R.id.imageButton2).performClick();
		assertTrue(picked.isFinishing());
		Outgoing outgoing = Robolectric.buildActivity(Outgoing.class,
				new Intent().putExtra("phone", "0446681800")).setup().get();
		outgoing.findViewById(R.id.imageButton5).performClick();
		assertTrue(outgoing.isFinishing());
	}
}
