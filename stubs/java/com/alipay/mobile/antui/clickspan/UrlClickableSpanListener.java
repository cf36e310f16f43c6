package com.alipay.mobile.antui.clickspan;

import android.content.Context;

/** Stand-in for the host's AntUI link-span callback: told the URL of the link that was tapped. */
public interface UrlClickableSpanListener {
    void onClick(Context context, String url);
}
