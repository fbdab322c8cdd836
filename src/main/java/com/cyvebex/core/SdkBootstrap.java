/*
 * Holds the host activity and main handler that the other SDK classes read, and forwards each
 * activity lifecycle callback to the ad, channel, Facebook and return-tracking modules. initSdk
 * must run first: it sets currentActivity, initializes the modules, installs a background listener
 * and starts first-launch handling. When the Facebook SDK reports that it is initialized,
 * checkFbReferrer may start a deferred app link fetch. retryHandler, fed by scheduleMessage
 * threads, retries that fetch up to twenty times at fifteen-second intervals and stores a matching
 * target URL as the referrer channel.
 */
package com.cyvebex.core;

import app.core.bridge.platform;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.facebook.FacebookSdk;
import com.facebook.appevents.a.AdUtils;
import com.facebook.applinks.AppLinkData;
import com.gamesdk.util.AppUtils;
import com.gamesdk.util.SdkConfig;
import com.e.a.a.AppState;
import com.e.e.ChannelSetup;
import com.e.e.ReferrerReceiver;
import com.e.b.FacebookManager;
import com.e.c.BackgroundListener;
import com.e.c.BackgroundManager;
import com.ixsavo.stats.ReturnTracker;

import java.util.ArrayList;
import java.util.List;

/**
 * Wires the SDK modules to the host activity and its lifecycle.
 */
public class SdkBootstrap {

	/* ========= core references ========= */
	public static Activity currentActivity;

	public static Handler mainHandler;

	public static List<String> firstPackageList = new ArrayList<>();
	public static List<String> secondPackageList = new ArrayList<>();
	public static List<String> thirdPackageList = new ArrayList<>();

	public static boolean isSdkReady = false;

	/**
	 * After Facebook initializes, this may start the app link fetch and then notifies
	 * deepLinkCallback if one is set.
	 */
	public static FacebookSdk.InitializeCallback facebookInitListener = new FacebookSdk.InitializeCallback() {
		@Override
		public void onInitialized() {
			AppUtils.log("FacebookSdk", "onInitialized");
			checkFbReferrer();
			notifyFacebookInitialized();
		}
	};

	public static InitCallback deepLinkCallback = null;

	/* ========= deferred app link ========= */

	private static boolean isDeepLinkHandled = false;
	private static int deepLinkRetryCount = 0;
	private static int deepLinkFailCount = 0;

	private static int maxDeepLinkRetry = 20;
	private static int maxDeepLinkFailCount = 20;

	private static int deepLinkRetryDelaySec = 15;

	/**
	 * Message 1 fetches the app link. Message 2 only counts fifteen-second ticks while no result
	 * has arrived, rescheduling itself until the count reaches maxDeepLinkRetry.
	 */
	private static Handler retryHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (1 == msg.what) {
				fetchFbAppLink();
			} else if (2 == msg.what) {
				if (!isDeepLinkHandled) {
					deepLinkRetryCount++;
					if (deepLinkRetryCount < maxDeepLinkRetry) {
						scheduleMessage(deepLinkRetryDelaySec, 2);
					}
				}
			}
		}
	};

	protected static String[] typeCodes = {"2"};
	public static int initStep = 0;
	public static boolean isPaused = false;

	public static void initSdk(Activity activity) {
		AdUtils.setActivity(activity);

		mainHandler = new Handler();

		// Must be set before anything else runs, because the preference helpers in
		// GameLaunchManager read it.
		currentActivity = activity;
		AppUtils.context = activity;

		AppUtils.log("CyveBexInit", "init");

		SdkConfig.init(activity);

		initModules();

		// getIntervalDays is offset by one, so a first-day user logs "loginDay1".
		logEvent("loginDay" + (ReturnTracker.getIntervalDays() + 1));

		BackgroundManager.setListener(new BackgroundListener() {
			@Override
			public void onBackground() {
				AppUtils.log("cyvebex", "进入后台");
				GameLaunchManager.recordEnterBackgroundTime();
			}

			@Override
			public void onForeground() {
				// The result is discarded here.
				GameLaunchManager.isBackgroundTimeout();
			}
		});

		GameLaunchManager.saveFirstLaunchData();

	}

	private static void initModules() {
		platform.init(currentActivity);

		platform.init(currentActivity);

		BackgroundManager.init(currentActivity);

		ChannelSetup.init(currentActivity);

		FacebookManager.init(currentActivity);

		ReturnTracker.init(currentActivity);

		AppState.activity = currentActivity;
	}

	private static void notifyFacebookInitialized() {
		if (deepLinkCallback != null) {
			deepLinkCallback.onReady();
		}
	}

	private static boolean isFbChannelGot() {
		String got = GameLaunchManager.getString("fbChannelGot");
		return got.equals("true");
	}

	/**
	 * Starts fetching the deferred app link when no referrer channel is known yet.
	 */
	private static void checkFbReferrer() {
		String referrerChannel = ReferrerReceiver.pidOfTrack(currentActivity);
		// The fetch starts when the referrer channel is empty or one of the "(not set)" forms, or
		// when no Facebook channel has been stored yet.
		if (referrerChannel.equals("") || referrerChannel.equals("(not set)") ||
				referrerChannel.equals("(not%20set)") || !isFbChannelGot()) {
			scheduleMessage(0, 1);
			scheduleMessage(deepLinkRetryDelaySec, 2);
		}
	}

	private static void scheduleMessage(final int delaySec, final int what) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// Each delay sleeps on its own new thread and then posts to retryHandler, so
					// the retry logic runs on that handler's thread.
					Thread.sleep(delaySec * 1000);
				} catch (Exception e) {
				}
				retryHandler.sendEmptyMessage(what);
			}
		}).start();
	}

	private static void fetchFbAppLink() {
		// Once "fbChannelGot" is stored, no further fetch is made, even when retries are still
		// queued.
		if (isFbChannelGot()) {
			return;
		}

		AppLinkData.fetchDeferredAppLinkData(currentActivity, new AppLinkData.CompletionHandler() {
			@Override
			public void onDeferredAppLinkDataFetched(AppLinkData appLinkData) {
				// Any callback, including a null result, stops the message-2 tick loop.
				isDeepLinkHandled = true;

				if (null != appLinkData) {
					Bundle linkData = appLinkData.getArgumentBundle();
					String dataInfo = linkData.toString();

					String targetUrl = linkData.getString("target_url");
					// Only target URLs starting with that scheme and host are stored; other link
					// data is dropped without a retry.
					if (targetUrl != null && !targetUrl.equals("") && targetUrl.startsWith("redgame://fb.com")) {
						ReferrerReceiver.putReferrerChannel(currentActivity, targetUrl);
						GameLaunchManager.putString("fbDeepLinkInfo", dataInfo);
						GameLaunchManager.putString("fbChannelGot", "true");
					}
				} else {
					// A null result schedules another fetch fifteen seconds later, at most until
					// maxDeepLinkFailCount failures.
					deepLinkFailCount++;
					if (deepLinkFailCount < maxDeepLinkFailCount) {
						scheduleMessage(deepLinkRetryDelaySec, 1);
					}
				}

			}
		});
	}

	/**
	 * Turns SDK logging on or off.
	 *
	 * @param enabled true to enable logging
	 */
	public static void setLogEnabled(boolean enabled) {
		AppUtils.debug = enabled;
		ChannelSetup.setDebugMode(enabled);
		FacebookManager.setDebugEnabled(enabled);
		ReturnTracker.ignoreFlag(enabled);
	}


	public static void onActivityStart() {
		AppUtils.log("return", "onStart");
		AdUtils.onStart();
	}

	public static void onActivityStop() {
		AdUtils.onStop();
		BackgroundManager.onStop();

		AppUtils.log("return", "onStop");
	}

	public static void onActivityPause()
	{
		AppUtils.log("return", "onPause");
		AdUtils.onPause();
		ChannelSetup.onPause();
		FacebookManager.onPause();
		ReturnTracker.onGameStop();
	}

	public static void onActivityResume()
	{
		AppUtils.log("return", "onResume");
		AdUtils.onResume();
		BackgroundManager.onResume();

		ChannelSetup.onResume();
		FacebookManager.onResume();
		// The channel is re-read on every resume before the session is started.
		ReturnTracker.setChannel(ChannelSetup.getChannel());
		ReturnTracker.onGameStart();

		// Runs on every resume; the report itself returns early once a previous run was confirmed.
		GameLaunchManager.sendGoogleAdIdForUuid();
	}

	public static void onActivityDestroy() {
		AppUtils.log("return", "onDestroy");
		AdUtils.onDestroy();
		FacebookManager.onDestroy();
	}

	/**
	 * @param channel passed on to the channel module
	 */
	public static void setChannel(String channel) {
		ChannelSetup.onPageStart(channel);
	}

	/**
	 * @param param passed on to the channel module
	 */
	public static void setCustomParam(String param) {
		ChannelSetup.onPageEnd(param);
	}

	/**
	 * Logs and reports an event.
	 */
	public static void logEvent(String event) {
		AppUtils.log("event", event);

		ChannelSetup.onEvent(event);
	}

	public static void setPlayerReady() {
		isPaused = true;
	}


}
