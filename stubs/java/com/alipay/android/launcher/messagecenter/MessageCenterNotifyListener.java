package com.alipay.android.launcher.messagecenter;

/** Stand-in for the host's message-centre push listener. */
public interface MessageCenterNotifyListener {
    void onMessageReceive(String bizType, String message);
}
