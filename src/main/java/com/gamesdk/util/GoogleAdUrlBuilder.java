package com.gamesdk.util;

import com.e.e.ReferrerReceiver;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The two Google ad id reports on the stats gateway: act 105 ties the ad id to the uuid, act 106 to
 * the s2s channel. The gateway answers {"status":..,"data":[channel, subChannel]}.
 */
public class GoogleAdUrlBuilder {

    public static String buildUuidUrl(String packageName, String uuid, String googleAdId) throws JSONException {
        JSONObject info = new JSONObject();
        info.put("uuid", uuid);
        info.put("googleAdId", googleAdId);
        return buildUrl(105, packageName, info);
    }

    public static String buildChannelUrl(String packageName, String googleAdId, String channel) throws JSONException {
        JSONObject info = new JSONObject();
        info.put("googleAdId", googleAdId);
        info.put("channel", channel);
        return buildUrl(106, packageName, info);
    }

    private static String buildUrl(int act, String packageName, JSONObject info) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("packname", packageName);
        json.put("info", info);
        return ReferrerReceiver.getUrlFromParameter(act, json);
    }
}
