/*
 * Collects retention statistics for the app and reports them to an HTTP gateway as a JSON array of
 * numbered fields. Each value is cached in a static field and persisted through AppUtils key-value
 * storage, with a sentinel (0, -1, empty text or the text "null") meaning not yet loaded. Host
 * code calls init once, then onGameStart and onGameStop. Those record session times and, when a
 * day is due, fire a device report (act 304) on a worker thread, first fetching the server login
 * date (act 303) if none is stored. A separate daily report (act 305) carries the previous day's
 * play time and login count when a session starts on a new day.
 */
package com.ixsavo.stats;

import app.core.bridge.platform;

import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;

import com.e.e.ReferrerReceiver;

import com.gamesdk.util.AppUtils;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class ReturnTracker {
    /**
     * Pairs of lookup URL and the JSON key holding the country code; fetchCountryFromServers tries
     * the pairs in random order.
     */
    private static String[][] countrySources = new String[][]{{"http://ip-api.com/json", "countryCode"}, {"http://ipinfo.io/json", "country"}};
    public static Context appContext;
    /**
     * 46 integer slots where -1 means not yet loaded from storage; they fill report positions 26
     * to 71.
     */
    private static int[] spareInts = new int[]{-1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1,
            -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1};
    private static String uuid = "";
    public static String unknownValue = "unknown";
    /**
     * Counts failed attempts of the current device report; resetRetryCount zeroes it before each
     * new send sequence, so with maxRetries at 5 a report is tried at most five times.
     */
    private static int retryCount = 0;
    private static int maxRetries = 5;  // 重試次數
    public static int levelType = -1;
    /**
     * The literal text "null" marks an entry not yet loaded; the four entries fill report
     * positions 22 to 25.
     */
    public static String[] spareStrings = new String[]{"null", "null", "null", "null"};

    /**
     * Holds a day number (whole days since the epoch); -1 means not loaded, and 0 makes the next
     * shouldSendToday check return true.
     */
    private static long intervalSendDay = -1; // 上次發送的日期
    public static long serverLoginDate = 0; // 伺服器登錄的時間
    public static long clientLoginDay = 0;  // 用戶登錄的日期
    /**
     * Highest day offset already written to the login bitmap; updateLoginArray skips any day not
     * beyond it.
     */
    private static int intervalLoginDay = -1;  // 用戶登錄日期記錄的天數

    /**
     * Ten 32-bit units forming a login bitmap: bit b of unit u stands for day u*32+b+1 after first
     * login, covering 320 days.
     */
    public static int[] returnArray = new int[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0};  //用戶登錄天數的數據
    public static int firstVersionCode = 0;
    public static String channel = "";  // 渠道
    public static String subChannel = "";

    /**
     * -1 until read from storage, then 0 or 1; once it is 1 the Google id is no longer put in
     * reports.
     */
    private static int googleIdSent = -1;  // 谷歌id已發送
    public static String googleId = "";  // 谷歌id

    /**
     * Same three-state flag for the one-time device fields (model, screen, language, country, OS
     * version).
     */
    private static int deviceInfoSent = -1;  // 設備信息完成

    public static boolean started;

    /**
     * Must run before the entry points that use appContext. The first-version code, first login
     * day and uuid are written only when none is stored, so they keep their first-run values
     * across launches. The country lookup does network I/O, so it runs on its own thread.
     */
    public static void init(Activity context) {
        started = true;
        appContext = context;

        if (getFirstVersionCode() == 0) {
            saveFirstVersionCode();
        }

        if (getClientLoginDay() == 0) {
            saveClientLoginDay();
        }

        if (getUuid().equals("")) {
            setUuid(AppUtils.randomUuid());
        }

        new Thread(new Runnable() {
            public void run() {
                resolveCountry();
            }
        }).start();


        IntentFilter filter = new IntentFilter();
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        appContext.registerReceiver(new NetworkChangeReceiver(), filter);
    }

    /**
     * Sends a full report only when the stored send day lies before today; a full report marks
     * today on success, so later calls the same day do nothing.
     */
    public static void trySend() {
        if (shouldSendToday()) {
            resetRetryCount();
            sendDeviceReport(true);
        }
    }

    /**
     * For callers that did not run init: the given context is adopted only when none is set, and
     * the partial report it sends reads stored login units without adding today and leaves the
     * send day unmarked, so a full report can still go out the same day.
     */
    public static void initAndTrySend(Context context) {
        if (appContext == null) {
            appContext = context;
            AppUtils.context = appContext;
        }

        if (shouldSendToday()) {
            resetRetryCount();
            sendDeviceReport(false);
        }
    }

    public static void onGameStart() {
        if (shouldSendToday()) {
            // Without a server login date sendDeviceReport gives up, so the date is fetched first
            // and the fetch itself triggers the full report.
            if (getServerLoginDate() == 0) {
                requestServerLoginDate();
            } else {
                resetRetryCount();
                sendDeviceReport(true);
            }
        }

        // Session bookkeeping runs whether or not a report was due.
        ReturnTracker.recordEnterGame();
    }

    public static void onGameStop() {
        // Exit time is recorded before sending so the stored session totals are current.
        ReturnTracker.recordExitGame();

        // On the first-login day getIntervalDays is 0, so every stop that day sends a full report;
        // after that only when a day is due.
        if (getIntervalDays() == 0 || shouldSendToday()) {
            resetRetryCount();
            sendDeviceReport(true);
        }
    }

    public static void ignoreFlag(boolean ignore) {
    }

    /**
     * Fixed act 303 request whose JSON reply carries the server login date in its data field.
     */
    public static String getTestUrl() {
        String url = "http://tracker.example/remain/www/wwwroot/gateway.php?act=303&data=1&test=1";

        return url;
    }

    /**
     * Runs on a worker thread; on success it stores the date and chains into a full device report.
     * Any failure, including a missing data field, is only printed, so the date stays 0 and the
     * next due onGameStart tries again.
     */
    private static void requestServerLoginDate() {
        new Thread(new Runnable() {
            public void run() {
                try {
                    String url = getTestUrl();
                    AppUtils.log("Return", "展示请求地址(303)：:" + url);

                    InputStream is = openStream(url);

                    JSONObject jsonParams = AppUtils.readJson(is);
                    is.close();
                    AppUtils.log("Return", "Result:" + jsonParams.toString());

                    int result = jsonParams.getInt("data");

                    serverLoginDate = (long) result;
                    setServerLoginDate(serverLoginDate);

                    resetRetryCount();
                    sendDeviceReport(true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    // Try fetch country name from server, return result if successful, "unknown" otherwise
    public static String fetchCountryFromServers() {
        // The loop stops at the first answer other than unknownValue and skips an entry with an
        // empty URL; an exception leaves whatever value was reached last.
        String country = unknownValue;

        try {
            int[] ridx = {0, 1};
            List<Integer> perm = new ArrayList<Integer>();
            for (int i = 0; i < 2; i++) perm.add(ridx[i]);
            Collections.shuffle(perm);
            for (int i = 0; i < 2; i++) {
                String[] arr = countrySources[perm.get(i)];
                if (!arr[0].equals("")) {
                    country = fetchCountryFrom(appContext, arr[0], arr[1]);
                }
                if (!country.equals(unknownValue))
                    break;
            }
        } catch (Exception e) {
        }

        return country;
    }

    // Try fetch country name from one server, return result if successful, "unknown" otherwise
    public static String fetchCountryFrom(Context context, String src, String key) {
        // Any failure (no connection, bad JSON, missing key) is swallowed and yields unknownValue;
        // a present key is turned into text with toString.
        String country = unknownValue;
        try {
            InputStream is = openStream(src);
            String result = AppUtils.readString(is);
            is.close();
            AppUtils.log("Del:", "Ret:" + result);
            JSONObject json = new JSONObject(result);
            country = json.get(key).toString();
        } catch (Exception e) {
        }
        return country;
    }

    // Return cached result if available, fetch remotely, otherwise
    public static String resolveCountry() {
        // An empty or unknown cache entry triggers a network lookup whose result is stored even
        // when it is unknownValue, so a failed lookup is tried again on the next call. init and
        // sendDeviceReport call this from worker threads.
        String country = AppUtils.getString("returnCountry");
        if (country.equals("") || country.equals(unknownValue)) {
            country = fetchCountryFromServers();
            AppUtils.putString("returnCountry", country);
        }
        return country;
    }

    // Visitor's country
    public static String getCountry2() {
        // Unlike resolveCountry this never touches the network: it falls back to the device
        // locale's country code.
        String country = AppUtils.getString("returnCountry");
        if (country.equals("") || country.equals(unknownValue)) {
            country = Locale.getDefault().getCountry();
        }
        return country;
    }

    private static void resetRetryCount() {
        retryCount = 0;
    }

    // 設備報到請求
    private static void sendDeviceReport(final boolean full) {
        // Builds the 76-slot report array on a new thread and sends it as act 304. full=true adds
        // today to the login bitmap and, on success, marks today as sent; full=false only reads
        // the stored bitmap. A reply whose status is not 1 retries after five seconds by calling
        // this method again, which starts a fresh thread; exceptions are printed and not retried.
        try {
            new Thread(new Runnable() {
                public void run() {
                    try {
                        final JSONArray array = new JSONArray();
                        int i;

                        // 0: Uuid
                        final String sUuid = getUuid();
                        array.put(0, sUuid);
                        AppUtils.log("Return", "uuid:" + sUuid);

                        // 1: 服务器日期
                        final long filterDate = getServerLoginDate();
                        // No server date means the report cannot be dated, so nothing is sent and
                        // no flag changes.
                        if (filterDate == 0) {
                            AppUtils.log("return", "服务器时间不存在");
                            return;
                        }
                        array.put(1, filterDate);
                        AppUtils.log("Return", "date:" + filterDate);

                        // 2-11 暂存用户登录天数
                        if (full) {
                            // updateLoginArray may set today's bit and persist it; getLoginUnits
                            // only loads stored units for the current day offset.
                            returnArray = updateLoginArray();
                        } else {
                            returnArray = getLoginUnits(getIntervalDays());
                        }
                        for (i = 0; i < 10; i++) {
                            array.put(i + 2, returnArray[i]);
                            AppUtils.log("Return", "mReturnArray[" + i + "]:" + returnArray[i]);
                        }

                        // 12: 最初登陆版本号
                        int code = getFirstVersionCode();
                        array.put(12, code);
                        AppUtils.log("Return", "code:" + code);

                        // 13: 当前代码版本
                        int curCode = ReferrerReceiver.getVersionCode(appContext);
                        array.put(13, curCode);
                        AppUtils.log("Return", "curCode:" + curCode);

                        String deviceName = "";
                        String deviceScrren = "";
                        String language = "";
                        String country = "";
                        String deviceVersion = "";
                        // 14: 機型
                        if (!isDeviceInfoSent()) {
                            deviceName = Build.MODEL;
                            AppUtils.log("Return", "deviceName:" + deviceName);
                            // Each device field is logged in plain form, then passed through
                            // platform.getStringForAES before it goes into the array.
                            deviceName = platform.getStringForAES(deviceName);

                            // 15: 分辨率
                            deviceScrren = AppUtils.getScreenSize(appContext);
                            AppUtils.log("Return", "deciceScreen:" + deviceScrren);
                            deviceScrren = platform.getStringForAES(deviceScrren);

                            // 16: 語言
                            language = Locale.getDefault().getLanguage();
                            AppUtils.log("Return", "language:" + language);
                            language = platform.getStringForAES(language);

                            // 17: 國家
                            country = Locale.getDefault().getCountry();
                            AppUtils.log("Return", "country:" + country);
                            country = platform.getStringForAES(country);

                            // 18: 系統版本號
                            deviceVersion = Build.VERSION.RELEASE;
                            AppUtils.log("Return", "deviceVersion:" + deviceVersion);
                            deviceVersion = platform.getStringForAES(deviceVersion);
                        }
                        array.put(14, deviceName);
                        array.put(15, deviceScrren);
                        array.put(16, language);
                        // Position 17 prefers the cached or fetched country; only if its
                        // transformed text is empty does it fall back to the locale country, which
                        // is itself empty once device info has been sent.
                        String sCountry = resolveCountry();
                        sCountry = platform.getStringForAES(sCountry);
                        if (sCountry.equals("")) {
                            array.put(17, country);
                        } else {
                            array.put(17, sCountry);
                        }
                        array.put(18, deviceVersion);

                        // 19: 渠道號
                        String sChannel = getChannel();
                        array.put(19, sChannel);
                        AppUtils.log("Return", "channel:" + sChannel);

                        // 20: 谷歌id
                        String googleId_encrypt = "";

                        // The Google id is included only while it has not been marked sent and is
                        // non-empty.
                        if (!isGoogleIdSent()) {
                            googleId_encrypt = getGoogleId();
                            if (!googleId_encrypt.equals("")) {
                                googleId_encrypt = platform.getStringForAES(googleId_encrypt);
                                AppUtils.log("testGoogle", "googleId_encrypt:" + googleId_encrypt);
                            }
                        }
                        array.put(20, googleId_encrypt);

                        // 21:子渠道号
                        array.put(21, getSubChannel());

                        // 第22-25:暂存字符串
                        int len;
                        String[] probStrArray = getSpareStrings();
                        for (i = 0, len = probStrArray.length; i < len; i++) {
                            String str = probStrArray[i];
                            array.put(i + 22, str);
                        }

                        // 第26-71:暂存整形
                        int[] probIntArray = getSpareInts();
                        // Positions 26 to 71 follow because spareInts holds 46 values.
                        for (i = 0, len = probIntArray.length; i < len; i++) {
                            int num = probIntArray[i];
                            array.put(i + 26, num);
                        }

                        // 第72 : 玩游戏时间
                        array.put(72, AppUtils.getInt("BulldogGameTotalTimeSec"));

                        // 第73 : 玩过的最大关卡ID
                        array.put(73, AppUtils.getInt("CurMaxLevel"));

                        // 第74 : 累计播放广告(次数)
                        array.put(74, AppUtils.getInt("TotalAdShowNum"));

                        // 第75 : 留存游戏器类型
                        array.put(75, getLevelType());

                        // The request wraps the package name under p and the field array under i.
                        final JSONObject jsonData = new JSONObject();
                        jsonData.put("p", appContext.getPackageName());
                        jsonData.put("i", array);

                        final String url = buildGatewayUrl(304, jsonData);
                        AppUtils.log("tempReturn", "展示请求地址(304):" + url);
                        InputStream is = openStream(url);

                        final JSONObject jsonParams = AppUtils.readJson(is);
                        is.close();
                        AppUtils.log("tempReturn", "Result:" + jsonParams.toString());

                        // Status 1 is the only success reply. Example: from retryCount 0, failures
                        // raise it to 1, 2, 3 and 4 and each retries; the fifth failure makes it
                        // 5, which is not below maxRetries, so the chain stops after five
                        // attempts.
                        int stat = jsonParams.getInt("status");
                        if (stat != 1) {
                            if (++retryCount < maxRetries) {
                                try {
                                    Thread.sleep(5 * 1000);
                                } catch (Exception e) {
                                }
                                sendDeviceReport(full);
                            }
                            return;
                        }

                        // Mark success
                        if (!isDeviceInfoSent()) {
                            markDeviceInfoSent();
                        }
                        if (!isGoogleIdSent() && !googleId_encrypt.equals("")) {
                            AppUtils.log("testGoogle", "setSendGoogleIdFinished");
                            markGoogleIdSent();
                        }
                        // Only a full report marks the send day, which is what stops
                        // shouldSendToday from returning true again today.
                        if (full) {
                            markSendDay();
                        }
                    } catch (Exception ignored) {
                        ignored.printStackTrace();
                    }
                }
            }).start();
        } catch (Exception ignored) {
        }
    }


    //*************************************游戏过程留存统计****************************************
    public static int getLevelType() {
        // -1 means not loaded; the stored value is read once and then served from the field.
        if (levelType == -1) {
            levelType = AppUtils.getInt("return_levelType");
        }
        return levelType;
    }

    /**
     * A changed type is persisted and resets the send day so the next trigger sends a report
     * carrying it at position 75; an unchanged value does nothing.
     */
    public static void setLevelType(int type) {
        levelType = getLevelType();
        if (levelType != type) {
            AppUtils.log("tempReturn", "setLevelType_mLevelType:" + levelType + "," + type);
            levelType = type;
            AppUtils.putInt("return_levelType", levelType);
            resetSendDay();
        }
    }

    /**
     * Fills each slot through getSpareString and returns the shared static array itself.
     */
    public static String[] getSpareStrings() {
        for (int i = 0; i < spareStrings.length; i++) {
            spareStrings[i] = getSpareString(i);
        }
        return spareStrings;
    }

    /**
     * probIndex must be 0 to 3; the stored string is loaded only while the slot still holds the
     * text "null".
     */
    public static String getSpareString(int probIndex) {
        if (spareStrings[probIndex].equals("null")) {
            spareStrings[probIndex] = AppUtils.getString("Return_StringSpareList_" + probIndex);
        }
        return spareStrings[probIndex];
    }

    private static int[] getSpareInts() {
        for (int i = 0; i < spareInts.length; i++) {
            spareInts[i] = getSpareInt(i);
        }
        return spareInts;
    }

    /**
     * A slot holding -1 is reread from storage on each call, including when -1 is what storage
     * returns.
     */
    public static int getSpareInt(int probIndex) {
        int result;
        if (spareInts[probIndex] == -1) {
            spareInts[probIndex] = AppUtils.getInt("Return_IntSpareList_" + probIndex);
        }
        result = spareInts[probIndex];

        return result;
    }

    /**
     * Out-of-range indices are only logged. A changed value is persisted under
     * Return_IntSpareList_ plus the index and resets the send day so it goes out at the next
     * trigger.
     */
    public static void setSpareInt(int probIndex, int probVal) {
        if (probIndex < 0 || probIndex >= spareInts.length) {
            AppUtils.log("Return", "整形备用列表支持索引:(0-" + (spareInts.length - 1) + ")");
        } else {
            spareInts[probIndex] = getSpareInt(probIndex);
            if (spareInts[probIndex] != probVal) {
                AppUtils.log("return", "IntSpareIndex_" + probIndex + "_update:" + spareInts[probIndex] + "=>" + probVal);

                spareInts[probIndex] = probVal;
                AppUtils.putInt("Return_IntSpareList_" + probIndex, probVal);
                resetSendDay();
            }
        }
    }


    /*------------------------------------------------ uuid -----------------------------------------------------------*/
    /*
    uuid getter and setter
    */
    public static String getUuid() {
        // An empty field means not loaded, so storage is read until a non-empty uuid is found.
        if (uuid.equals("")) {
            uuid = AppUtils.getString("RandomUUID");
        }
        return uuid;
    }

    /**
     * Overwrites both the cache and the stored value; the uuid is position 0 of both reports.
     */
    public static void setUuid(String uid) {
        uuid = uid;
        AppUtils.putString("RandomUUID", uid);
    }

    /*
    服务器登录日期
     */
    public static long getServerLoginDate() {
        // Server date as received from act 303; 0 means none stored, which stops both reports from
        // being sent.
        if (serverLoginDate == 0) {
            serverLoginDate = AppUtils.getLong("ReturnServerLoginDate2");
        }
        return serverLoginDate;
    }

    public static void setServerLoginDate(long date) {
        serverLoginDate = date;
        AppUtils.putLong("ReturnServerLoginDate2", date);
    }

    public static long getClientLoginDay() {
        if (clientLoginDay == 0) {
            clientLoginDay = AppUtils.getLong("ReturnClientLoginDay2");
        }
        return clientLoginDay;
    }

    /**
     * Day numbers are whole days since the epoch in UTC, from millisecond time divided by
     * 86,400,000; example: 1,700,000,000,000 ms gives day 19,675.
     */
    public static void saveClientLoginDay() {
        Date curDate = new Date();
        long curTime = curDate.getTime() / 1000 / 60 / 60 / 24;

        clientLoginDay = curTime;
        AppUtils.putLong("ReturnClientLoginDay2", clientLoginDay);
    }

    //距首次登录的天数，第二天/第三天。。。
    public static int getIntervalDays() {
        // Returns days since the stored first login day, or 0 when none is stored or today is not
        // later. Example: first login day 19,675 and today 19,715 gives 40.
        Date curDate = new Date();
        long curTime = curDate.getTime() / 1000 / 60 / 60 / 24;
        long oldTime = getClientLoginDay();
        int intervalDays = (int) (curTime - oldTime);
        return (intervalDays > 0 && oldTime != 0) ? intervalDays : 0;
    }

    /**
     * Records the highest day offset already marked in the bitmap, both in the field and in
     * storage.
     */
    public static void setIntervalLoginDay(int intervalDays) {
        intervalLoginDay = intervalDays;
        AppUtils.putInt("ReturnIntervalLoginDay2", intervalLoginDay);
    }

    public static int getIntervalLoginDay() {
        if (intervalLoginDay == -1) {
            intervalLoginDay = AppUtils.getInt("ReturnIntervalLoginDay2");
        }
        return intervalLoginDay;
    }

    // 根据第n天（与用户首次登录的时间差），读取所需的登录记录单元
    public static int[] getLoginUnits(int day) {
        // posSum is the number of units covering days 1 to day, capped at 10. Example: day 40
        // gives 39/32+1 = 2 units; day 0 gives 1, since Java truncates -1/32 to 0. Stored units
        // are loaded only when all of those in-memory units are zero, so any nonzero in-memory
        // unit keeps its value.
        final int unitLen = 32;
        boolean hasSave;
        hasSave = false;

        int posSum = Math.min((day - 1) / unitLen + 1, returnArray.length);

        for (int i = 0; i < posSum; i++) {
            if (returnArray[i] != 0) {
                hasSave = true;
                break;
            }
        }

        if (hasSave == false) {
            for (int i = 0; i < posSum; i++) {
                returnArray[i] = AppUtils.getInt("ReturnUnitLoginDay2_" + i);
            }
        }
        return returnArray;
    }

    /**
     * Loads the units for the given day first so the in-memory array is current, then changes one
     * unit both in memory and in storage under ReturnUnitLoginDay2_ plus its index.
     */
    public static void setLoginUnit(int day, int loc, int result) {
        returnArray = getLoginUnits(day);
        returnArray[loc] = result;
        AppUtils.putInt("ReturnUnitLoginDay2_" + loc, result);
    }

    public static int[] updateLoginArray() {
        // 若同一天打开游戏多次数，则只需要计算一次
        int curDay = getIntervalDays();
        int oldDay = getIntervalLoginDay();

        AppUtils.log("Return", "curIntervalDay:" + curDay);
        AppUtils.log("Return", "oldIntervalDay:" + oldDay);

        // Offset 0 means the first login day or no stored first day; nothing is marked.
        if (curDay == 0) {
            AppUtils.log("Return", "没有数据");
            return returnArray;
        } else {
            // Offsets past 320 are clamped to 320, the last bit of the last unit, so any later day
            // sets that same bit.
            final int maxDay = 320;
            if (curDay > maxDay) {
                AppUtils.log("Return", "最大统计" + maxDay + "天");
                curDay = maxDay;
            }
        }

        // Loads units up to the last recorded offset, which covers every unit that can already
        // hold bits.
        returnArray = getLoginUnits(oldDay);

        AppUtils.log("Return", "mReturnArray:" + returnArray);

        // A repeated call on the same day sees curDay equal to oldDay and returns without writing.
        if (curDay <= oldDay) {
            AppUtils.log("Return", "不需要更新");
            return returnArray;
        } else {
            final int unitLen = 32;

            // Example: day 40 gives unit 1 and bit 7, so unit 1 is ORed with 128; day 320 gives
            // unit 9 and bit 31, which sets the int's sign bit.
            int curUnit = (curDay - 1) / unitLen;
            int curUnitDay = (curDay - 1) % unitLen;

            AppUtils.log("Return", "curUnit:" + curUnit);
            AppUtils.log("Return", "curUnitDay:" + curUnitDay);

            returnArray[curUnit] = returnArray[curUnit] | (1 << curUnitDay);
            AppUtils.log("Return", "mReturnArray_new:" + returnArray);

            // Persists the changed unit first, then the new highest offset.
            setLoginUnit(curDay, curUnit, returnArray[curUnit]);
            setIntervalLoginDay(curDay);
            return returnArray;
        }
    }

    /*************************************************************************************************************************
     * FirstVersionCode
     *************************************************************************************************************************/
    public static void saveFirstVersionCode() {
        // saves the version code of when client first played.
        firstVersionCode = ReferrerReceiver.getVersionCode(appContext);
        AppUtils.putInt("ReturnFirstVersionCode", firstVersionCode);
    }

    /**
     * Reads storage only while the field is 0; init saves the current version code only when this
     * returns 0, so the value stays the one from first install.
     */
    public static int getFirstVersionCode() {
        // 最初玩的版本号
        if (firstVersionCode == 0) {
            firstVersionCode = AppUtils.getInt("ReturnFirstVersionCode");
        }

        return firstVersionCode;
    }

    /*************************************************************************************************************************
     * ChannelCode
     *************************************************************************************************************************/
    public static void setChannel(String new_channel) {
        // 渠道号为字符串
        channel = getChannel();
        // A different channel is persisted and resets the send day so the next trigger reports it
        // at position 19.
        if (!channel.equals(new_channel)) {
            AppUtils.log("return", "mChannelUpdate:" + channel + "=>" + new_channel);
            channel = new_channel;
            AppUtils.putString("ReturnChannel", channel);
            resetSendDay();
        }
    }

    public static String getChannel() {
        if (channel.equals("")) {
            channel = AppUtils.getString("ReturnChannel");
        }
        return channel;
    }

    /**
     * Same pattern as setChannel for the sub-channel sent at position 21.
     */
    public static void setSubChannel(String value) {
        subChannel = getSubChannel();
        if (!subChannel.equals(value)) {
            AppUtils.log("return", "mChannelUpdate:" + subChannel + "=>" + value);
            subChannel = value;
            AppUtils.putString("ReturnSubChannel", subChannel);
            resetSendDay();
        }
    }

    public static String getSubChannel() {
        if (subChannel.equals("")) {
            subChannel = AppUtils.getString("ReturnSubChannel");
        }
        return subChannel;
    }


    /*
    谷歌id发送完成
     */
    private static boolean isGoogleIdSent() {
        // Any stored value other than 0 counts as sent.
        if (googleIdSent == -1) {
            googleIdSent = AppUtils.getInt("return_mIsSendGoogleIdFinished2");
        }

        return (googleIdSent != 0);
    }

    private static void markGoogleIdSent() {
        googleIdSent = 1;
        AppUtils.putInt("return_mIsSendGoogleIdFinished2", googleIdSent);
    }

    /*
    谷歌id
     */
    public static void setGoogleId(String newId) {
        AppUtils.log("testGoogle", "setGoogleId:" + googleId);
        // A new id is persisted and resets the send day; whether it is sent still depends on the
        // sent flag.
        if (!googleId.equals(newId)) {
            googleId = newId;
            AppUtils.putString("return_googleId", googleId);
            resetSendDay();
        }
    }

    public static String getGoogleId() {
        if (googleId == "") {
            googleId = AppUtils.getString("return_googleId");
        }
        AppUtils.log("testGoogle", "getGoogleId:" + googleId);
        return googleId;
    }

    /*
    设备发送完成
     */
    private static boolean isDeviceInfoSent() {
        // Any nonzero stored value counts as done.
        if (deviceInfoSent == -1) {
            deviceInfoSent = AppUtils.getInt("return_isSendDeviceInfoFinished2");
        }

        return (deviceInfoSent != 0);
    }

    private static void markDeviceInfoSent() {
        deviceInfoSent = 1;
        AppUtils.putInt("return_isSendDeviceInfoFinished2", deviceInfoSent);
    }

    /**
     * Due when today's day number is above the last send day; since resetSendDay stores 0, the
     * check after a reset returns true. The computed gap is only logged.
     */
    private static boolean shouldSendToday() {
        Date curDate = new Date();
        long curTime = curDate.getTime() / 1000 / 60 / 60 / 24;
        long oldTime = getSendDay();
        int intervalDays = (int) (curTime - oldTime);
        AppUtils.log("tempReturn", "IntervalSendDay2:" + intervalDays + ",oldtime:" + oldTime);
        return ((curTime > oldTime));
    }

    /**
     * Called by each setter when reported data changes, so the change goes out at the next trigger
     * instead of waiting a day.
     */
    public static void resetSendDay() {
        intervalSendDay = 0;
        AppUtils.putLong("ReturnIntervalSendDay2", intervalSendDay);
    }

    private static void markSendDay() {
        Date curDate = new Date();
        long curTime = curDate.getTime() / 1000 / 60 / 60 / 24;

        intervalSendDay = curTime;
        AppUtils.putLong("ReturnIntervalSendDay2", intervalSendDay);
    }

    private static long getSendDay() {
        if (intervalSendDay == -1) {
            intervalSendDay = AppUtils.getLong("ReturnIntervalSendDay2");
        }
        return intervalSendDay;
    }

    /**
     * The JSON text is placed inside square brackets in the data parameter as is, and test=1 is
     * always appended.
     */
    public static String buildGatewayUrl(int type, JSONObject jsonData) {
        String url = "http://tracker.example/remain/www/wwwroot/gateway.php?act=" + type + "&data=[" + jsonData.toString() + "]&test=1";
        return url;
    }

    /**
     * Opens a GET and returns the response stream, or prints the error and returns null on any
     * failure, including an HTTP error status that makes getInputStream throw; callers close the
     * stream.
     */
    public static InputStream openStream(String urlStr) {
        try {
            URL url = new URL(urlStr);
            HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setRequestMethod("GET");
            urlConnection.setDoInput(true);
            urlConnection.connect();

            // Read response.
            InputStream inputStream = urlConnection.getInputStream();

            return inputStream;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /************************************************************************************************
     * 留存统计增加
     ************************************************************************************************/
    public static long enterGameSec = 0;
    /**
     * Times in seconds from AppUtils.currentSeconds; 0 means not yet loaded from storage.
     */
    public static long exitGameSec = 0;
    /**
     * Day number whose stats sendEverydayReport has not yet delivered; it moves to today only
     * after a successful daily report.
     */
    public static long lastLoginDay = 0;
    /**
     * Format version sent at position 4 of the daily report.
     */
    public static int reportVersion = 1;

    // 进入游戏时，统计数据
    public static void recordEnterGame() {
        // Enter time is stored first, so enterSec below equals the current second. A first call
        // seeds the last login day with today. When the day has changed, the last day's stats are
        // sent before today's login is counted. A gap of at least 120 s since the last exit counts
        // as a login; example: exit at 10,000 s and enter at 10,150 s gives 150, counted, while
        // 10,100 gives 100, not counted. With no stored exit the gap is the whole current time, so
        // it counts.
        AppUtils.log("return_everyday", "enterGame");
        long curSec = AppUtils.currentSeconds();
        setEnterGameSec(curSec);
        long curDay = curSec / 60 / 60 / 24;
        long lastDay = getLastLoginDay();
        if (lastDay == 0) {
            setLastLoginDay(curDay);
            lastDay = curDay;
        }
        AppUtils.log("return_everyday", "curDay:" + curDay);
        AppUtils.log("return_everyday", "lastDay:" + lastDay);
        if (curDay != lastDay) { // 新的一天要发送数据给服务器
            AppUtils.log("return_everyday", "发送数据");
            sendEverydayReport();
        }
        long enterSec = getEnterGameSec();
        long exitSec = getExitGameSec();
        AppUtils.log("return_everyday", "enterSec:" + enterSec);
        AppUtils.log("return_everyday", "exitSec:" + exitSec);

        long sec = enterSec - exitSec;
        AppUtils.log("return_everyday", "间隔时间:" + sec);
        if (sec >= 2 * 60) { // 两分钟之上 会被认定为一条登录数据
            AppUtils.log("return_everyday", "添加登入数");
            recordLoginDay(curDay);
        }
    }

    // 退出游戏时，统计数据
    public static void recordExitGame() {
        // Session length is the current second minus the stored enter time and is added to the
        // exit day's total only when between 1 and 86,399 seconds; a missing enter time gives a
        // value too large, a later one a negative value. Example: enter 10,000 and exit 13,600
        // adds 3,600 s.
        AppUtils.log("return_everyday", "exitGame");
        long curSec = AppUtils.currentSeconds();
        setExitGameSec(curSec);
        long enterSec = getEnterGameSec();
        AppUtils.log("return_everyday", "curSec:" + curSec);
        AppUtils.log("return_everyday", "enterSec:" + enterSec);

        int sec = (int) (curSec - enterSec);
        AppUtils.log("return_everyday", "sec:" + sec);
        if (sec > 0 && sec < 86400) { // 忽略多余24小时的数据
            AppUtils.log("return_everyday", "添加使用时间");
            addUseTime(curSec / 60 / 60 / 24, sec);
        }
    }

    public static void setEnterGameSec(long sec) {
        enterGameSec = sec;
        AppUtils.putLong("ReturnEnterGameSec", sec);
    }

    public static long getEnterGameSec() {
        if (enterGameSec == 0) {
            enterGameSec = AppUtils.getLong("ReturnEnterGameSec");
        }
        return enterGameSec;
    }

    public static void setExitGameSec(long sec) {
        exitGameSec = sec;
        AppUtils.putLong("ReturnExitGameSec", sec);
    }

    public static long getExitGameSec() {
        if (exitGameSec == 0) {
            exitGameSec = AppUtils.getLong("ReturnExitGameSec");
        }
        return exitGameSec;
    }

    /**
     * Counts are kept per day under ReturnLoginDay_ plus the day number, so each day has its own
     * counter.
     */
    public static void recordLoginDay(long day) {
        int loginNum = getLoginDayCount(day);
        loginNum++;
        AppUtils.log("return_everyday", "curDay:" + day + ",loginNum:" + loginNum);
        String key = "ReturnLoginDay_" + day;
        AppUtils.putInt(key, loginNum);
    }

    public static int getLoginDayCount(long day) {
        String key = "ReturnLoginDay_" + day;
        return AppUtils.getInt(key);
    }

    /**
     * Accumulates seconds per day under ReturnUseTime_ plus the day number.
     */
    public static void addUseTime(long day, int sec) {
        int useSce = getUseTime(day);
        useSce += sec;
        AppUtils.log("return_everyday", "curDay:" + day + ",useSce:" + useSce);
        String key = "ReturnUseTime_" + day;
        AppUtils.putInt(key, useSce);
    }

    public static int getUseTime(long day) {
        String key = "ReturnUseTime_" + day;
        return AppUtils.getInt(key);
    }

    public static long getLastLoginDay() {
        if (lastLoginDay == 0) {
            lastLoginDay = AppUtils.getLong("ReturnLastLoginDay");
        }
        return lastLoginDay;
    }

    public static void setLastLoginDay(long day) {
        lastLoginDay = day;
        AppUtils.putLong("ReturnLastLoginDay", day);
    }


    public static int getReportVersion() {
        return reportVersion;
    }

    /**
     * Unlike getIntervalDays this is not clamped: it can be negative, and with no stored first day
     * it returns curDay unchanged.
     */
    public static int getDaysSinceClientLogin(long curDay) {
        long oldTime = getClientLoginDay();
        AppUtils.log("return_everyday", "oldtime:" + oldTime);
        int intervalDays = (int)(curDay - oldTime);
        return intervalDays;
    }

    public static void sendEverydayReport() {
        try {
            final JSONArray array = new JSONArray();
            // Captured before the thread starts and stored as the last login day only after a
            // status 1 reply, so a failed send leaves the old day to be reported at the next
            // new-day start.
            final long curDay = AppUtils.currentSeconds() / 60 / 60 / 24;

            //0: uuid
            final String uuid = getUuid();
            array.put(0, uuid);
            //lastDay
            long lastDay = getLastLoginDay();
            AppUtils.log("return_everyday", "lastDay:" + lastDay);

            //1:服务器时间
            int num = getDaysSinceClientLogin(lastDay);
            AppUtils.log("return_everyday", "num:" + num);

            long date = getServerLoginDate();
            AppUtils.log("return_everyday", "date:" + date);
            if (date == 0) {
                AppUtils.log("return_everyday", "却少服务器时间");
                return;
            }

            // The report is dated by adding num days, in seconds, to the server login date;
            // example: num 3 adds 259,200.
            array.put(1, date + num * 24 * 60 * 60);

            //2: 使用时间秒数
            long useTime = getUseTime(lastDay);
            // Play time and login count come from lastDay, the day being closed out, not from
            // today.
            array.put(2, useTime);

            //3: 登录次数
            long loginNum = getLoginDayCount(lastDay);
            array.put(3, loginNum);

            array.put(4, getReportVersion());

            new Thread(new Runnable() {
                public void run() {
                    try {
                        final JSONObject jsonArray = new JSONObject();
                        jsonArray.put("p", appContext.getPackageName());
                        jsonArray.put("i", array);

                        String url = buildEverydayUrl(305, jsonArray);
                        AppUtils.log("return_everyday", "sendEverydayRequest_url:" + url);
                        InputStream is = openStream(url);

                        final JSONObject jsonParams = AppUtils.readJson(is);
                        is.close();
                        AppUtils.log("return_everyday", "sendEverydayRequest_Result:" + jsonParams.toString());

                        int stat = jsonParams.getInt("status");
                        if (stat != 1) {
                            return;
                        }
                        setLastLoginDay(curDay);
                    } catch (Exception e) {
                    }
                }
            }).start();

        } catch (Exception e) {
        }
    }

    /**
     * Same URL format as buildGatewayUrl; sendEverydayReport uses it with act 305.
     */
    public static String buildEverydayUrl(int type, JSONObject jsonData) {
        String url = "http://tracker.example/remain/www/wwwroot/gateway.php?act=" + type + "&data=[" + jsonData.toString() + "]&test=1";
        return url;
    }


}
