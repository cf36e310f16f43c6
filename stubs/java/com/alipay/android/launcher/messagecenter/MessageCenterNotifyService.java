package com.alipay.android.launcher.messagecenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** Stand-in for the host's message-centre push channel: keeps listeners per biz type; deliver feeds them a message. */
public class MessageCenterNotifyService {
    private final Map<String, Set<MessageCenterNotifyListener>> listeners = new HashMap<>();

    public synchronized void addListener(String bizType, MessageCenterNotifyListener listener) {
        Set<MessageCenterNotifyListener> set = listeners.get(bizType);
        if (set == null) {
            set = new LinkedHashSet<>();
            listeners.put(bizType, set);
        }
        set.add(listener);
    }

    /** Stand-in only: pushes a message to the listeners of bizType on the calling thread; returns how many got it. */
    public int deliver(String bizType, String message) {
        List<MessageCenterNotifyListener> targets;
        synchronized (this) {
            Set<MessageCenterNotifyListener> set = listeners.get(bizType);
            targets = set == null ? new ArrayList<MessageCenterNotifyListener>() : new ArrayList<>(set);
        }
        for (MessageCenterNotifyListener listener : targets) {
            listener.onMessageReceive(bizType, message);
        }
        return targets.size();
    }
}
