/*
 * Drives an incoming SMS through the app as the platform would: received() stores an inbox row,
 * broadcasts the raw PDU, then builds the I_sms screen from the activity start that
 * afterOneSecond() returns. The test runs it twice with one set of saved prefs, first for a sender
 * in the contacts and then for one who is not, and ends with the reply that a tap on the text
 * starts.
 */
package com.dratara.fulScreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.Telephony;
import android.widget.ImageView;
import android.widget.TextView;

import java.math.BigInteger;

import org.junit.Test;
import org.robolectric.Robolectric;

/** An incoming SMS, from the broadcast to the reply. */
public class SmsTest extends HostTest {

	/** An SMS-DELIVER from +41791234567 saying "Meet at noon?", as the radio hands it on. */
	static final String PDU = "07911497949900F0040B911497214365F70000622171214300400DCD72990E0AD341EEF7DBFD03";

	I_sms received(String sender, long date) {
		ContentValues sms = new ContentValues();
		sms.put(Telephony.Sms.ADDRESS, sender);
		sms.put(Telephony.Sms.BODY, "Meet at noon?");
		sms.put(Telephony.Sms.DATE, date);
		sms.put(Telephony.Sms.TYPE, Telephony.Sms.MESSAGE_TYPE_INBOX);
		resolver.insert(Telephony.Sms.CONTENT_URI, sms);
		// The first hex byte is nonzero and below 0x80, so toByteArray gives exactly the string's
		// bytes, with no sign byte added and no leading byte dropped.
		byte[] pdu = new BigInteger(PDU, 16).toByteArray();
		assertNull(broadcast(new Intent(Telephony.Sms.Intents.SMS_RECEIVED_ACTION)
				.putExtra("pdus", new Object[] { pdu }).putExtra("format", "3gpp")));
		Intent opened = afterOneSecond();
		assertEquals(I_sms.class.getName(), opened.getComponent().getClassName());
		// A start made from a receiver, outside any activity, needs FLAG_ACTIVITY_NEW_TASK.
		assertTrue((opened.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
		return Robolectric.buildActivity(I_sms.class, opened).setup().get();
	}

	@Test
	public void smsShowsTheSenderAndTextThenAnUnknownSenderOnTheBackground() throws Exception {
		addContact("Zoe", "+41 79 123 45 67");
		addContact("Adam", "044 668 18 00");
		writeJpeg(picture("", 1), 40, 30);
		app.getSharedPreferences("prefs", 0).edit().putString("ID", "drawable/bg2")
				.putString("color", "green").putString("style", "4").commit();

		// Both calls broadcast the same PDU, so the different numbers expected below come from the
		// stored rows; dates 1000 and 2000 keep the second row newer than the first.
		I_sms screen = received("+41 79 123 45 67", 1000);
		TextView text = (TextView) screen.findViewById(R.id.textView8);
		assertEquals("Zoe", CallsTest.text(screen, R.id.textView7));
		assertEquals("Meet at noon?", text.getText().toString());
		assertEquals("+41 79 123 45 67", CallsTest.text(screen, R.id.textView9));
		assertEquals(Color.GREEN, text.getCurrentTextColor());
		ImageView picture = (ImageView) screen.findViewById(R.id.imageView1);
		// A width of 40 matches the 40 by 30 JPEG written above, so that image is the one shown.
		assertEquals(40, ((BitmapDrawable) picture.getDrawable()).getBitmap().getWidth());

		I_sms unknown = received("+41 31 555 12 12", 2000);
		assertEquals("", CallsTest.text(unknown, R.id.textView7));
		assertEquals("+41 31 555 12 12", CallsTest.text(unknown, R.id.textView9));
		ImageView background = (ImageView) unknown.findViewById(R.id.imageView1);
		// This screen's image view holds no drawable, and its background is the bg2 drawable named
		// by the saved ID.
		assertNull(background.getDrawable());
		assertEquals(R.drawable.bg2, shadowOf(background.getBackground()).getCreatedFromResId());

		unknown.findViewById(R.id.textView8).performClick();
		Intent reply = started(unknown);
		assertEquals(Intent.ACTION_SENDTO, reply.getAction());
		assertEquals(Uri.parse("smsto:+41 31 555 12 12"), reply.getData());
		assertTrue(unknown.isFinishing());
	}
}
