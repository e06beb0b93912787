package com.dratara.fulScreen;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.Photo;
import android.provider.MediaStore;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.time.Duration;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.ContactsProvider;
import standin.MediaProvider;
import standin.SmsProvider;

/**
 * What the tests share: the phone's providers (the stand-ins in stubs/standin), contacts and
 * pictures made for a test, and the looper steps that deliver broadcasts and delayed starts.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class HostTest {

	Application app;
	ContentResolver resolver;

	@Before
	public void registerHost() {
		app = RuntimeEnvironment.getApplication();
		resolver = app.getContentResolver();
		Robolectric.buildContentProvider(ContactsProvider.class).create(ContactsContract.AUTHORITY);
		Robolectric.buildContentProvider(SmsProvider.class).create("sms");
		Robolectric.buildContentProvider(MediaProvider.class).create(MediaStore.AUTHORITY);
	}

	/** Adds a contact with one number and an empty photo row; returns the contact's id. */
	long addContact(String name, String number) {
		ContentValues contact = new ContentValues();
		contact.put(ContactsContract.Contacts.DISPLAY_NAME, name);
		long id = ContentUris.parseId(resolver.insert(ContactsContract.Contacts.CONTENT_URI, contact));
		ContentValues phone = new ContentValues();
		phone.put(ContactsContract.Data.CONTACT_ID, id);
		phone.put(ContactsContract.Data.MIMETYPE, Phone.CONTENT_ITEM_TYPE);
		phone.put(Phone.NUMBER, number);
		resolver.insert(ContactsContract.Data.CONTENT_URI, phone);
		ContentValues photo = new ContentValues();
		photo.put(ContactsContract.Data.CONTACT_ID, id);
		photo.put(ContactsContract.Data.MIMETYPE, Photo.CONTENT_ITEM_TYPE);
		resolver.insert(ContactsContract.Data.CONTENT_URI, photo);
		return id;
	}

	/** The app's picture file for the contact at this place in the name-sorted list. */
	static File picture(String prefix, int index) {
		return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
				".picFolder/" + prefix + index + ".jpg");
	}

	/** Writes a real JPEG of the given size, as a camera or a gallery would hold it. */
	static File writeJpeg(File file, int width, int height) throws IOException {
		file.getParentFile().mkdirs();
		ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "jpg", file);
		return file;
	}

	Intent broadcast(Intent intent) {
		app.sendBroadcast(intent);
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(app).getNextStartedActivity();
	}

	/** Lets a receiver's one-second delay pass and returns the activity it started. */
	Intent afterOneSecond() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		return shadowOf(app).getNextStartedActivity();
	}

	static Intent started(Activity activity) {
		return shadowOf(activity).getNextStartedActivity();
	}
}
