/*
 * Replays a tab-separated list of calls against the plug-in's public static methods under
 * Robolectric, with no Unity player running. run() first prepares what the calls may need: the
 * activity in UnityPlayer.currentActivity, the com.tencent.mm package from installWechatApp, and a
 * screenshot.png in the files directory. Each line then goes through call(), which picks a method
 * by name and argument count. After the main looper is drained, the result, any new toast and
 * every started Intent (expanded by describe()) are printed.
 */
package com.cymelix.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.FileReader;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

/**
 * Does the part of the Unity player and a game's C# script, which can't run here: it sets
 * UnityPlayer.currentActivity, then calls each line of the file named by -Dcalls (class, method
 * and string arguments, tab-separated) as AndroidJavaClass.CallStatic does, and prints what the
 * device shows. {persistentDataPath} in an argument stands for Unity's Application.persistentDataPath,
 * where the game has saved a screenshot.png. Run with: mvn -q test -Dtest=UnityHost -Dcalls=FILE
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHost {

	/**
	 * Stand-in for the WeChat app (package com.tencent.mm), another program on the device: it
	 * installs a package signed with the certificate the OpenSDK checks, naming a pay entry
	 * activity, so that the real SDK starts that activity with a payment request.
	 */
	public static void installWechatApp() throws Exception {
		// get(null) reads the field as a static one, and setAccessible lets that read succeed even
		// if the field is not public.
		Field signature = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm")
				.getDeclaredField("WX_APP_SIGNATURE");
		signature.setAccessible(true);
		PackageInfo info = new PackageInfo();
		info.packageName = "com.tencent.mm";
		info.signatures = new Signature[] { new Signature((String) signature.get(null)) };
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = info.packageName;
		info.applicationInfo.metaData = new Bundle();
		info.applicationInfo.metaData.putString("com.tencent.mm.BuildInfo.OPEN_SDK_PAY_ENTRY_CLASSNAME",
				"com.tencent.mm.PayEntryActivity");
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
	}

	@Test
	public void run() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// This is set before the first call because call() hands an Activity only to methods that
		// declare one.
		UnityPlayer.currentActivity = activity;
		installWechatApp();
		String persistentDataPath = activity.getFilesDir().getPath();
		Files.write(Paths.get(persistentDataPath, "screenshot.png"), "PNG".getBytes("UTF-8"));
		BufferedReader reader = new BufferedReader(new FileReader(System.getProperty("calls")));
		for (String line; (line = reader.readLine()) != null;) {
			if (line.trim().isEmpty()) {
				continue;
			}
			// Substitution runs before the split, and split drops trailing empty fields, so a line
			// ending in a tab gains no empty last argument; every line needs at least the class
			// and method fields.
			String[] parts = line.replace("{persistentDataPath}", persistentDataPath).split("\t");
			String[] args = Arrays.copyOfRange(parts, 2, parts.length);
			// The count is taken before the call and compared after the looper has run, so only
			// toasts caused by this line are reported.
			int toasts = ShadowToast.shownToastCount();
			Object result = call(parts[0], parts[1], args, activity);
			ShadowLooper.idleMainLooper();
			System.out.println(parts[0] + "." + parts[1] + Arrays.toString(args) + " -> " + result);
			if (ShadowToast.shownToastCount() > toasts) {
				System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
			}
			// Each getNextStartedActivity removes its Intent from the queue, so every start is
			// printed once and none carries over to the next line.
			for (Intent intent; (intent = shadowOf(activity).getNextStartedActivity()) != null;) {
				System.out.println("  started: " + describe(intent, "  "));
			}
		}
		reader.close();
	}

	/**
	 * "AndroidUtils" maps to com.cymelix.unity.lib.AndroidUtils; any other name, such as
	 * WechatPayUtils, is looked up in com.cymelix.lib.pay.wechat. Methods are invoked with no
	 * receiver, so only static ones can be called.
	 */
	private static Object call(String className, String name, String[] args, Activity activity) throws Exception {
		Class<?> type = Class.forName("AndroidUtils".equals(className) ? "com.cymelix.unity.lib.AndroidUtils"
				: "com.cymelix.lib.pay.wechat." + className);
		for (Method method : type.getMethods()) {
			if (!method.getName().equals(name)) {
				continue;
			}
			Class<?>[] types = method.getParameterTypes();
			Object[] values = new Object[types.length];
			// next counts every String parameter, so only a method taking exactly the line's
			// arguments is called.
			int next = 0;
			// With the arguments "a" and "b", (Activity, String, String) gets {activity, "a", "b"}
			// and next reaches 2, so it is called. (String) reaches 1 and (String, String, String)
			// reaches 3, so both are skipped.
			for (int i = 0; i < types.length; i++) {
				values[i] = types[i] == Activity.class ? activity : next < args.length ? args[next] : null;
				next += types[i] == Activity.class ? 0 : 1;
			}
			if (next == args.length) {
				return method.invoke(null, values);
			}
		}
		throw new NoSuchMethodException(className + "." + name + " with " + args.length + " arguments");
	}

	/**
	 * Each extra goes on its own line, two spaces deeper than indent. Object[] values, such as a
	 * chooser's Parcelable[] initial intents, give one line per element, and nested Intents
	 * recurse with a deeper indent. With FLAG_ACTIVITY_NEW_TASK alone, the flags print as
	 * 0x10000000.
	 */
	private static String describe(Intent intent, String indent) {
		StringBuilder sb = new StringBuilder();
		sb.append("action=").append(intent.getAction()).append(" component=").append(intent.getComponent())
				.append(" data=").append(intent.getData()).append(" type=").append(intent.getType())
				.append(" flags=0x").append(Integer.toHexString(intent.getFlags()));
		Bundle extras = intent.getExtras();
		if (extras != null) {
			for (String key : extras.keySet()) {
				Object value = extras.get(key);
				Object[] values = value instanceof Object[] ? (Object[]) value : new Object[] { value };
				for (Object each : values) {
					sb.append("\n").append(indent).append("  ").append(key).append(" = ")
							.append(each instanceof Intent ? describe((Intent) each, indent + "  ") : each);
				}
			}
		}
		return sb.toString();
	}
}
