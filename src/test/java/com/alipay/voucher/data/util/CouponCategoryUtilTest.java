/*
 * Checks how CouponCategoryUtil reads category tabs from the VOUCHER_LIST_TAB_DYNAMIC content
 * space. Each test builds host data holding one TEXT content, starts a TestHost on it, asks for
 * the categories and idles the main looper until the callback answers. The answer is a list of
 * CouponCategoryData in server order, or null on failure, and each entry reports its own validity.
 */
package com.alipay.voucher.data.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alipay.voucher.data.source.CouponCategoryData;
import com.alipay.wallethk.voucher.TestHost;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** Reading the category tabs from the content space, and which categories are valid. */
@RunWith(RobolectricTestRunner.class)
public class CouponCategoryUtilTest {
    /**
     * All and Food are complete, Food with a tip; the last three have an empty title, an empty
     * type list or no type at all, and must read as invalid.
     */
    private static final String TABS = "[{\"title\":\"All\",\"type\":[\"COUPON\"],\"spm\":\"s0\"},"
            + "{\"title\":\"Food\",\"type\":[\"FOOD\",\"DRINK\"],\"tipInfo\":{\"tipTitle\":\"See %s\",\"linkText\":\"rules\",\"linkUrl\":\"u\"}},"
            + "{\"title\":\"\",\"type\":[\"X\"]},{\"title\":\"Empty\",\"type\":[]},{\"title\":\"None\"}]";

    @After
    public void restoreLocale() {
        // One test switches the default locale to Chinese, and this puts it back for the tests
        // that follow.
        Locale.setDefault(Locale.ENGLISH);
    }

    /** The categories that the content space with this data gives, or null when the request failed. */
    private static List<CouponCategoryData> request(Object data) {
        JSONObject root = new JSONObject();
        // With null data no content space exists at all, which must also fail.
        if (data != null) {
            // The tab JSON is stored as a string inside the content's data field.
            JSONObject content = new JSONObject().fluentPut("data", data.toString());
            JSONObject space = new JSONObject().fluentPut("type", "TEXT").fluentPut("contents", new JSONArray().fluentAdd(content));
            root.put("cdpSpaces", new JSONObject().fluentPut("VOUCHER_LIST_TAB_DYNAMIC", space));
        }
        TestHost.start(root.toJSONString());
        final List<List<CouponCategoryData>> answer = new ArrayList<>();
        CouponCategoryUtil.requestCategoryCdpData(new CouponCategoryUtil.CategoryRpcCallback() {
            @Override
            public void onSuccess(List<CouponCategoryData> categoryData) {
                answer.add(categoryData);
            }

            @Override
            public void onFailed() {
                answer.add(null);
            }
        });
        // The callback arrives through the main looper, and exactly one answer is expected.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, answer.size());
        return answer.get(0);
    }

    private static JSONObject text(Object text) {
        return new JSONObject().fluentPut("text", text);
    }

    @Test
    public void categoriesAreReadFromTextTextInServerOrderAndCheckedOneByOne() {
        // The tab array sits in a text field nested in another text field, and ids follow
        // position, so Food gets 1.
        List<CouponCategoryData> list = request(text(text(TABS)));
        assertEquals(5, list.size());
        assertEquals(1, list.get(1).getId());
        assertEquals("Food", list.get(1).getTitle());
        assertEquals("[FOOD, DRINK]", list.get(1).getType().toString());
        assertEquals("u", list.get(1).getTipInfo().getLinkUrl());
        assertNull(list.get(0).getTipInfo());
        assertTrue(list.get(0).isValid() && list.get(1).isValid());
        assertFalse(list.get(2).isValid() || list.get(3).isValid() || list.get(4).isValid());
    }

    @Test
    public void plainTextIsReadOnlyInEnglishAndMissingOrBrokenDataFails() {
        assertEquals(5, request(text(TABS)).size());
        // In English one text level read five tabs, but in Chinese the same data fails.
        Locale.setDefault(Locale.CHINESE);
        assertNull(request(text(TABS)));
        assertNull(request(null));
        // Cut-off JSON and a text holding no string both fail.
        assertNull(request(text(text("[{\"title\":"))));
        assertNull(request(text(new JSONObject())));
    }
}
