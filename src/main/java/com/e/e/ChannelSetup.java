/*
 * Picks an analytics app key and secret and a channel name, saves both in the shared preferences
 * file, then starts the StatsAgent session and passes lifecycle, event and page calls on to it.
 * init must run first, because every other method uses the stored activity. init calls
 * loadAppKeys, which reads cached keys or picks them from a JSON resource by country, weight or
 * channel. It then calls resolveChannelAndInit, which chooses a stored, custom, referrer-derived
 * or default channel and passes it to startSession. ReferrerReceiver supplies the referrer channel
 * through pidOfTrack and can later overwrite the stored channel through saveTrackedChannel.
 */
package com.e.e;

import android.app.Activity;
import android.util.Log;

import com.gamesdk.util.AppUtils;
import com.g.a.StatsConfig;
import com.g.a.a.StatsAgent;

import java.util.Locale;
import java.util.Map;

import org.cocos2dx.lib.R;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChannelSetup {
	private static Activity activity;
	private static boolean initialized;
	private static String channel = "";
	
	/**
	 * These defaults are not keys themselves but preference names under which the real key and
	 * secret are cached, used unless the CurAppKey or CurAppSecret preferences name others.
	 */
	private static String defaultAppKey = "um_appKey(new)";
	private static String defaultAppSecret = "um_appSecret(new)";
	private static String currentAppKey = "";
	private static String currentAppSecret = "";
	private static String appKey = "";
	private static String appSecret = "";
	
	private static String prefsName = "Cocos2dxPrefsFiles";
	private static String defaultChannel = "Other";
	/**
	 * When non-empty, this wins over the referrer channel in resolveChannelAndInit and stops
	 * saveTrackedChannel from overwriting the stored channel.
	 */
	private static String customChannel = "";
	
	/**
	 * The activity must be stored before loadAppKeys, since every preference read uses it, and
	 * keys must be loaded before the channel step, because startSession passes appKey.
	 */
	public static void init(Activity activity) {
		ChannelSetup.activity = activity;

		loadAppKeys();
		
		// 解析友盟渠道，初始化友盟统计
		resolveChannelAndInit();
		AppUtils.log("umeng:","init:" + appKey);
	}

	public static void setDebugMode(boolean value) {
		AppUtils.debug = value;
	}
	public static void onResume() {
		StatsAgent.onResume(activity);
	}

	/**
	 * The channel is saved before the agent starts, so later getChannel calls return it without
	 * another preference read; prepare runs before start.
	 */
	public static void startSession(String appKey, String channel) {
		setChannel(channel);
		initialized = true;
		StatsAgent.prepare(activity);
		StatsConfig.InitCallback cb = new StatsConfig.InitCallback(activity, appKey, channel);
		StatsAgent.start(cb);
		AppUtils.log("um_start", "um初始化完成" + "id:" + appKey + "渠道:" + channel);
	}
	
	public static int initState = 0;

	/**
	 * The channel is chosen in this order: stored channel, then customChannel, then the referrer
	 * pid, then "Other". For example, with nothing stored and referrer
	 * "utm_source=google-play&utm_medium=organic", pidOfTrack gives "google-play", which is
	 * started and saved.
	 */
	public static void resolveChannelAndInit() {
		String umChannel = ChannelSetup.getChannel();
		if (umChannel.equals("")) {
			String trackedChannel = customChannel;
			if (!customChannel.equals("")) {
				AppUtils.log("um_onResume","本地没有友盟渠道，使用自定义渠道");
				startSession(appKey, trackedChannel);
			} else {
				AppUtils.log("um_onResume","本地没有友盟渠道，开启线程等待渠道");
				trackedChannel = ReferrerReceiver.pidOfTrack(activity);
				if (trackedChannel.equals("")) {
					AppUtils.log("um_onResume", "um渠道获取失败");
					AppUtils.log("um_onResume", "使用默认渠道 关闭线程");
					String defaultChannel = ChannelSetup.defaultChannel;
					startSession(appKey, defaultChannel);
				} else {
					AppUtils.log("um_onResume", "um渠道获取完成 关闭线程");
					startSession(appKey, trackedChannel);
				}
			}
		} else {
			AppUtils.log("um_onResume","本地有渠道，直接初始化");
			startSession(appKey, umChannel);
		}
	}
	
	public static void onPause() {
		StatsAgent.onPause(activity);
	}
	public static void onEvent(String eventId) {
		StatsAgent.onEvent(ChannelSetup.activity, eventId);
	}
	/**
	 * num is passed to the agent as the event's numeric value.
	 */
	public static void onEventWithParams(String eventId, Map<String, String> kvs, int num) {
		StatsAgent.onEventValue(ChannelSetup.activity, eventId, kvs, num);
	}
	public static void onPageStart(String pageName) {
		StatsAgent.onPageStart(pageName);
	}
	public static void onPageEnd(String pageName) {
		StatsAgent.onPageEnd(pageName);
	}
	public static void setPeriod(int period) {
		StatsAgent.setPeriod(period);
	}	

	/**
	 * The key is first looked up under the preference name held in currentAppKey. Only when that
	 * is empty does the um_type resource choose a loader, and each loader writes its result back
	 * under that same name, so the next launch reads the cache. An unknown um_type, or any
	 * exception here, leaves appKey empty.
	 */
	public static void loadAppKeys() {
		currentAppKey = AppUtils.getPrefString(activity, prefsName, "CurAppKey");
		if (currentAppKey.equals("")) {
			currentAppKey = defaultAppKey;
		}
		currentAppSecret = AppUtils.getPrefString(activity, prefsName, "CurAppSecret");
		if (currentAppSecret.equals("")) {
			currentAppSecret = defaultAppSecret;
		}
		appKey = AppUtils.getPrefString(activity, prefsName, currentAppKey);
		appSecret = AppUtils.getPrefString(activity, prefsName, currentAppSecret);
		
		if (appKey.equals("")) {
			// 加载KEY
			try {
				String umType = activity.getResources().getString(R.string.um_type);
				if (umType.equals("country")) {
					loadKeysByCountry(); // 按国家加载KEY
				} else if (umType.equals("weight")) {
					loadKeysByWeight(); // 按权重加载KEY
				} else if (umType.equals("channel")) {
					loadKeysByChannel(); // 按渠道加载KEY
				}
			} catch (Exception e) {}
		}
	}
	
	/**
	 * Looks up the entry named by the locale's country code, such as "US". When that gives an
	 * empty appKey, it uses the "default" entry. On a JSONException nothing is cached and the
	 * earlier values stay.
	 */
	public static void loadKeysByCountry() {
		try {
			String country = Locale.getDefault().getCountry();
			String json = activity.getResources().getString(R.string.um_country_list);
			JSONObject jo = new JSONObject(json);
			JSONObject jc = AppUtils.getJsonObject(jo, country);
			appKey = AppUtils.getJsonString(jc, "appKey");
			appSecret = AppUtils.getJsonString(jc, "appSecret");
			if (appKey.equals("")) {
				jc = AppUtils.getJsonObject(jo, "default");
				appKey = AppUtils.getJsonString(jc, "appKey");
				appSecret = AppUtils.getJsonString(jc, "appSecret");
			}
			AppUtils.putPrefString(activity, prefsName, currentAppKey, appKey);
			AppUtils.putPrefString(activity, prefsName, currentAppSecret, appSecret);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * The weight array's length sets how many candidates there are. Entry i of the appKey and
	 * appSecret arrays pairs with weight i, and the index returned by AppUtils.pickByWeight
	 * chooses the pair that is cached.
	 */
	public static void loadKeysByWeight() {
		try {
			String json = activity.getResources().getString(R.string.um_weight_list);
			JSONObject jo = new JSONObject(json);
			JSONArray jl1 = AppUtils.getJsonArray(jo, "appKey");
			JSONArray jl2 = AppUtils.getJsonArray(jo, "appSecret");
			JSONArray jl3 = AppUtils.getJsonArray(jo, "weight");
			int[] ia;
			String[] sa1, sa2;
			ia = new int[jl3.length()];
			sa1 = new String[jl3.length()];
			sa2 = new String[jl3.length()];
			for (int i = 0; i < ia.length; i++) {
				ia[i] = AppUtils.getArrayInt(jl3, i);
				sa1[i] = AppUtils.getArrayString(jl1, i);
				sa2[i] = AppUtils.getArrayString(jl2, i);
			}
			int index = AppUtils.pickByWeight(ia);
			appKey = sa1[index];
			appSecret = sa2[index];
			AppUtils.putPrefString(activity, prefsName, currentAppKey, appKey);
			AppUtils.putPrefString(activity, prefsName, currentAppSecret, appSecret);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Uses the same lookup and "default" fallback as the country loader, but keys the JSON by the
	 * pid taken from the install referrer.
	 */
	public static void loadKeysByChannel() {
		try {
			String channel = ReferrerReceiver.pidOfTrack(activity);
			Log.v("setUmId_channel", "channel:" + channel);
			String json = activity.getResources().getString(R.string.um_channel_list);
			JSONObject jo = new JSONObject(json);
			JSONObject jc = AppUtils.getJsonObject(jo, channel);
			appKey = AppUtils.getJsonString(jc, "appKey");
			appSecret = AppUtils.getJsonString(jc, "appSecret");
			if (appKey.equals("")) {
				jc = AppUtils.getJsonObject(jo, "default");
				appKey = AppUtils.getJsonString(jc, "appKey");
				appSecret = AppUtils.getJsonString(jc, "appSecret");
			}
			AppUtils.putPrefString(activity, prefsName, currentAppKey, appKey);
			AppUtils.putPrefString(activity, prefsName, currentAppSecret, appSecret);
			Log.v("setUmId_channel", "mAppKey:" + appKey);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * The preference is read only while the field is empty, so an empty stored value is read again
	 * on each call.
	 */
	public static String getChannel() {
		if (channel.equals("")) {
			channel = AppUtils.getPrefString(activity, prefsName, "um_channel");
		}
		return channel;
	}
	public static void setChannel(String channel) {
		ChannelSetup.channel = channel;
		AppUtils.putPrefString(activity, prefsName, "um_channel", channel);
	}
	/**
	 * Only a non-empty pid is written, so a failed referrer parse never clears a channel that is
	 * already stored.
	 */
	public static void saveTrackedChannel() {
		if (!customChannel.equals("")) {
			return;
		}
		String channel = ReferrerReceiver.pidOfTrack(activity);
		if (!channel.equals("")) {
			setChannel(channel);
		}
	}
	
}
