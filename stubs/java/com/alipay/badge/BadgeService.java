package com.alipay.badge;

import android.os.Handler;
import android.os.Looper;

import com.alipay.badge.widget.BadgePointView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Stand-in for the host's badge service: counts kept in memory per id in a "/" tree; registered badge views are
 * refreshed on the main thread whenever a count changes.
 */
public class BadgeService {
    private final Map<String, Integer> counts = new HashMap<>();
    private final Set<BadgePointView> views = Collections.newSetFromMap(new WeakHashMap<BadgePointView, Boolean>());

    public void add(String id) {
        synchronized (this) {
            Integer count = counts.get(id);
            counts.put(id, count == null ? 1 : count + 1);
        }
        refreshViews();
    }

    /** Clears the id's own count; the ids below it keep theirs. */
    public void dismiss(String id) {
        synchronized (this) {
            if (counts.containsKey(id)) {
                counts.put(id, 0);
            }
        }
        refreshViews();
    }

    public void dismissWithChildren(String id) {
        synchronized (this) {
            for (Map.Entry<String, Integer> entry : counts.entrySet()) {
                if (isAtOrBelow(entry.getKey(), id)) {
                    entry.setValue(0);
                }
            }
        }
        refreshViews();
    }

    /** The summed info of the given badge ids (each with the ids below it); null when none of them was ever added. */
    public synchronized BadgeInfo getBadgeInfo(String[] ids) {
        BadgeInfo info = null;
        for (String id : ids == null ? new String[0] : ids) {
            for (Map.Entry<String, Integer> entry : counts.entrySet()) {
                if (isAtOrBelow(entry.getKey(), id)) {
                    if (info == null) {
                        info = new BadgeInfo();
                    }
                    info.totalCount += entry.getValue();
                }
            }
        }
        return info;
    }

    public void registerBadgeView(BadgePointView view) {
        synchronized (this) {
            views.add(view);
        }
        refreshViews();
    }

    public synchronized void unregisterBadgeView(BadgePointView view) {
        views.remove(view);
    }

    private static boolean isAtOrBelow(String key, String id) {
        return key != null && id != null && (key.equals(id) || key.startsWith(id + "/"));
    }

    private void refreshViews() {
        Runnable refresh = new Runnable() {
            @Override
            public void run() {
                List<BadgePointView> registered;
                synchronized (BadgeService.this) {
                    registered = new ArrayList<>(views);
                }
                for (BadgePointView view : registered) {
                    BadgeInfo info = getBadgeInfo(new String[]{view.getBadgeId()});
                    view.showCount(info == null ? 0 : info.totalCount);
                }
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            refresh.run();
        } else {
            new Handler(Looper.getMainLooper()).post(refresh);
        }
    }
}
