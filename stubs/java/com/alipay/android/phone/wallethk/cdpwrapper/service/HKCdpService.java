/*
 * getCdpData parses the data file on the calling thread and only posts the callback, so even a
 * failure reaches the caller once the main looper runs.
 */
package com.alipay.android.phone.wallethk.cdpwrapper.service;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alipay.android.phone.wallethk.cdpwrapper.bean.HKCdpContentInfo;
import com.alipay.android.phone.wallethk.cdpwrapper.bean.HKCdpGetSpaceInfoCallback;
import com.alipay.android.phone.wallethk.cdpwrapper.bean.HKCdpSpaceInfo;
import com.alipay.iap.android.common.errorcode.IAPError;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;

/**
 * Stand-in for the host's content-space service: spaces come from "cdpSpaces" of the data file (system property
 * voucher.data.file, default stubs/data/sample.json), read on each call. A space that is not there succeeds with
 * null; an unreadable file fails. The answer is posted to the main thread.
 */
public class HKCdpService {
    public void getCdpData(String spaceCode, final HKCdpGetSpaceInfoCallback callback) {
        Handler main = new Handler(Looper.getMainLooper());
        final HKCdpSpaceInfo spaceInfo;
        try {
            spaceInfo = readSpace(spaceCode);
        } catch (Exception e) {
            final IAPError error = new IAPError();
            error.errorCode = "CDP_DATA_UNREADABLE";
            error.errorMessage = "cannot read space " + spaceCode + ": " + e;
            main.post(new Runnable() {
                @Override
                public void run() {
                    callback.onFailure(error);
                }
            });
            return;
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(spaceInfo);
            }
        });
    }

    private static HKCdpSpaceInfo readSpace(String spaceCode) throws Exception {
        String path = System.getProperty("voucher.data.file", "stubs/data/sample.json");
        JSONObject root = JSON.parseObject(new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8));
        JSONObject spaces = root == null ? null : root.getJSONObject("cdpSpaces");
        JSONObject space = spaces == null ? null : spaces.getJSONObject(spaceCode);
        if (space == null) {
            return null;
        }
        HKCdpSpaceInfo info = new HKCdpSpaceInfo();
        info.type = space.getString("type");
        info.hkCdpContentInfos = new ArrayList<>();
        JSONArray contents = space.getJSONArray("contents");
        for (int i = 0; contents != null && i < contents.size(); i++) {
            JSONObject item = contents.getJSONObject(i);
            HKCdpContentInfo content = new HKCdpContentInfo();
            content.data = item.getString("data");
            // An item without its own spaceCode takes the requested one; a space without contents
            // gives an empty list, not null.
            content.spaceCode = item.containsKey("spaceCode") ? item.getString("spaceCode") : spaceCode;
            info.hkCdpContentInfos.add(content);
        }
        return info;
    }
}
