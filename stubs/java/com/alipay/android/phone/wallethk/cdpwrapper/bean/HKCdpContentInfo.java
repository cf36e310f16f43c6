package com.alipay.android.phone.wallethk.cdpwrapper.bean;

/** Stand-in for the host's content-space item: its data (a JSON string) and the space it belongs to. */
public class HKCdpContentInfo {
    public String data;
    public String spaceCode;
}
