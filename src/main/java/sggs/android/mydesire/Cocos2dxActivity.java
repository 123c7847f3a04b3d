/*
 * Hosts the native game activity and keeps three static settings: stick visibility, stick scale
 * and a selected id. They are loaded from default shared preferences in onCreate and written back
 * in onPause. The static helpers all reach the app through the activity field set in onCreate, so
 * they need onCreate to have run first. showAd and showGonglue post their work to a Handler
 * created on the main thread, so callers on other threads can use them. StatService is told of
 * each resume and pause.
 */
package sggs.android.mydesire;

import android.app.AlertDialog;
import android.app.NativeActivity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;

import com.baidu.mobstat.StatService;

import org.cocos2dx.lib.Cocos2dxHelper;

public class Cocos2dxActivity extends NativeActivity{
	/**
	 * Holds the most recently created instance; every static helper dereferences it.
	 */
	static Cocos2dxActivity activity;
	public static boolean stickShow = true;
	public static int stickScale = 90;
	public static int checkedId = 0;


    /**
     * Created in onCreate on the UI thread, so runnables posted to it run there.
     */
    protected Handler sMainThreadHandler = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this;
		sMainThreadHandler = new Handler();
		
		// Close the activity when the configured Baidu app id doesn't match
		if (!getMetaData("BaiduMobAd_APP_ID").equals("YOUR_BAIDU_APP_ID")) {
			finish();
		}

		SharedPreferences share = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		stickShow = share.getBoolean("stickShow", true);
		stickScale = share.getInt("stickScale", 90);
		// The stored default is 2 while the field starts at 0, so a first launch gets 2.
		checkedId = share.getInt("checkedId", 2);
	}
	
	/**
	 * Looks the key up in the manifest meta-data; "" remains if the lookup throws, and
	 * Bundle.getString gives null for an absent key.
	 */
	private String getMetaData(String keyString) {
		String result = "";
		ApplicationInfo appInfo;
		try {
			appInfo = getPackageManager().getApplicationInfo(getApplicationInfo().packageName, PackageManager.GET_META_DATA);
			result = appInfo.metaData.getString(keyString);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	
	private void addAd(){
		if(System.currentTimeMillis()<1409038122116l){
			
		}
		
	}
	

	@Override
	protected void onResume() {
		StatService.onResume(this);
		super.onResume();
		
		Cocos2dxHelper.runOnGLThread(new Runnable() {
			
			@Override
			public void run() {
			}
		});
	}
	
	@Override
	protected void onPause() {
		SharedPreferences share = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		SharedPreferences.Editor edit = share.edit();
		edit.putBoolean("stickShow", stickShow);
		edit.putInt("stickScale", stickScale);
		edit.putInt("checkedId", checkedId);
		// The static settings are written synchronously on every pause, so changes made while
		// running are saved before the game closes.
		edit.commit();

		StatService.onPause(this);
		super.onPause();
	}
	
	@Override
	protected void onDestroy() {
		// Ends the whole process, so static fields reset and are reloaded from preferences on the
		// next launch.
		android.os.Process.killProcess(android.os.Process.myPid());
		super.onDestroy();
	}
	
	
	static public void showAd(){
		// The network check and the ad call both run on the main thread through this post.
		activity.sMainThreadHandler.post(new Runnable() {
			@Override
			public void run() {
				if(checkNetWorkStatus()){
					activity.addAd();
				}
			}
		});
	}
	
	static public void showGonglue(){
		activity.sMainThreadHandler.post(new Runnable() {
			@Override
			public void run() {
				AlertDialog.Builder builder = new AlertDialog.Builder(activity);

				builder.setTitle("查看攻略后将会失去探索的乐趣");
				builder.setPositiveButton("查看", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
				builder.setNegativeButton("算了", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
				// show() returns the dialog, which is then made dismissible by touching outside;
				// both buttons only dismiss it.
				AlertDialog dialog = builder.show();
				dialog.setCanceledOnTouchOutside(true);
				builder.setCancelable(true);
			}
		});
	}
	
	public static boolean checkNetWorkStatus(){
		boolean netStatus = false;
		ConnectivityManager connectivityManager = (ConnectivityManager)activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network the result stays false.
		if (connectivityManager.getActiveNetworkInfo() != null){
			netStatus = connectivityManager.getActiveNetworkInfo().isAvailable(); 
		}
		return netStatus;
	}

	public static Signature getPackageInfo(){
		Signature ret = null;
		try {
			PackageInfo packageInfo = activity.getPackageManager().getPackageInfo("sggs.android.mydesire", PackageManager.GET_SIGNATURES);
			// Only the first signature is returned; null remains if the package name is not found.
			ret = packageInfo.signatures[0];
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return ret;
	}

	public static String getVersionName(){
		String ret = "";
		try {
			PackageInfo packageInfo = activity.getPackageManager().getPackageInfo("sggs.android.mydesire", PackageManager.GET_SIGNATURES);
			// The version name gets a label prefix; "" remains if the lookup fails.
			ret = "版本号:" + packageInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return ret;
	}


}
