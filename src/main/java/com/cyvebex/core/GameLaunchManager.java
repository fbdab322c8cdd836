/*
 * Keeps the SDK's static launch state and wraps one SharedPreferences file through typed get/put
 * helpers. Each helper reads or commits synchronously through SdkBootstrap.currentActivity, so
 * SdkBootstrap.initSdk must have set that activity before any of them runs. openAppOrPrompt either
 * launches an installed package or shows a non-cancelable store prompt and stores the package
 * under armPackageKey. startInstallCheck then polls that key from one background thread and
 * reports the install. sendGoogleAdIdForUuid reports the ad id, or a persisted random UUID, until
 * the server confirms it, and a channel in the reply starts sendGoogleAdIdForUuid2. Both sent
 * flags are cached in static fields and mirrored in preferences, so a confirmed report is not
 * repeated after a restart.
 */
package com.cyvebex.core;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.gamesdk.util.AppDataSaver;
import com.gamesdk.util.AppUtils;
import com.gamesdk.util.GoogleAdUrlBuilder;
import com.gamesdk.util.PackageListProvider;
import com.gamesdk.util.SdkConfig;
import com.e.e.ChannelSetup;
import com.e.e.ReferrerReceiver;
import com.ixsavo.stats.ReturnTracker;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Launch state, preference storage, promoted-app prompts and Google ad id reporting.
 */
public class GameLaunchManager {

	private static String defaultText = "";

	private static String defaultLabel = "";

	private static String defaultNote = "";

	/* ========== log tag ========== */
	public static String launchTag = "GameLaunch";

	/* ========== status variables ========== */
	public static String pendingChannel = "";
	public static Random random = new Random();


	public static int adPositionLimit = 20;
	public static int maxRetryCount = 3;

	/**
	 * Compared in isBackgroundTimeout against a difference of AppUtils.currentSeconds values, so
	 * the unit is seconds.
	 */
	public static int backgroundThresholdSec = 600;

	public static int launchCount = 0;
	public static int sessionCount = 0;
	public static boolean isFirstLaunch = false;

	private static boolean reservedFlag = false;
	public static boolean isAdEnabled = true;
	public static boolean launchFlag = false;
	private static boolean enabledFlag = true;

	/* ========== keys ========== */
	public static String umengDayKey = "umengDay";

	public static String updateAdIdKey = "updateAdId";

	public static String updateAdIdAfterWeekKey = "updateAdId_afterWeek";
	public static String updateLevelDataKey = "updateLevelData";
	public static String isStatisticsKey = "isStatistics";
	public static String adClickNoAdSecKey = "adClickNoAdSec";

	public static String umKey = "um";
	public static String isShowAdPromptNumKey = "isShowAdPromptNum";
	public static String isForceUpdateKey = "isForceUpdate";
	public static String forceUpdateTargetPackageKey = "forceUpdateTargetPackageName";
	public static String isForceUpdateNativeDataKey = "isForceUpdateNativeData";

	/**
	 * Preference key for the package still awaiting install; an empty value means nothing is
	 * pending, and the polling thread clears it after reporting.
	 */
	public static String armPackageKey = "__armPackage__";
	public static String qtTag = "__qt__";

	/* ========== cross-thread variables ========== */
	public static Thread checkUserTaskThread = null;
	public static boolean isInitDone = false;

	public static int adShowCount = 0;

	public static boolean isRewardedReady = false;


	public static int minGrade = 1;
	public static int gradeThreshold = 5;


	public static String fbGameAbTestIdxKey = "FbGameAdABTestIdx";
	public static String applovinAbTestIdxKey = "ApplovinABTestIdx";

	public static boolean isAbTestReady = false;

	public static int adParamIndex = -1;
	/**
	 * Lazily filled from the "adParameters" preference; an empty object means it is not loaded
	 * yet, so getAdParameters reads the preference again.
	 */
	public static JSONObject adParameters = new JSONObject();

	public static int lastAdTypeIdx = -1;
	public static boolean isGoogleAdInit = false;
	public static int loginDayCount = 0;

	private static Map<String, String> sharedValueCache = new HashMap<>();

	private static String defaultFlagValue = "nothing";

	private static int clickCount = 0;
	private static int showCount = 0;

	private static String prefsFileName = "Cocos2dxPrefsFiles";

	private static int lastSessionId = 0;

	public static int userGrade = 0;

	private static Map<String, String> pendingPrefs = new HashMap<>();

	private static int retryCount = 0;

	private static int errorCount = 0;

	private static boolean isFirstLaunchFlag = true;

	public static String adPositionTimeGameOverKey = "AdPositionTime_GameOver";

	private static Map<String, Long> timeCache = new HashMap<>();
	private static long lastTimeMs = 0L;
	private static boolean isTimeValid = true;

	public static long lastLaunchTime = 0L;

	public static long totalPlayTime = 0L;

	/**
	 * Stays -1 until setUserGrade stores a grade.
	 */
	private static int userGradeCache = -1;

	private static String[] stringCache = new String[0];

	private static int lastGradeIdx = -1;

	private static long lastEnterTimeMs = -1L;

	private static String fbAppHoursKey = "FbAppHours";

	private static Thread googleAdThread = null;

	/**
	 * An empty string means the UUID has not been read from preferences in this process yet.
	 */
	private static String uuidCache = "";

	/**
	 * Time at which the app went to the background, -1 if not recorded.
	 */
	public static long enterBackgroundTime = -1L;

	public static int extraCount = 0;

	/**
	 * Once true, isGoogleAdIdSent stops reading the preference; markGoogleAdIdSent sets it
	 * together with the stored flag.
	 */
	public static boolean googleAdIdSent = false;

	public static boolean googleAdId2Sent = false;

	/**
	 * Launches the app if it is installed, otherwise shows a dialog that opens its store page.
	 */
	public static void openAppOrPrompt(String type, final String pkg, String saveFlag) {
		// Only type "1" with a non-empty package does anything. A non-numeric type such as "x"
		// makes Integer.parseInt throw NumberFormatException to the caller.
		if (!"".equals(type)) {
			int iType = Integer.parseInt(type);
			if (iType == 1) {
				if (!"".equals(pkg)) {
					final Activity activity = SdkBootstrap.currentActivity;
					final String title = SdkConfig.dialogTitle;
					final String message = SdkConfig.dialogMessage;
					final String positiveText = SdkConfig.dialogButton;

					if (AppUtils.isAppInstalled(activity, pkg)) {
						AppUtils.log(qtTag,"start app:"+pkg);
						AppUtils.launchApp(activity, pkg);
					} else {
						// The dialog is built and shown on the UI thread, because this method may
						// be called from any thread.
						activity.runOnUiThread(new Runnable() {
							public void run() {

								DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener()
								{
									@Override
									public void onClick(DialogInterface dialog, int which) {
										if (which == DialogInterface.BUTTON_POSITIVE) {
											AppUtils.logInfo(qtTag,"open store");

											AppUtils.openStore(activity, pkg);

											reportPackageEvent("QTClick", pkg);
											// Re-enters after the store opens; while the package
											// is still not installed, this shows the prompt again
											// and calls startInstallCheck, which is guarded
											// against a second thread.
											openAppOrPrompt(type, pkg, saveFlag);

											// The package list is saved only when saveFlag is
											// exactly "1".
											if ("1".equals(saveFlag)) {
												AppUtils.logInfo(qtTag,"save app data.");
												new AppDataSaver(activity,new PackageListProvider(){
													@Override
													public List<String> getFirstList(){
														return SdkBootstrap.firstPackageList;
													}
													@Override
													public List<String> getSecondList(){
														return SdkBootstrap.secondPackageList;
													}
													@Override
													public List<String> getThirdList(){
														return SdkBootstrap.thirdPackageList;
													}
												}).save(pkg);
											}
										}
									}
								};

								AlertDialog.Builder builder = new AlertDialog.Builder(activity)
										.setTitle(title)
										.setMessage(message)
										.setCancelable(false)
										.setPositiveButton(positiveText, listener);
								AlertDialog alert = builder.create();
								alert.show();

								reportPackageEvent("QTShow", pkg);

								// remember the package so the install check can detect it
								putString(GameLaunchManager.armPackageKey, pkg);
							}
						});
					}
					// Runs on both branches, so polling starts even when the app was already
					// installed; the null check inside keeps it to one thread.
					startInstallCheck();
				}
			}
		}
	}

	public static void reportPackageEvent(String eventName,String packageName) {
		Map<String, String> params = new HashMap<>();
		params.put("packagename", packageName);
		// Each package event carries a single "packagename" parameter; the third argument is
		// passed unchanged.
		ChannelSetup.onEventWithParams(eventName, params, 1);
	}

	/**
	 * Polls every 15 seconds whether the promoted app has been installed.
	 */
	public static void startInstallCheck() {
		AppUtils.log("nora", "checkUserTask");

		Runnable checkTask = new Runnable()
		{
			public void run() {
				// The loop never ends. An interrupt during sleep is only printed and polling
				// continues, so the thread lives as long as the process.
				for (;;) {
					AppUtils.log(qtTag,"检查强推是否有下载完成的app(十五秒钟一次)");

					try {
						Thread.sleep(15000L);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}

					// The key is re-read every round, so a package stored later by openAppOrPrompt
					// replaces the one being watched.
					String pkgName = getString(armPackageKey);
					if (!"".equals(pkgName)) {
						if (AppUtils.isAppInstalled(SdkBootstrap.currentActivity, pkgName)) {
							// The key is cleared before the event is sent, so each install is
							// reported once; with key "" the next rounds do nothing.
							putString(GameLaunchManager.armPackageKey, "");
							AppUtils.log(qtTag,"instaled app:"+pkgName);

							GameLaunchManager.reportPackageEvent("QTInstalled", pkgName);
						}
					}

				}

			}
		};
		// only one polling thread is started
		if (checkUserTaskThread == null) {
			checkUserTaskThread = new Thread(checkTask);
			checkUserTaskThread.start();
		}
	}

	/**
	 * Detects a new user and stores the first-launch defaults.
	 */
	public static void saveFirstLaunchData() {
		// This logs the value from before the check, which is false on a fresh process.
		AppUtils.log("FirstLaunch", "saveData:" + isFirstLaunch);
		// A user counts as new when "isNewUser_1" reads 0, which getInt also returns when the key
		// was never written.
		isFirstLaunch = isNewUser();
		AppUtils.log("FirstLaunch", "mIsFirstLaunch:" + isFirstLaunch);

		new Thread(new Runnable(){
			public void run(){
				if (isFirstLaunch){
					setUserGrade(0);
					// Writing 1 makes isNewUser false on every later launch, so these defaults are
					// applied once per install.
					putInt("isNewUser_1", 1);
					AppUtils.log("FirstLaunch", "setFirstLaunchFalse:" + isFirstLaunch);
					markUpdateVersionUser();
					SdkBootstrap.setChannel("0");
					SdkBootstrap.setCustomParam("0");
				}
				AppUtils.log("CyveBexInit", "mIsFirstLaunch:" + isFirstLaunch);
			}
		}).start();
	}

	/**
	 * Returns one value of the stored ad parameters, or "" if missing.
	 */
	public static String getAdParameter(String key) {
		// Reloads through getAdParameters, so a missing key yields "" rather than an exception.
		adParameters = getAdParameters();
		String value = getJsonString(adParameters, key);
		AppUtils.log("CyveBex", "mJSONParameters_key:" + key + ",sValue:" + value);
		return value;
	}

	/**
	 * Loads the ad parameters from preferences when not loaded yet.
	 */
	public static JSONObject getAdParameters() {
		try {
			// The preference is parsed only while the cached object is empty. If it is missing,
			// getString gives "", new JSONObject("") throws, the error is swallowed, and the empty
			// object stays so the next call retries.
			if (adParameters.length() <= 0) {
				String json = getString("adParameters");
				adParameters = new JSONObject(json);
			}
		} catch (JSONException e) {

		}
		return adParameters;
	}

	private static String getJsonString(JSONObject obj, String key) {
		String result = "";
		try {
			// JSONObject.getString throws for a missing key; that exception is caught and "" is
			// returned instead.
			result = obj.getString(key);
		} catch (Exception e ) {

		}
		return result;
	}


	private static boolean isNewUser(){
		int isNewUser = getInt("isNewUser_1");
		return isNewUser == 0;
	}

	private static void markUpdateVersionUser(){
		// The key is the app version with a fixed suffix, for example version "1.2" gives
		// "1.2isUpdateVersionUser".
		String key = AppUtils.getVersion(SdkBootstrap.currentActivity) + "isUpdateVersionUser";
		putInt(key, 1);
	}

	public static void putString(String key, String value) {
		SharedPreferences.Editor editor = SdkBootstrap.currentActivity.getSharedPreferences(prefsFileName, 0).edit();
		editor.putString(key,value);
		// commit writes synchronously, so the value is on disk before the method returns; this
		// blocks the calling thread.
		editor.commit();
	}

	public static String getString(String key) {
		SharedPreferences user = SdkBootstrap.currentActivity.getSharedPreferences(prefsFileName, 0);
		return user.getString(key, "");
	}

	private static void putBoolean(String key, boolean value) {
		SharedPreferences.Editor editor = SdkBootstrap.currentActivity.getSharedPreferences(prefsFileName, 0).edit();
		editor.putBoolean(key,value);
		editor.commit();
	}

	private static boolean getBoolean(String key, boolean defaultValue) {
		SharedPreferences user = SdkBootstrap.currentActivity.getSharedPreferences(prefsFileName, 0);
		return user.getBoolean(key, defaultValue);
	}

	private static void putInt(String key, int value) {
		SharedPreferences.Editor editor = SdkBootstrap.currentActivity.getSharedPreferences(prefsFileName, 0).edit();
		editor.putInt(key,value);
		editor.commit();
	}

	private static int getInt(String key) {
		SharedPreferences user = SdkBootstrap.currentActivity.getSharedPreferences(prefsFileName, 0);
		// A missing key reads as 0, which isNewUser depends on.
		return user.getInt(key, 0);
	}


	/**
	 * Updates the in-memory cache, persists "UserGrade" and forwards the grade to ChannelSetup, in
	 * that order.
	 */
	public static void setUserGrade(int grade) {
		userGradeCache = grade;
		putInt("UserGrade", userGradeCache);
		ChannelSetup.setPeriod(grade);
	}

	/* ---------------- UUID ---------------- */

	/**
	 * Returns the stored random UUID, creating and saving one if needed.
	 */
	public static String getUuid() {
		// Lookup runs in three tiers: memory cache, then the "RandomUUID" preference, then a new
		// UUID that is saved, so one value is kept for the life of the install.
		if (uuidCache.equals("")) {
			uuidCache = getString("RandomUUID");
			if (uuidCache.equals("")) {
				uuidCache = AppUtils.randomUuid();
				setUuid(uuidCache);
			}
		}
		return uuidCache;
	}

	public static void setUuid(String id) {
		uuidCache = id;
		putString("RandomUUID", uuidCache);
	}

	/* ---------------- background time ---------------- */

	public static void recordEnterBackgroundTime() {
		enterBackgroundTime = AppUtils.currentSeconds();
		AppUtils.log("cyvebex_loadRes", "setEnterBackgroundTime:" + enterBackgroundTime);
	}

	/**
	 * True when the app stayed in the background for at least 600 seconds.
	 */
	public static boolean isBackgroundTimeout() {
		// -1 means no background entry was recorded yet, so a first foreground never counts as a
		// timeout.
		if (enterBackgroundTime == -1L) {
			return false;
		} else {
			// The elapsed time is in seconds, as AppUtils.currentSeconds returns them, so 600 is ten
			// minutes.
			long elapsed = AppUtils.currentSeconds() - enterBackgroundTime;
			// For example, entering the background at 1000 and returning at 1600 gives 600, which
			// is at least 600 and returns true.
			return elapsed >= backgroundThresholdSec;
		}
	}

	/* ---------------- Google Ad ID send ---------------- */

	/**
	 * Reports the Google ad id (or the UUID) once and applies a returned channel.
	 */
	public static void sendGoogleAdIdForUuid() {
		new Thread(new Runnable()
		{
			public void run() {
				try {
					AppUtils.log("GoogleAdId", "sendGoogleAdIdForUUID");
					// Skips the request once a previous run got status 1.
					if (isGoogleAdIdSent()) {
						AppUtils.log("GoogleAdId", "sendGoogleAdIdForUUID_\u5df2\u53d1\u9001");
						return;
					}
					String coId = AppUtils.getGoogleAdId(SdkBootstrap.currentActivity);
					if (coId.equals("")) {
						// no ad id available, fall back to the UUID
						AppUtils.log("GoogleAdId", "GoogleAdId\u4e0d\u5b58\u5728");
						coId = GameLaunchManager.getUuid();
					}

					// The UUID is always sent; when no ad id exists, coId is also the UUID, so
					// both values match.
					String urlStr = GoogleAdUrlBuilder.buildUuidUrl(SdkBootstrap.currentActivity.getPackageName(), GameLaunchManager.getUuid(), coId);
					AppUtils.log("GoogleAdId", "getGppgleAdIdUrlForUUIDUrl:" + urlStr);

					JSONObject result = AppUtils.parseJson(AppUtils.request(urlStr));
					AppUtils.log("GoogleAdId", "GoogleAdId\u53d1\u9001\u7ed3\u679c:" + result.toString());

					int status = AppUtils.getInt(result, "status");
					// Only status 1 marks the report as sent. Any other status leaves the flag
					// false, so the next onActivityResume sends it again.
					if (status == 1) {
						AppUtils.log("GoogleAdId", "GoogleAdId\u53d1\u9001\u6210\u529f");
						GameLaunchManager.markGoogleAdIdSent();
					}

					// The reply's "data" array carries the channel at index 0 and the sub-channel
					// at index 1; an empty channel is ignored.
					JSONArray accArray = AppUtils.getJsonArray(result, "data");
					if (accArray.length() != 0) {
						String channelStr = AppUtils.getArrayString(accArray, 0);
						String subChannelStr = AppUtils.getArrayString(accArray, 1);
						if (!channelStr.equals("")) {
							ChannelSetup.setChannel(channelStr);
							ReturnTracker.setChannel(channelStr);
							ReturnTracker.setSubChannel(subChannelStr);
							ReturnTracker.trySend();
							putString("s2sChannel", channelStr);
							// The second report runs only after a channel has been stored under
							// "s2sChannel", which it needs.
							sendGoogleAdIdForUuid2();
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	public static boolean isGoogleAdIdSent() {
		// The preference is read only while the static flag is false, so after one true read it is
		// not touched again.
		if (!googleAdIdSent) {
			googleAdIdSent = getBoolean("IsSendGoogleAdIdForUUIDFininshed", false);
		}
		return googleAdIdSent;
	}

	public static void markGoogleAdIdSent() {
		googleAdIdSent = true;
		putBoolean("IsSendGoogleAdIdForUUIDFininshed", true);
	}

	/**
	 * Reports the Google ad id together with the stored s2s channel, once.
	 */
	public static void sendGoogleAdIdForUuid2() {
		new Thread(new Runnable()
		{
			public void run() {
				try {
					AppUtils.log("GoogleAdId", "sendGoogleAdIdForUUID2");
					// The whole report is skipped unless ReferrerReceiver.isAdwordsFbRef returns
					// true for the current activity.
					if (ReferrerReceiver.isAdwordsFbRef(SdkBootstrap.currentActivity)) {
						String channelStr = GameLaunchManager.getString("s2sChannel");
						// Without the channel stored by the first report there is nothing to send,
						// so it returns.
						if (channelStr.equals("")) {
							return;
						}

						if (GameLaunchManager.isGoogleAdId2Sent())
						{
							AppUtils.log("GoogleAdId", "sendGoogleAdIdForUUID2_\u5df2\u53d1\u9001");
							return;
						}

						String coId = AppUtils.getGoogleAdId(SdkBootstrap.currentActivity);
						// Unlike the first report, there is no UUID fallback here; without an ad
						// id it stops.
						if (coId.equals("")) {
							AppUtils.log("GoogleAdId", "GoogleAdId2\u4e0d\u5b58\u5728");
							return;
						}

						String urlStr = GoogleAdUrlBuilder.buildChannelUrl(SdkBootstrap.currentActivity.getPackageName(), coId, channelStr);
						AppUtils.log("GoogleAdId", "getGppgleAdIdUrlForUUIDUrl:" + urlStr);

						JSONObject result = AppUtils.parseJson(AppUtils.request(urlStr));
						AppUtils.log("GoogleAdId", "GoogleAdId2\u53d1\u9001\u7ed3\u679c:" + result.toString());

						int status = AppUtils.getInt(result, "status");
						if (status == 1) {
							AppUtils.log("GoogleAdId", "GoogleAdId2\u53d1\u9001\u6210\u529f");
							GameLaunchManager.markGoogleAdId2Sent();
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	public static boolean isGoogleAdId2Sent() {
		if (!googleAdId2Sent) {
			googleAdId2Sent = getBoolean("IsSendGoogleAdIdForUUID2Fininshed", false);
		}
		return googleAdId2Sent;
	}

	public static void markGoogleAdId2Sent() {
		googleAdId2Sent = true;
		putBoolean("IsSendGoogleAdIdForUUID2Fininshed", true);
	}

}
