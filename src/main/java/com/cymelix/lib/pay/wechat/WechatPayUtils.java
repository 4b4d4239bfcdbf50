/*
 * Bridges a Unity game to Android. It builds and sends a WeChat pay request from an
 * ampersand-separated string, opens URLs, checks whether a package is installed, and opens a share
 * chooser aimed at fixed Weibo, QQ and WeChat activities. All methods share the static Activity
 * and app id, which setActivity can set. startPay, isAppInstalled and shareForQQWechatWeibo fall
 * back to UnityPlayer.currentActivity when the Activity is null, but openURL does not. The payment
 * path runs from startPay onto the UI thread, then through initPayReq and getPara, and ends with
 * sendReq.
 */
package com.cymelix.lib.pay.wechat;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Parcelable;
import android.text.TextUtils;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;
import java.util.List;

public class WechatPayUtils {
	public static final String TAG = "WechatPayUtils";
	public static Activity mActivity;
	/**
	 * startPay uses this id to create and register the API, while the request's own appId field
	 * comes from the game string.
	 */
	public static String mAppId = "YOUR_WECHAT_APP_ID";

	public static void setActivity(Activity activity, String appId) {
		mActivity = activity;
		mAppId = appId;
	}

	public static void startPay(final String gameStr) {
		if (mActivity == null) {
			mActivity = UnityPlayer.currentActivity;
		}
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// A new API object is created and registered on every payment call.
				final IWXAPI api = WXAPIFactory.createWXAPI(mActivity, mAppId);
				api.registerApp(mAppId);
				PayReq req = new PayReq();
				initPayReq(req, gameStr);
				api.sendReq(req);
			}
		});
	}

	public static void initPayReq(PayReq payReq, String gameStr) {
		// Example: "appId=wx1&sign=ab==" splits into "appId=wx1" and "sign=ab==", giving appId
		// "wx1" and sign "ab==". replaceFirst removes only the key, so "=" inside a value
		// survives. Keys are case-sensitive (note the lowercase "partnerid="), and any key that is
		// absent leaves its field null.
		String[] pairs = gameStr.split("&");
		payReq.appId = getPara(pairs, "appId=");
		payReq.partnerId = getPara(pairs, "partnerid=");
		payReq.prepayId = getPara(pairs, "prepayId=");
		payReq.nonceStr = getPara(pairs, "nonceStr=");
		payReq.timeStamp = getPara(pairs, "timeStamp=");
		payReq.packageValue = getPara(pairs, "packageValue=");
		payReq.sign = getPara(pairs, "sign=");
	}

	// Returns the value of the first "key=value" pair containing the given key prefix, or null.
	private static String getPara(String[] pairs, String key) {
		// A key matches anywhere inside a pair, not only at its start, and the first pair that
		// matches wins.
		for (String each : pairs) {
			if (each.contains(key))
				return each.replaceFirst(key, "");
		}
		return null;
	}

	public static void openURL(String url) {
		try {
			if (TextUtils.isEmpty(url)) {
				return;
			}
			Uri uri = Uri.parse(url);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			// With no Activity set this throws, and the catch below only prints the stack trace.
			mActivity.startActivity(intent);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Returns the int 1 if the exact package name is in the installed list, and 0 otherwise.
	 */
	public static int isAppInstalled(String packageName) {
		if (mActivity == null) {
			mActivity = UnityPlayer.currentActivity;
		}
		List<PackageInfo> packages = mActivity.getPackageManager()
				.getInstalledPackages(0);
		if (packages != null) {
			for (int i = 0; i < packages.size(); i++) {
				if (packageName.equals(packages.get(i).packageName)) {
					return 1;
				}
			}
		}
		return 0;
	}

	public static void shareForQQWechatWeibo(String strContent) {
		if (mActivity == null) {
			mActivity = UnityPlayer.currentActivity;
		}

		ComponentName weibo1 = new ComponentName("com.sina.weibo",
				"com.sina.weibo.weiyou.share.WeiyouShareDispatcher");
		ComponentName weibo2 = new ComponentName("com.sina.weibo",
				"com.sina.weibo.composerinde.ComposerDispatchActivity");
		ComponentName qq = new ComponentName("com.tencent.mobileqq",
				"com.tencent.mobileqq.activity.JumpActivity");
		ComponentName wx = new ComponentName("com.tencent.mm",
				"com.tencent.mm.ui.tools.ShareImgUI");

		// Order matters: the first entry becomes the chooser's main target, and the rest are
		// offered as extra initial targets.
		List<ComponentName> lists = new ArrayList<ComponentName>();
		lists.add(weibo1);
		lists.add(weibo2);
		lists.add(qq);
		lists.add(wx);

		List<Intent> targets = new ArrayList<Intent>();
		for (ComponentName component : lists) {
			final Intent intent = new Intent(Intent.ACTION_SEND);
			intent.setType("text/plain");
			intent.putExtra(Intent.EXTRA_TEXT, strContent);
			intent.setClassName(component.getPackageName(), component.getClassName());
			targets.add(intent);
		}
		// remove(0) takes the first Weibo intent out, so the remaining three become
		// EXTRA_INITIAL_INTENTS.
		Intent chooser = Intent.createChooser(targets.remove(0), "");
		if (chooser == null) {
			return;
		}
		chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, targets.toArray(new Parcelable[] {}));
		try {
			// If a target activity is missing, the ActivityNotFoundException is only printed.
			mActivity.startActivity(chooser);
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
		}
	}
}
