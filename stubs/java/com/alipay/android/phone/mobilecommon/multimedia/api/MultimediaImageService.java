package com.alipay.android.phone.mobilecommon.multimedia.api;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.alipay.android.phone.mobilecommon.multimedia.graphics.load.DisplayImageOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Stand-in for the host's image loader: fetches nothing, shows the placeholder and records each requested URL. */
public class MultimediaImageService {
    private final List<String> urls = Collections.synchronizedList(new ArrayList<String>());

    public void loadImage(String url, ImageView view, Drawable placeholder, int width, int height, String bizId) {
        if (!TextUtils.isEmpty(url) && view != null) {
            view.setImageDrawable(placeholder);
            record(url);
        }
    }

    /** Without a placeholder in the options, a plain light-blue shape stands in for the fetched image. */
    public void loadImage(String url, ImageView view, DisplayImageOptions options, Object callback) {
        if (!TextUtils.isEmpty(url) && view != null) {
            view.setImageDrawable(new ColorDrawable(0xFFCFE3FA));
            record(url);
        }
    }

    public void optimizeView(View view, boolean pauseOnScroll, Object listener) {
    }

    /** Stand-in only: the URLs asked for so far, in order. */
    public List<String> loadedUrls() {
        synchronized (urls) {
            return new ArrayList<>(urls);
        }
    }

    private void record(String url) {
        Log.i("MultimediaImageService", "loadImage " + url);
        urls.add(url);
    }
}
