package com.alipay.android.phone.wallethk.cdpwrapper.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.android.phone.wallethk.cdpwrapper.bean.HKCdpSpaceInfo;

/** Stand-in for the host's content-space view: a banner that shows the text of the space's first content. */
public class HKCdpBaseView extends FrameLayout {
    public HKCdpBaseView(Context context) {
        super(context);
    }

    /** Known type: "BANNER"; any other type gives null. */
    public static HKCdpBaseView buildView(Context context, String type) {
        return "BANNER".equalsIgnoreCase(type) ? new HKCdpBaseView(context) : null;
    }

    public void startPrepareView(HKCdpSpaceInfo spaceInfo) {
        removeAllViews();
        if (spaceInfo == null || spaceInfo.hkCdpContentInfos == null || spaceInfo.hkCdpContentInfos.isEmpty()
                || spaceInfo.hkCdpContentInfos.get(0) == null) {
            return;
        }
        TextView text = new TextView(getContext());
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        text.setPadding(padding, padding, padding, padding);
        text.setBackgroundColor(Color.rgb(0xFF, 0xF1, 0xD6));
        text.setTextColor(Color.rgb(0x33, 0x33, 0x33));
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        text.setText(textOf(spaceInfo.hkCdpContentInfos.get(0).data));
        addView(text, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** The data's text.text, text or title field when it is such JSON, else the data as it is. */
    private static String textOf(String data) {
        try {
            JSONObject object = JSON.parseObject(data);
            Object text = object.containsKey("text") ? object.get("text") : object.get("title");
            if (text instanceof JSONObject) {
                text = ((JSONObject) text).get("text");
            }
            if (text != null) {
                return text.toString();
            }
        } catch (RuntimeException e) {
            // plain text, not JSON
        }
        return data;
    }
}
