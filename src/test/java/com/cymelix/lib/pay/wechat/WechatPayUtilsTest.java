/*
 * Checks WechatPayUtils under Robolectric. setUp gives each test a new resumed activity, stores it
 * in UnityPlayer.currentActivity and passes it to setActivity with the app id "wx42", the same
 * appId the game string carries. Each test then reads what the method started from the activity's
 * shadow queue, or the values it returned or set.
 */
package com.cymelix.lib.pay.wechat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Parcelable;

import com.cymelix.example.UnityHost;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WechatPayUtilsTest {
	/**
	 * The keys keep the game's spelling and case, which initPayReq matches exactly.
	 * "packageValue=Sign=WXPay" must yield "Sign=WXPay", so a pair is split only at its first '='.
	 */
	private static final String GAME = "appId=wx42&partnerid=1900&prepayId=wx2014&nonceStr=5K82"
			+ "&timeStamp=1412&packageValue=Sign=WXPay&sign=C380";
	private Activity activity;

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		UnityPlayer.currentActivity = activity;
		WechatPayUtils.setActivity(activity, "wx42");
	}

	@Test
	public void startPayHandsGameStringToWechatApp() throws Exception {
		// Without this installed com.tencent.mm package, startPay starts nothing, as the next test
		// shows.
		UnityHost.installWechatApp();
		WechatPayUtils.startPay(GAME);
		Intent pay = shadowOf(activity).getNextStartedActivity();
		assertEquals("com.tencent.mm", pay.getComponent().getPackageName());
		assertEquals("wx42", pay.getStringExtra("_wxapi_payreq_appid"));
		assertEquals("1900", pay.getStringExtra("_wxapi_payreq_partnerid"));
		assertEquals("wx2014", pay.getStringExtra("_wxapi_payreq_prepayid"));
		assertEquals("5K82", pay.getStringExtra("_wxapi_payreq_noncestr"));
		assertEquals("1412", pay.getStringExtra("_wxapi_payreq_timestamp"));
		assertEquals("Sign=WXPay", pay.getStringExtra("_wxapi_payreq_packagevalue"));
		assertEquals("C380", pay.getStringExtra("_wxapi_payreq_sign"));
	}

	@Test
	public void startPayWithoutWechatAppStartsNothing() {
		WechatPayUtils.startPay(GAME);
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void initPayReqTakesFirstPairWithCaseSensitiveKey() {
		PayReq req = new PayReq();
		// The first "appId" pair wins, giving wx1. "partnerId" leaves partnerId null because only
		// the key "partnerid", as spelled in GAME, fills it. With no prepayId pair at all,
		// prepayId stays null.
		WechatPayUtils.initPayReq(req, "appId=wx1&appId=wx2&partnerId=19&sign=AB");
		assertEquals("wx1", req.appId);
		assertNull(req.partnerId);
		assertNull(req.prepayId);
		assertEquals("AB", req.sign);
	}

	@Test
	public void openURLStartsViewInNewTaskUnlessEmpty() {
		WechatPayUtils.openURL("https://example.com/pay");
		Intent view = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(Uri.parse("https://example.com/pay"), view.getData());
		// The mask checks only the new-task bit, so other flags may be set as well.
		assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, view.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);

		WechatPayUtils.openURL("");
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void isAppInstalledAnswersOneOrZero() {
		PackageInfo info = new PackageInfo();
		info.packageName = "com.example.friend";
		shadowOf(activity.getPackageManager()).installPackage(info);
		// This method returns an int, unlike the String "1" or "0" from
		// AndroidUtils.isAppInstalled.
		assertEquals(1, WechatPayUtils.isAppInstalled("com.example.friend"));
		assertEquals(0, WechatPayUtils.isAppInstalled("com.example.absent"));
	}

	@Test
	public void shareForQQWechatWeiboOffersFourTargetsWithText() {
		WechatPayUtils.shareForQQWechatWeibo("Come and play");
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser's main intent targets the WeiyouShareDispatcher class. The other three
		// targets follow in EXTRA_INITIAL_INTENTS in a fixed order, and assertTarget checks each
		// for ACTION_SEND and the shared text.
		assertTarget("com.sina.weibo.weiyou.share.WeiyouShareDispatcher",
				chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT));
		Parcelable[] others = chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS);
		assertEquals(3, others.length);
		assertTarget("com.sina.weibo.composerinde.ComposerDispatchActivity", (Intent) others[0]);
		assertTarget("com.tencent.mobileqq.activity.JumpActivity", (Intent) others[1]);
		assertTarget("com.tencent.mm.ui.tools.ShareImgUI", (Intent) others[2]);
	}

	private static void assertTarget(String className, Intent intent) {
		ComponentName component = intent.getComponent();
		assertEquals(className, component.getClassName());
		assertEquals(Intent.ACTION_SEND, intent.getAction());
		assertEquals("Come and play", intent.getStringExtra(Intent.EXTRA_TEXT));
	}
}
