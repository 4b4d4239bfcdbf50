/*
 * Checks AndroidUtils under Robolectric, with the activity reachable only through
 * UnityPlayer.currentActivity. Each test calls one method and reads the outcome from its return
 * value, from ShadowToast or from the activity's started-activity queue. chooserIntent unwraps a
 * share chooser into its ACTION_SEND intent.
 */
package com.cymelix.unity.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.StrictMode;

import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class AndroidUtilsTest {
	private Activity activity;

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		// As when a game starts: Unity sets its Activity and the plug-in has none of its own yet.
		UnityPlayer.currentActivity = activity;
		AndroidUtils.setActivity(null);
	}

	@Test
	public void isAppInstalledAnswersOneOrZero() {
		PackageInfo info = new PackageInfo();
		info.packageName = "com.example.friend";
		shadowOf(activity.getPackageManager()).installPackage(info);
		// The answers are the strings "1" and "0", not booleans or ints.
		assertEquals("1", AndroidUtils.isAppInstalled("com.example.friend"));
		assertEquals("0", AndroidUtils.isAppInstalled("com.example.absent"));
	}

	@Test
	public void showInfomationShowsToast() {
		AndroidUtils.showInfomation("Saved");
		assertEquals("Saved", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void openSystemShareDialogStartsChooserAroundTextSend() {
		AndroidUtils.openSystemShareDialog("Share", "Come and play");
		Intent send = chooserIntent("Share");
		assertEquals("text/plain", send.getType());
		// The title fills both EXTRA_TITLE and EXTRA_SUBJECT of the send intent, and also the
		// chooser's EXTRA_TITLE, which chooserIntent checks.
		assertEquals("Share", send.getStringExtra(Intent.EXTRA_TITLE));
		assertEquals("Share", send.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("Come and play", send.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void openSystemShareDialogWithImagePathSharesExistingFileOnly() throws Exception {
		// As on Android 7 or later for a game targeting it: a file:// URI leaving the app throws.
		StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().detectFileUriExposure()
				.penaltyDeathOnFileUriExposure().build());
		// A screenshot in Unity's persistentDataPath.
		File image = new File(activity.getFilesDir(), "shot.png");
		Files.write(image.toPath(), "image bytes".getBytes("UTF-8"));
		AndroidUtils.openSystemShareDialogWithImagePath("Share", "Look", image.getPath());
		Intent send = chooserIntent("Share");
		assertEquals("image/*", send.getType());
		assertEquals("Look", send.getStringExtra(Intent.EXTRA_TEXT));
		assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION, send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION);
		Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
		assertEquals("content", stream.getScheme());
		assertEquals("image bytes", new BufferedReader(new InputStreamReader(
				activity.getContentResolver().openInputStream(stream), "UTF-8")).readLine());

		// A missing file gives a toast naming the path. Because chooserIntent already took the
		// first chooser off the queue, null here means this call started nothing.
		AndroidUtils.openSystemShareDialogWithImagePath("Share", "Look", "/no/such.png");
		assertEquals("/no/such.png does not exist, please check.", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void isRootIsFalseWithoutSu() {
		assertFalse(AndroidUtils.isRoot());
	}

	/**
	 * This consumes the next started activity, so each share call is checked once. It asserts the
	 * chooser action and title before returning the wrapped send intent for test-specific checks.
	 */
	private Intent chooserIntent(String title) {
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals(title, chooser.getStringExtra(Intent.EXTRA_TITLE));
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		return send;
	}
}
