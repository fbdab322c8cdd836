package com.facebook.appevents.a.a;

import android.app.Activity;

import com.facebook.appevents.vungle.c_2;

import java.util.HashMap;
import java.util.Map;

/**
 * Base platform adapter holding the activity, platform number, app id, and ad adapters keyed by ad
 * id. Unknown platform numbers get this base, whose lifecycle hooks do nothing.
 */
public class b_2 {
    protected Activity c;
    protected Map<String, a_2> d = new HashMap<String, a_2>( );
    protected int b;
    protected String a_5;

    public static b_2 a(int adPlatform) {
        b_2 platformAdapter = null;
        switch (adPlatform) {
            case 0:
                platformAdapter = new com.facebook.appevents.a.a.a.a_2();
                break;
            case 2:
                platformAdapter = new com.facebook.appevents.a.a.c.a_2();
                break;
            case 3:
                platformAdapter = new com.facebook.appevents.a.a.b.a_2();
                break;
            case 4:
                platformAdapter = new c_2();
                break;
            case 5:
                platformAdapter = new com.facebook.appevents.a.a.g.a_2();
                break;
            case 7:
                platformAdapter = new com.facebook.appevents.a.a.e.a_2();
                break;
            case 8:
                platformAdapter = new com.facebook.appevents.a.a.f.a_2();
                break;
            default:
                platformAdapter = new b_2();
        }
        return platformAdapter;
    }

    public void a(final Activity activity, final int adPlatform, String appId) {
        this.c = activity;
        this.b = adPlatform;
        this.a_5 = appId;
    }

    /**
     * The first adapter registered for an ad id is kept, and later ones are ignored.
     */
    public void a(String adId, a_2 adapter) {
        if (!d.containsKey(adId)) {
            d.put(adId, adapter);
        }
    }

    // maps an ad type to its platform: 306 belongs to platform 3, the rest by their last two digits
    public static int b(int adapterType) {
        if (adapterType == 306) {
            return 3;
        }
        // For example 104 gives 4 and 400 gives 0, while 306 would give 6 without the check above.
        return adapterType % 100;
    }

    public void a() {

    }


    public void b() {

    }

    public void d() {

    }

    public void e() {

    }

    public void c() {

    }

    /**
     * The base never consumes the back press.
     */
    public boolean f() {
        return false;
    }
}
