package com.facebook.appevents.a;

import java.util.ArrayList;
import java.util.List;

/**
 * getIds() returns the single shared list itself, not a copy, so all callers see the same changes.
 */
public class TestDevices {
    private static List<String> ids = new ArrayList<String>();

    public static List<String> getIds() {
        return ids;
    }
}
