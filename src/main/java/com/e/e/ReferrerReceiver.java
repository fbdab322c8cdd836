/*
 * Receives the Play Store install-referrer broadcast, stores the referrer string in the shared
 * preferences file, and derives a channel id from it with pidOfTrack. When a referrer is stored
 * and ReturnTracker has started, it updates the channel in ChannelSetup and ReturnTracker. Each
 * store also reports package, language, version code and the encoded referrer to a gateway on a
 * background thread. The stored "um_ReferrerChannel" value is the state that all readers share.
 */
package com.e.e;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.text.TextUtils;
import android.util.Log;

import com.ixsavo.stats.ReturnTracker;
import com.gamesdk.util.AppUtils;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Locale;

import org.json.JSONObject;

public class ReferrerReceiver extends BroadcastReceiver {

	private static String mUrlAddress = "http://stats.example/other/www/wwwroot/gateway.php";
    public static boolean mIsOfferWallTest;

	@Override
	public void onReceive(Context context, Intent intent) {
	    String action = intent.getAction();
	    // A referrer is stored from the broadcast only while none is saved yet, so repeated
	    // broadcasts keep the first one.
	    if (action.equals("com.android.vending.INSTALL_REFERRER")) {
		    String oldReferrerChannel = getReferrerChannel(context);
		    if (oldReferrerChannel.equals("")) {
			    String referrer = intent.getStringExtra(("referrer"));
			    Log.d("referrer", "DJDBroadcastReceiver--referrer:" + referrer + "packname:" + context.getPackageName());
			    if (!TextUtils.isEmpty(referrer)) {
			    	putReferrerChannel(context, referrer);
			    }  
		    }
	    }
	}
    
    public static void setOfferWallTest(boolean test) {
        mIsOfferWallTest = test;
    }
    
	public static void putReferrerChannel(final Context context, final String channel) {
		String oldReferrerChannel = getReferrerChannel(context);
		if (oldReferrerChannel.startsWith("redgame://fb.com")) {
			return;
		}
		SharedPreferences sp = context.getSharedPreferences("Cocos2dxPrefsFiles", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString("um_ReferrerChannel", channel);
		editor.commit();
		
		// 更新友盟渠道，发送广告请求
		if (ReturnTracker.started) {
			Log.d("referrer", "send updateUmChannel and Request...");
			ChannelSetup.saveTrackedChannel();
			ReturnTracker.setChannel(ChannelSetup.getChannel());
			ReturnTracker.trySend();
			com.cyvebex.core.GameLaunchManager.sendGoogleAdIdForUuid2();
		}
		
		// 开启线程，发送渠道
		final String packageName = context.getPackageName();
		final String language = getLanguage();
		final int versionCode = getVersionCode(context);
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					JSONObject info = new JSONObject();
					info.put("language", language);
					info.put("versionCode", versionCode);
					// The referrer is URL-encoded before it goes into the JSON, so "a=b&c" becomes
					// "a%3Db%26c".
					String referrer = URLEncoder.encode(new String(channel.getBytes(),"UTF-8"),"UTF-8");
					info.put("referrer", referrer);
					JSONObject json = new JSONObject();
					json.put("packname", packageName);
					json.put("info", info);
					
					String urlAdress = getUrlFromParameter(104, json);
					AppUtils.log("referrer", "展示请求地址(104):" + urlAdress);
					// The response body is never read. When the request fails, the helper returns
					// null, and the exception thrown by close is caught below and only printed.
					InputStream in = getInputStreamFromUrl(urlAdress);
					in.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}
	
	public static String getReferrerChannel(Context context) {
		SharedPreferences sp = context.getSharedPreferences("Cocos2dxPrefsFiles", Context.MODE_PRIVATE);
		return sp.getString("um_ReferrerChannel", "");
	}

    /**
     * Returns the text after the first begin marker up to the next end marker, or to the end of
     * the string when the end marker is empty. If either marker is missing it returns "". For
     * example, ("utm_source=abc&x=1", "utm_source=", "&") gives "abc".
     */
    public static String subStringFromRge(String str, String str_begin, String str_end) {
        String result = "";
        int inr_begin_id =str.indexOf(str_begin);
        if (inr_begin_id == -1) return result;
        inr_begin_id+=str_begin.length();
        if (!str_end.equals("")) {
            int inr_end_id = str.indexOf(str_end, inr_begin_id);
            if (inr_end_id == -1) return result;
            result = str.substring(inr_begin_id, inr_end_id);
        } else {
            result = str.substring(inr_begin_id);
        }
        return result;
    }
    
    /**
     * Returns the given result whenever target occurs anywhere in str, and "" otherwise.
     */
    public static String subStringFromFind(String str, String target, String result) {
        int inr_begin_id = str.indexOf(target);
        if (inr_begin_id == -1) return "";
        return result;
    }

    /**
     * The string is split on both '?' and '&' only when it contains '?'. The first "pid" segment
     * gives its value up to the first underscore, and the loop stops there even when that value is
     * empty, letting the fallbacks below run in order. For example, "pid=fb-ads_123&c=x" gives
     * "fb-ads", while an empty referrer gives "".
     */
    public static String pidOfTrack(Context context) {
        String pid = "";
        String reference = getReferrerChannel(context);
        String splitChange = reference.contains("?") ? "[?&]" : "&";
        String[] refs = reference.split(splitChange);
        for (int i=0; i < refs.length; i++) {
            String[] temp = refs[i].split("=");
            if (temp.length > 0 && temp[0].equals("pid")) {
                if (temp.length > 1) {
                    String[] parts = temp[1].split("_");
                    if (parts.length > 0) {
                        pid = parts[0];
                    }
                }
                break;
            }
        }
        if (pid.equals("")) {
            pid = subStringFromRge(reference, "utm_source=", "&");
        }
        if (pid.equals("")) {
            pid = subStringFromFind(reference, "mat_click_id", "mat_click_id");
        }
        if (pid.equals("")) {
            pid = subStringFromFind(reference, "adsplayload=CAE", "adsplayload");
        }
        if (pid.equals("")) {
            pid = subStringFromFind(reference, "campaigntype=a&network=", "campaigntype=a");
        }
        Log.v("Del:", "reference:" + reference);
        Log.v("Del:", "pid:" + pid);
        return pid;
    }
    
    /**
     * The test flag forces true; otherwise the pid must match a listed name exactly.
     */
    public static Boolean isOfferWallRef(Context context) {
        if (mIsOfferWallTest) {
            return true;
        }
        String refPid = pidOfTrack(context);
        String[] array = {"supersonicads", "tapjoy", "sponsorpay"};
        for (int i = 0; i < array.length; i++) {
            if (refPid.equals(array[i])) {
                return true;
            }
        }
        return false;
    }
    
    /**
     * Matches by prefix, so "fb-ads" matches "fb-", and the "campaigntype=a" result of
     * pidOfTrack's last fallback matches too.
     */
    public static Boolean isAdwordsFbRef(Context context) {
        String refPid = pidOfTrack(context);
        String[] array = {"adwords", "fb-", "campaigntype=a"};
        for (int i = 0; i < array.length; i++) {
            if (refPid.startsWith(array[i])) {
                return true;
            }
        }
        return false;
    }
    
    // 工具方法
	public static int getVersionCode(Context context) {
		// Returns 0 when the package lookup throws NameNotFoundException.
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_CONFIGURATIONS);
			return info.versionCode;
		} catch (NameNotFoundException e) {
			return 0;
		}
	}
	
	public static String getLanguage() {
		return Locale.getDefault().getLanguage();
	}
	
	/**
	 * The JSON is wrapped in brackets and added without URL encoding, and "test=1" is always
	 * appended; act 104 is the referrer report.
	 */
	public static String getUrlFromParameter(int act, JSONObject json) {
		String address = mUrlAddress + "?act=" + act + "&data=[" + json.toString() + "]&test=1";
		return address;
	}
	
	/**
	 * Returns null on any exception; on success the caller owns the stream and must close it.
	 */
	public static InputStream getInputStreamFromUrl(String urlAdress) {
		InputStream in = null;
		try {
			URL url = new URL(urlAdress);
			HttpURLConnection connection = (HttpURLConnection) url.openConnection();
			connection.setRequestMethod("GET");
			connection.setDoInput(true);
			connection.connect();
			in = connection.getInputStream();
		} catch (Exception e) {
			in = null;
			e.printStackTrace();
		}
		return in;
	}
	
}
