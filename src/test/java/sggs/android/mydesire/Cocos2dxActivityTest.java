/*
 * Robolectric tests that start Cocos2dxActivity and check the static settings, dialog, network and
 * package helpers it exposes. The tests share the activity's static fields, so a test that reads
 * them first sets values the activity must overwrite. packageInfo edits the package manager's own
 * entry, so any change made through it has to happen before start() for the activity to see it.
 */
package sggs.android.mydesire;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.os.Looper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class Cocos2dxActivityTest {
	private static final String PACKAGE = "sggs.android.mydesire";

	/**
	 * setup() takes the activity through creation and resume, so static state set during startup
	 * is ready when this returns.
	 */
	private Cocos2dxActivity start() {
		return Robolectric.buildActivity(Cocos2dxActivity.class).setup().get();
	}

	private static PackageInfo packageInfo() {
		return shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo(PACKAGE);
	}

	@Test
	public void startsWithShippedManifest() {
		// These differ from the asserted values, so the asserts show that startup assigned them.
		Cocos2dxActivity.stickShow = false;
		Cocos2dxActivity.stickScale = 1;
		assertFalse(start().isFinishing());
		assertTrue(Cocos2dxActivity.stickShow);
		assertEquals(90, Cocos2dxActivity.stickScale);
		assertEquals(2, Cocos2dxActivity.checkedId);
	}

	@Test
	public void finishesWhenAppIdDiffers() {
		// A metadata value that differs from the shipped one must make the activity finish itself
		// during setup.
		packageInfo().applicationInfo.metaData.putString("BaiduMobAd_APP_ID", "other");
		assertTrue(start().isFinishing());
	}

	@Test
	public void settingsSurviveClose() {
		ActivityController<Cocos2dxActivity> controller = Robolectric.buildActivity(Cocos2dxActivity.class).setup();
		Cocos2dxActivity.stickShow = false;
		Cocos2dxActivity.stickScale = 55;
		Cocos2dxActivity.checkedId = 1;
		// The fields are scrambled after close, so the asserts pass only if the next start
		// restores the values held at close.
		controller.pause().stop().destroy();
		Cocos2dxActivity.stickShow = true;
		Cocos2dxActivity.stickScale = 0;
		Cocos2dxActivity.checkedId = 0;
		start();
		assertFalse(Cocos2dxActivity.stickShow);
		assertEquals(55, Cocos2dxActivity.stickScale);
		assertEquals(1, Cocos2dxActivity.checkedId);
	}

	@Test
	public void gonglueButtonsDismiss() {
		start();
		for (int button : new int[] {AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE}) {
			Cocos2dxActivity.showGonglue();
			// Idling runs posted work on the main looper so the dialog is showing before it is
			// fetched.
			shadowOf(Looper.getMainLooper()).idle();
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			assertTrue(dialog.isShowing());
			assertEquals("查看攻略后将会失去探索的乐趣", shadowOf(dialog).getTitle());
			dialog.getButton(button).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			assertFalse(dialog.isShowing());
		}
	}

	@Test
	public void networkStatus() {
		Cocos2dxActivity activity = start();
		assertTrue(Cocos2dxActivity.checkNetWorkStatus());
		// With no active network, the check must report false.
		shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		assertFalse(Cocos2dxActivity.checkNetWorkStatus());
	}

	@Test
	public void versionAndSignature() {
		Signature signature = new Signature("0102");
		// Set before start so the activity reads this signature.
		packageInfo().signatures = new Signature[] {signature};
		start();
		assertEquals("版本号:1.0", Cocos2dxActivity.getVersionName());
		assertEquals(signature, Cocos2dxActivity.getPackageInfo());
	}
}
