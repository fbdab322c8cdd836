package com.facebook.appevents.a;

import java.util.ArrayList;
import java.util.List;

/**
 * a() returns the single shared list itself, not a copy, so all callers see the same changes.
 */
public class a_2 {
    private static List<String> a = new ArrayList<String>();

    public static List<String> a() {
        return a;
    }
}
