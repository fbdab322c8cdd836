/* Stand-in for the stats agent SDK (com.g.a): only what this project calls. Keeps what it is given; sends nothing. */
package com.g.a.a;

import android.content.Context;

import com.g.a.StatsConfig;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class StatsAgent {
    public static volatile boolean prepared;
    /** appKey and channel of the started session; null before start. */
    public static volatile String appKey;
    public static volatile String channel;
    public static volatile boolean resumed;
    /** Event ids, and "id{k=v, ...}" for events with values. */
    public static final List<String> events = new CopyOnWriteArrayList<>();
    /** "start:name" / "end:name" in call order. */
    public static final List<String> pages = new CopyOnWriteArrayList<>();
    public static volatile int period;

    public static void prepare(Context context) {
        prepared = true;
    }

    public static void start(StatsConfig.InitCallback config) {
        appKey = config.appKey;
        channel = config.channel;
    }

    public static void onResume(Context context) {
        resumed = true;
    }

    public static void onPause(Context context) {
        resumed = false;
    }

    public static void onEvent(Context context, String eventId) {
        events.add(eventId);
    }

    public static void onEventValue(Context context, String eventId, Map<String, String> kvs, int value) {
        events.add(eventId + (kvs == null ? "{}" : new TreeMap<>(kvs).toString()));
    }

    public static void onPageStart(String page) {
        pages.add("start:" + page);
    }

    public static void onPageEnd(String page) {
        pages.add("end:" + page);
    }

    public static void setPeriod(int value) {
        period = value;
    }
}
