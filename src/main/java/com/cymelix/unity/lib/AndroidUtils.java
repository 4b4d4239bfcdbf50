/*
 * Android helpers that a Unity game calls: a package check that returns "1" or "0" as strings, a
 * toast, plain-text and image share choosers, and a root check. One private static Activity is
 * shared. Every public method except setActivity and isRoot fills it from
 * UnityPlayer.currentActivity when it is null. Toast and share work is posted with runOnUiThread.
 * isRoot relies on exec, which runs a command and joins the lines of its standard output.
 */
package com.cymelix.unity.lib;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.unity3d.player.UnityPlayer;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.List;

public class AndroidUtils {
	public static final String TAG = "AndroidUtils";
	private static Activity mActivity;

	public static void setActivity(Activity activity) {
		mActivity = activity;
	}

	/**
	 * Returns "1" on an exact package name match, and "0" when there is no match or the list is
	 * null.
	 */
	public static String isAppInstalled(String packageName) {
		if (mActivity == null) {
			mActivity = UnityPlayer.currentActivity;
		}
		PackageManager pm = mActivity.getPackageManager();
		List<PackageInfo> packages = pm.getInstalledPackages(0);
		if (packages != null) {
			for (int i = 0; i < packages.size(); i++) {
				if (packageName.equals(packages.get(i).packageName)) {
					return "1";
				}
			}
		} else {
			return "0";
		}
		return "0";
	}

	public static void showInfomation(final String strInfo) {
		if (mActivity == null) {
			mActivity = UnityPlayer.currentActivity;
		}
		// Posting to the UI thread lets callers on other threads, such as Unity's, show the toast.
		mActivity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				Toast.makeText(mActivity, strInfo, Toast.LENGTH_SHORT).show();
			}
		});
	}

	public static void openSystemShareDialog(final String title, final String content) {
		if (mActivity == null) {
			mActivity = UnityPlayer.currentActivity;
		}
		mActivity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_SEND);
				intent.setType("text/plain");
				intent.putExtra(Intent.EXTRA_TITLE, title);
				intent.putExtra(Intent.EXTRA_SUBJECT, title);
				intent.putExtra(Intent.EXTRA_TEXT, content);
				// The same title fills EXTRA_TITLE, EXTRA_SUBJECT and the chooser heading.
				mActivity.startActivity(Intent.createChooser(intent, title));
			}
		});
	}

	public static void openSystemShareDialogWithImagePath(final String title, final String content,
			final String path) {
		if (mActivity == null) {
			mActivity = UnityPlayer.currentActivity;
		}
		mActivity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_SEND);
				intent.setType("image/*");
				intent.putExtra(Intent.EXTRA_TITLE, title);
				intent.putExtra(Intent.EXTRA_SUBJECT, title);
				intent.putExtra(Intent.EXTRA_TEXT, content);

				// The path is checked on the UI thread. A missing file or a directory shows a
				// toast instead of the chooser. Example: "/a/b.png" absent gives "/a/b.png does
				// not exist, please check." An existing file is shared as a content:// URI of the
				// FileProvider in AndroidManifest.xml, which serves the roots in res/xml.
				File file = new File(path);
				if (file.exists() && file.isFile()) {
					intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(mActivity,
							mActivity.getPackageName() + ".fileprovider", file));
					// This grant lets the chosen app read the content URI.
					intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
					mActivity.startActivity(Intent.createChooser(intent, title));
				} else {
					// This runs inside a UI runnable, so showInfomation posts another runnable,
					// and the toast appears after this one returns.
					showInfomation(path + " does not exist, please check.");
				}
			}
		});
	}

	// Looks for the first known su binary and treats the device as rooted
	// when its "ls -l" listing shows "root" more than once (owner and group).
	public static boolean isRoot() {
		boolean rooted = false;

		String[] paths = new String[] { "/system/xbin/su", "/system/bin/su",
				"/system/sbin/su", "/sbin/su", "/vendor/bin/su", "/su/bin/su"};

		try {
			// The loop stops at the first su path that exists, even if its listing does not show
			// "root" twice; later paths are not tried. Example: "-rwsr-xr-x root root ... su"
			// gives different first and last indexes, so the result is rooted.
			for (String path : paths) {
				if (new File(path).exists()) {
					String[] command = { "ls", "-l", path };
					String result = exec(command);
					if (!TextUtils.isEmpty(result)) {
						int index = result.indexOf("root");
						int lastIndex = result.lastIndexOf("root");
						if (index != lastIndex) {
							rooted = true;
							break;
						}
					}
					break;
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return rooted;
	}
	
	private static String exec(String[] command) {
		String result = null;
		// A null or empty command returns null; otherwise the result is a string, possibly empty
		// or partial if the process fails.
		if (null != command && command.length > 0) {
			StringBuilder sb = new StringBuilder();
			ProcessBuilder processBuilder = new ProcessBuilder(command);
			try {
				Process process = processBuilder.start();
				BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
				String line = "";
				while ((line = reader.readLine()) != null) {
					// Lines are appended with no separator, so output "a\nb" becomes "ab".
					sb.append(line);
				}
				// Only standard output is read, and the process is destroyed without waiting for
				// its exit code.
				process.getInputStream().close();
				process.destroy();
			} catch (Exception e) {
				e.printStackTrace();
			}
			result = sb.toString();
		}
		return result;
	}
}
