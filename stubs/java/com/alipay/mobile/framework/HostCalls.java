package com.alipay.mobile.framework;

import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.TreeSet;

/**
 * Part of the host stand-in: the record of the host calls that leave this module (apps started or finished,
 * H5 pages, URL routes, Cabin, scheme, tracking). Each call is logged and kept in order, so the start command
 * can print them and tests can read them.
 */
public final class HostCalls {
    private static final List<String> CALLS = Collections.synchronizedList(new ArrayList<String>());

    private HostCalls() {
    }

    public static void record(String call) {
        Log.i("HostCalls", call);
        CALLS.add(call);
    }

    public static List<String> all() {
        synchronized (CALLS) {
            return new ArrayList<>(CALLS);
        }
    }

    public static void clear() {
        CALLS.clear();
    }

    /** A bundle as {k=v, ...} with sorted keys, so records read the same on every run. */
    public static String describe(Bundle bundle) {
        if (bundle == null) {
            return "null";
        }
        StringBuilder sb = new StringBuilder("{");
        for (String key : new TreeSet<>(bundle.keySet())) {
            if (sb.length() > 1) {
                sb.append(", ");
            }
            sb.append(key).append('=').append(bundle.get(key));
        }
        return sb.append('}').toString();
    }
}
