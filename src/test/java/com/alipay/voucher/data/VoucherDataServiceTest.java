/*
 * Runs the voucher data service inside a TestHost started per test and checks what its listeners
 * hear: paged and category list requests, single-voucher fetches and updates, request failures and
 * their codes, availability validation, message-center pushes with the badges they set under each
 * switch, and the local and login broadcasts. Each test starts the host on JSON test data, reaches
 * the service through the host context, registers Heard recorders under availability filters,
 * fires requests and then idles the host, so the queued answers have arrived before the recorded
 * event strings are compared.
 */
package com.alipay.voucher.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.alibaba.fastjson.JSONObject;
import com.alipay.android.launcher.messagecenter.MessageCenterNotifyService;
import com.alipay.badge.BadgeInfo;
import com.alipay.badge.BadgeService;
import com.alipay.mobile.framework.HostCalls;
import com.alipay.voucher.data.model.Voucher;
import com.alipay.voucher.data.model.VoucherCategory;
import com.alipay.voucher.data.model.VoucherCategoryRequest;
import com.alipay.voucher.data.model.VoucherList;
import com.alipay.voucher.data.model.VoucherListRequest;
import com.alipay.voucher.data.util.DataValidationUtil;
import com.alipay.wallethk.voucher.TestData;
import com.alipay.wallethk.voucher.TestHost;
import com.alipay.wallethk.voucher.list.VoucherListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The data service as the host registers it: requests, pushes, broadcasts and the rules beneath them. */
@RunWith(RobolectricTestRunner.class)
public class VoucherDataServiceTest {
    /**
     * Replaced by each TestHost.start; service(), badge() and messageCenter() look up through
     * whatever host this holds, so a test that restarts with other switches talks to the new
     * host's service.
     */
    private TestHost host;

    /** Records what a listener hears: "op:ids avail hasMore total refresh" for lists, "op:id avail" for one voucher. */
    static class Heard implements VoucherDataListener {
        /**
         * Kept in arrival order; a list event flattens the ids of all its categories, so category
         * boundaries do not show in the string.
         */
        final List<String> events = new ArrayList<>();

        @Override
        public void onChanged(int op, Object data) {
            if (data instanceof VoucherList) {
                VoucherList list = (VoucherList) data;
                List<String> ids = new ArrayList<>();
                for (VoucherCategory category : list.data) {
                    for (Voucher v : category.voucherInfos) {
                        ids.add(v.id);
                    }
                }
                events.add(op + ":" + ids + " " + list.isAvailable + " " + list.hasMore + " " + list.totalSize + " " + list.needRefresh);
            } else {
                events.add(op + ":" + ((Voucher) data).id + " " + ((Voucher) data).isAvailable);
            }
        }

        @Override
        public void onRequestFailed(String code, String memo) {
            events.add("fail:" + code + " " + memo);
        }
    }


    /**
     * Looked up by the interface's class name, the way the host registers the service.
     */
    private VoucherDataService service() {
        return host.context.findServiceByInterface(VoucherDataService.class.getName());
    }

    /**
     * Types are copied into a new ArrayList, so passing none gives an empty type list, which the
     * failure test expects to be rejected.
     */
    private static VoucherListRequest request(boolean available, long cursor, int size, String... types) {
        VoucherListRequest r = new VoucherListRequest();
        r.isAvailable = available;
        r.startCursor = cursor;
        r.querySize = size;
        r.type = new ArrayList<>(Arrays.asList(types));
        return r;
    }

    /**
     * VoucherFilter(true) and VoucherFilter(false) hear only events of that availability, while
     * the no-argument filter hears all of them, as the pushes test shows.
     */
    private Heard listen(VoucherFilter filter) {
        Heard heard = new Heard();
        service().registerDataListener(filter, heard);
        return heard;
    }

    /** Coupons c1..c5, a government coupon g1 and a used coupon u1. */
    private static TestData data() {
        TestData d = new TestData().coupons(5);
        d.voucher("g1", "GOVERMENT_COUPON", "NORMAL", true, 9000);
        d.voucher("u1", "COUPON", "USED", false, 8000);
        return d;
    }

    @Test
    public void requestListPagesByCursorWithGovernmentOnFirstPageAndFiltersRouteLists() {
        host = TestHost.start(data().toString());
        Heard available = listen(new VoucherFilter(true));
        Heard history = listen(new VoucherFilter(false));
        final List<String> processed = new ArrayList<>();
        // Registered only for available lists; it removes the first voucher of the first category,
        // so a three-voucher page shows two and the history list is never processed.
        service().addDataProcessor(new VoucherFilter(true), new VoucherDataProcessor() {
            @Override
            public void processAdd(List<VoucherCategory> datas, boolean isAvailable, boolean needRefresh) {
                processed.add("list " + needRefresh);
                datas.get(0).voucherInfos.remove(0);
            }

            @Override
            public Voucher processAdd(Voucher voucher) {
                return voucher;
            }
        });

        // On the first page the government list arrives first as its own event, then the coupon
        // page with needRefresh true.
        service().requestList(request(true, 0, 3, "COUPON"));
        host.idle();
        // The next page from cursor 3000 carries needRefresh false and, after the processor's
        // removal, ends with c1 and hasMore false.
        service().requestList(request(true, 3000, 3, "COUPON"));
        host.idle();
        // A history request reaches only the unavailable listener, again after an empty government
        // list.
        service().requestList(request(false, 0, 3, "COUPON"));
        host.idle();

        // The total stays 5 although the processor shortened each page.
        assertEquals(Arrays.asList("4:[g1] true false 1 false", "0:[c4, c3] true true 5 true", "0:[c1] true false 5 false"),
                available.events);
        assertEquals(Arrays.asList("4:[] false false 0 false", "0:[u1] false false 1 true"), history.events);
        // One processor call per available page, with needRefresh true only for cursor 0.
        assertEquals(Arrays.asList("list true", "list false"), processed);
    }

    @Test
    public void governmentCategoryByIdAndUpdateCalls() {
        host = TestHost.start(data().toString());
        Heard all = listen(new VoucherFilter());
        final List<String> detail = new ArrayList<>();
        RequestVoucherListener byId = new RequestVoucherListener() {
            @Override
            public void onSuccess(Voucher voucher) {
                detail.add("ok " + voucher.id);
            }

            @Override
            public void onFailed(String code, String msg) {
                detail.add("failed " + code);
            }
        };

        // Size 0 still yields g1 with a total of 1.
        service().requestGovernmentList(request(true, 0, 0, "GOVERMENT_COUPON"));
        host.idle();
        // requestCategoryList and requestCategory with the same type and size give the same page,
        // c5 then c4, with more to come.
        service().requestCategoryList(request(true, 0, 2, "COUPON"));
        host.idle();
        VoucherCategoryRequest category = new VoucherCategoryRequest();
        category.voucherType = Arrays.asList("COUPON");
        category.available = true;
        category.pageSize = 2;
        service().requestCategory(category);
        host.idle();
        // A found voucher goes both to this callback and, as a single-voucher event, to every
        // listener.
        service().requestById("c2", byId);
        host.idle();
        // An unknown id fails only the callback, with VOUCHER_NOT_EXIST; listeners hear nothing.
        service().requestById("nothing", byId);
        host.idle();
        Voucher changed = new Voucher();
        changed.id = "c3";
        changed.isAvailable = true;
        // The changed voucher reaches listeners under its own event code, 3 in the recorded
        // string.
        service().update(changed);
        host.idle();

        assertEquals(Arrays.asList("4:[g1] true false 1 false", "0:[c5, c4] true true 5 true",
                "0:[c5, c4] true true 5 true", "1:c2 true", "3:c3 true"), all.events);
        assertEquals(Arrays.asList("ok c2", "failed VOUCHER_NOT_EXIST"), detail);
    }

    @Test
    public void failuresReachEveryListenerWithTheirCodes() throws Exception {
        host = TestHost.start(data().toString());
        Heard available = listen(new VoucherFilter(true));
        Heard history = listen(new VoucherFilter(false));
        // Four invalid requests: a negative cursor, no types, a negative list size and a negative
        // category page size, all queued before one idle.
        service().requestList(request(true, -1, 3, "COUPON"));
        service().requestList(request(true, 0, 3));
        service().requestCategoryList(request(true, 0, -1, "COUPON"));
        VoucherCategoryRequest category = new VoucherCategoryRequest();
        category.pageSize = -1;
        service().requestCategory(category);
        host.idle();
        // Each fails with this code and an empty memo, and both filtered listeners hear all four,
        // so failures ignore the filter.
        String bad = "fail:AE15002221000004 ";
        assertEquals(Arrays.asList(bad, bad, bad, bad), available.events);
        assertEquals(available.events, history.events);

        JSONObject error = new JSONObject();
        error.put("code", "AE15015121000106");
        error.put("reason", "system busy");
        TestData failing = data();
        // An error object in the data makes the answer fail; its code and reason reach the
        // listener unchanged, at index 4 after the four earlier failures.
        failing.root().put("error", error);
        host.writeData(failing.toString());
        service().requestList(request(true, 0, 3, "COUPON"));
        host.idle();
        assertEquals("fail:AE15015121000106 system busy", available.events.get(4));

        // RpcException codes map 2 -> ...001, 4 and 5 -> ...002, anything else -> ...000.
        for (int code : new int[]{2, 4, 5, 7}) {
            // Each pass rewrites the data with another RPC error code, adding events 5 to 8 in the
            // loop's order.
            TestData broken = data();
            broken.root().put("rpcError", code);
            host.writeData(broken.toString());
            service().requestList(request(true, 0, 3, "COUPON"));
            host.idle();
        }
        assertEquals(Arrays.asList("fail:AE15002221000001 ", "fail:AE15002221000002 ", "fail:AE15002221000002 ",
                "fail:AE15002221000000 "), available.events.subList(5, available.events.size()));
    }

    @Test
    public void hasMoreFollowsTheServerPageBeforeValidationUnlessAllIsDropped() throws Exception {
        TestData d = new TestData().coupons(2);
        // n1 and n2 lack voucherName, which validation drops.
        d.voucher("n1", "COUPON", "NORMAL", true, 5000).remove("voucherName");
        d.voucher("n2", "COUPON", "NORMAL", true, 6000).remove("voucherName");
        // The switch turns the government list off, so no separate event precedes each page.
        host = TestHost.start(d.toString(), "HK_COUPON_QUERY_GOVERMENT_DISABLE", "true");
        Heard heard = listen(new VoucherFilter(true));
        // The total of 4 counts the dropped vouchers too, and cursor 0 gives needRefresh true on
        // both first-page requests.
        service().requestList(request(true, 0, 2, "COUPON"));
        host.idle();
        service().requestList(request(true, 0, 3, "COUPON"));
        host.idle();
        // A non-zero cursor sets needRefresh false; c1 comes with hasMore true.
        service().requestList(request(true, 2000, 1, "COUPON"));
        host.idle();
        // This page yields nothing and no more pages.
        service().requestList(request(true, 1000, 1, "COUPON"));
        host.idle();
        // Nameless vouchers are dropped: an all-dropped full page has no more; a partly dropped one keeps hasMore.
        assertEquals(Arrays.asList("0:[] true false 4 true", "0:[c2] true true 4 true", "0:[c1] true true 4 false",
                "0:[] true false 4 false"), heard.events);

        // A category query for ALL is not paged: no more pages and no total, however full the answer.
        host.writeData(data().toString());
        // Three vouchers come back despite pageSize 2, g1 among them.
        VoucherCategoryRequest all = new VoucherCategoryRequest();
        all.voucherType = Arrays.asList("ALL");
        all.available = true;
        all.pageSize = 2;
        service().requestCategory(all);
        host.idle();
        assertEquals("0:[g1, c5, c4] true false 0 true", heard.events.get(4));
    }

    @Test
    public void validationDropsVouchersOfTheOtherAvailability() {
        // off is never set and is kept only by the unavailable checks below.
        Voucher on = new Voucher();
        on.isAvailable = true;
        Voucher off = new Voucher();
        List<Voucher> vouchers = new ArrayList<>(Arrays.asList(on, off));
        assertEquals(Arrays.asList(off), DataValidationUtil.validate(false, vouchers));
        // This overload takes the availability from the request.
        VoucherListRequest request = request(true, 0, 1, "COUPON");
        assertEquals(Arrays.asList(on), DataValidationUtil.validate(request, new ArrayList<>(Arrays.asList(on, off))));
        VoucherCategory category = new VoucherCategory();
        category.voucherInfos = new ArrayList<>(Arrays.asList(on, off));
        // A category request left at its defaults keeps only off, so its default availability acts
        // as unavailable.
        VoucherCategoryRequest byCategory = new VoucherCategoryRequest();
        List<VoucherCategory> categories = DataValidationUtil.validate(byCategory, new ArrayList<>(Arrays.asList(category)));
        assertEquals(Arrays.asList(off), categories.get(0).voucherInfos);
        // A null list comes back null, not empty.
        assertEquals(null, DataValidationUtil.validate(true, null));
    }

    /**
     * extendType, when given, becomes extendInfo.voucherType, which shows up in the typed badge
     * path the test checks.
     */
    private static String push(String id, boolean available, String extendType) {
        JSONObject voucher = new TestData().voucher(id, "COUPON", "NORMAL", available, 7000);
        if (extendType != null) {
            JSONObject extend = new JSONObject();
            extend.put("voucherType", extendType);
            voucher.put("extendInfo", extend);
        }
        return TestData.push("VOUCHER", "voucherInfo", voucher);
    }

    private static String passPush(String passId, String status) {
        JSONObject pass = new JSONObject();
        pass.put("passId", passId);
        pass.put("status", status);
        return TestData.push("MERCHANT_PASS", "passInfo", pass);
    }

    /**
     * A missing badge counts as 0.
     */
    private int badge(String id) {
        BadgeInfo info = ((BadgeService) host.context.findServiceByInterface(BadgeService.class.getName())).getBadgeInfo(new String[]{id});
        return info == null ? 0 : info.totalCount;
    }

    private MessageCenterNotifyService messageCenter() {
        return host.context.findServiceByInterface(MessageCenterNotifyService.class.getName());
    }

    @Test
    public void pushedVoucherReachesListenersAndSetsBadgesPerSwitch() {
        host = TestHost.start(data().toString());
        Heard all = listen(new VoucherFilter());
        Heard available = listen(new VoucherFilter(true));
        // Each push fires two single-voucher events: the voucher with the opposite availability
        // under code 2, then with its own under code 1; a filtered listener hears only the one
        // matching its availability.
        messageCenter().deliver("VOUCHER", push("p1", true, "CASH"));
        messageCenter().deliver("VOUCHER", push("p2", false, null));
        host.idle();
        assertEquals(Arrays.asList("2:p1 false", "1:p1 true", "2:p2 true", "1:p2 false"), all.events);
        assertEquals(Arrays.asList("1:p1 true", "2:p2 true"), available.events);
        assertEquals(1, badge("VOUCHER_ENTRY"));
        assertEquals(1, badge("VOUCHER/COUPON/CASH/p1"));
        assertEquals(1, badge("VOUCHER/COUPON"));
        // With the merchant switch off no listener takes merchant-pass pushes, so deliver returns
        // 0.
        assertEquals(0, messageCenter().deliver("MERCHANT_PASS", passPush("m1", "AVAILABLE")));

        host = TestHost.start(data().toString(), "HK_MERCHANT_COUPON_SWITCH", "true");
        // Called only for its lookup, before any push is delivered.
        service();
        messageCenter().deliver("VOUCHER", push("p1", true, "CASH"));
        messageCenter().deliver("MERCHANT_PASS", passPush("m1", "AVAILABLE"));
        messageCenter().deliver("MERCHANT_PASS", passPush("m2", "USED"));
        // With the switch on, badges move to the VOUCHER_TAB nodes, a USED pass raises none and
        // the entry badge stays 0.
        assertEquals(1, badge("VOUCHER/COUPON/CASH/p1"));
        assertEquals(1, badge("VOUCHER_TAB/COUPON"));
        assertEquals(1, badge("VOUCHER/MERCHANT/m1"));
        assertEquals(1, badge("VOUCHER_TAB/MERCHANT"));
        assertEquals(0, badge("VOUCHER/MERCHANT/m2"));
        assertEquals(0, badge("VOUCHER_ENTRY"));

        host = TestHost.start(data().toString(), "HK_CABIN_COUPON_SWITCH", "true");
        service();
        // Under the cabin switch a push without extendInfo is badged on VOUCHER_TAB under its own
        // id.
        messageCenter().deliver("VOUCHER", push("p1", true, null));
        assertEquals(1, badge("VOUCHER_TAB/p1"));
    }

    @Test
    public void voucherInfoBroadcastUpdatesListenersWhileTheAppRuns() {
        host = TestHost.start(new TestData().coupons(2).toString()).launch("scene=LIST");
        Heard heard = listen(new VoucherFilter(true));
        Intent intent = new Intent("NEBULANOTIFY_ACTION_UPDATE_VOUCHER_INFO");
        // The status is USED but isAvailable is true, and the event follows the flag, so the
        // available listener hears it as an update.
        intent.putExtra("voucherInfo", new TestData().voucher("c1", "COUPON", "USED", true, 1000).toJSONString());
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).sendBroadcast(intent);
        host.idle();
        assertEquals(Arrays.asList("3:c1 true"), heard.events);

        // Once app 85200023 is finished, the same broadcast changes nothing.
        host.context.finishApp(null, "85200023", null);
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).sendBroadcast(intent);
        host.idle();
        assertEquals(1, heard.events.size());
    }

    @Test
    public void loginBroadcastCreatesTheServiceAndItsPushListeners() {
        host = TestHost.start(data().toString());
        assertEquals(0, messageCenter().deliver("VOUCHER", ""));
        // A system-wide broadcast, not a local one; afterwards VOUCHER and MERCHANT_PASS_NEW
        // pushes each reach one listener.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.alipay.security.login"));
        host.idle();
        assertEquals(1, messageCenter().deliver("VOUCHER", ""));
        assertEquals(1, messageCenter().deliver("MERCHANT_PASS_NEW", ""));
    }

    @Test
    public void cabinStartFailureOpensTheNativeList() {
        // Under the cabin switch the LIST launch opens no native screen, as the null top below
        // confirms.
        host = TestHost.start(new TestData().coupons(1).toString(), "HK_CABIN_COUPON_SWITCH", "true").launch("scene=LIST");
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.alipay.security.login"));
        host.idle();
        // A start error for another template is ignored.
        Intent other = new Intent("CABIN_START_APP_ERROR").putExtra("templateId", "HKCouponDetail");
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).sendBroadcast(other);
        host.idle();
        assertEquals(null, host.top());

        // The list template's error records a downgrade monitor call and opens VoucherListActivity
        // with scene LIST and CABIN_APP_DOWNGRADE true, showing the coupon.
        Intent failed = new Intent("CABIN_START_APP_ERROR").putExtra("templateId", "hkcouponlist");
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).sendBroadcast(failed);
        host.idle();
        List<String> calls = HostCalls.all();
        assertTrue(calls.toString(), calls.contains("monitor CABIN_VOUCHER/CABIN_APP_DOWNGRADE/1000"));
        assertTrue(host.top() instanceof VoucherListActivity);
        Intent opened = host.top().getIntent();
        assertEquals("LIST true", opened.getStringExtra("scene") + " " + opened.getStringExtra("CABIN_APP_DOWNGRADE"));
        assertTrue(TestHost.texts(host.top().getWindow().getDecorView()).contains("Label c1"));
    }
}
