/*
 * Shows the history list of vouchers that can no longer be used. When the merchant tab flag is on,
 * a two-page ViewPager (coupons at 0, merchants at 1) is kept in step with an AUSegment: swipes
 * move the segment and segment taps move the pager. The shared fromTabClick flag makes a tap log
 * its click once rather than twice. The starting page is the merchant page only when the showPage
 * extra equals MERCHANT. With the flag off, the segment and pager are hidden and a single coupon
 * fragment is added into the fragment container. Lifecycle callbacks report the page to both
 * trackers under one page id and resume or pause the shared countdown manager.
 */
package com.alipay.wallethk.voucher.list;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;

import com.alipay.android.phone.wallet.spmtracker.SpmTracker;
import com.alipay.mobile.antui.basic.AUTitleBar;
import com.alipay.mobile.antui.segement.AUSegment;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.framework.MpaasClassInfo;
import com.alipay.mobile.framework.app.ui.BaseFragmentActivity;
import com.alipay.mobile.monitor.track.TrackIntegrator;
import com.alipay.voucher.data.util.PageSizeUtil;
import com.alipay.wallethk.voucher.R;
import com.alipay.wallethk.voucher.list.pager.HKFragmentPagerAdapter;
import com.alipay.wallethk.voucher.list.timer.CountDownManager;
import com.alipay.wallethk.voucher.util.SegmentUtil;

import java.util.ArrayList;
import java.util.List;

@MpaasClassInfo(BundleName = "android-phone-wallethk-voucher", ExportJarName = "unknown", Level = "product", Product = ":android-phone-wallethk-voucher")
/**
 * 卡券不可用（历史）列表
 */
public class VoucherUnAvailableListActivity extends BaseFragmentActivity {

    ViewPager viewPager;
    HKFragmentPagerAdapter pagerAdapter;
    AUSegment segment;
    /**
     * Set by a segment tap just before the pager moves and cleared by the next onPageSelected;
     * while it is set, that callback skips its own click log.
     */
    boolean fromTabClick = false;
    private AUTitleBar titleBar;

    private List<Fragment> fragments;
    private String showPage;
    private boolean merchantTabOpen = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before initView, which uses it to pick the starting tab; the extra may be absent.
        this.showPage = getIntent().getStringExtra("showPage");
        // Read only here, so the layout chosen in initView stays the same for the life of this
        // activity.
        this.merchantTabOpen = PageSizeUtil.isMerchantTabOpen();
        initView();
        TrackIntegrator.getInstance().logPageStartWithSpmId("a140.b2904", this);
        SpmTracker.onPageCreate(this, "a140.b2904");
    }

    private void initView() {
        LoggerFactory.getTraceLogger().debug("VoucherUnAvailableListActivity","initView");
        setContentView(R.layout.activity_voucher);

        initTitleBar();

        if (merchantTabOpen) {
            LoggerFactory.getTraceLogger().debug("VoucherUnAvailableListActivity","initView voucher and merchant");
            SpmTracker.expose(this, "a140.b2904.c57698", "alipayhkapp");
            // Must run before the pager listener can fire, because onPageSelected and the
            // start-page selection below call segment.setCurrentSelTab.
            initSegment();
            final CouponUnAvailableListFragment couponFragment = CouponUnAvailableListFragment.newInstance(true);
            final MerchantListFragment merchantFragment = MerchantListFragment.newInstance();
            // The list order fixes the page indexes: coupons are 0 and merchants 1, which the
            // position checks in onPageSelected and both segment ids rely on.
            fragments = new ArrayList<>(2);
            fragments.add(couponFragment);
            fragments.add(merchantFragment);

            pagerAdapter = new HKFragmentPagerAdapter(getSupportFragmentManager(), fragments);

            viewPager = findViewById(R.id.voucher_view_pager);
            viewPager.setAdapter(pagerAdapter);
            // Runs before the listener is attached, so it triggers no selection callback or click
            // log.
            viewPager.setCurrentItem(0);
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    segment.setCurrentSelTab(position);
                    // Position 0 maps to the d118935 id, and any other position maps to d118934.
                    String segmentId = position != 0 ? "a140.b2904.c57698.d118934" : "a140.b2904.c57698.d118935";
                    if (!fromTabClick) {
                        SpmTracker.click(VoucherUnAvailableListActivity.this, segmentId, "alipayhkapp");
                    }
                    fromTabClick = false;
                    //do sth when each tab is selected
                    Fragment currentFragment = pagerAdapter.getItem(position);
                    // Position 0 only logs a trace; position 1 also reports the merchant list
                    // exposure.
                    if (0 == position) {
                        onCouponTabSelected();
                    } else if (1 == position) {
                        onMerchantTabSelected(currentFragment);
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            // Null, empty or any value other than MERCHANT opens the coupon page. Opening on page
            // 1 goes through onPageSelected with fromTabClick false, so it is logged as a d118934
            // click and also reports the merchant exposure.
            if (TextUtils.isEmpty(showPage) || !"MERCHANT".equals(showPage)) {
                segment.setCurrentSelTab(0);
                viewPager.setCurrentItem(0);
            } else {
                segment.setCurrentSelTab(1);
                viewPager.setCurrentItem(1);
            }
        } else {
            LoggerFactory.getTraceLogger().debug("VoucherUnAvailableListActivity","initView only voucher");
            // Both views still come from the shared layout and are only hidden; the pager gets no
            // adapter in this branch.
            segment = findViewById(R.id.voucher_segment);
            viewPager = findViewById(R.id.voucher_view_pager);
            segment.setVisibility(View.GONE);
            viewPager.setVisibility(View.GONE);

            final CouponUnAvailableListFragment couponFragment = CouponUnAvailableListFragment.newInstance(false);

            // The coupon fragment goes into fragment_container rather than a pager, and
            // newInstance gets false here but true in the tabbed branch.
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, couponFragment).commit();
        }
    }

    /**
     * 初始化头部的title bar
     */
    private void initTitleBar() {
        titleBar = findViewById(R.id.title_bar);
        titleBar.setTitleText(getString(R.string.unavailable_voucher_title), 0, 0);
        // No right-side action is offered on this page.
        titleBar.getRightButton().setVisibility(View.GONE);
    }

    private void initSegment() {
        segment = findViewById(R.id.voucher_segment);
        segment.setCurrentSelTab(0);
        segment.adjustLinePosition(0, 0);
        segment.setTabSwitchListener(new AUSegment.TabSwitchListener() {
            @Override
            public void onTabClick(int position, View userTrackView) {
                // This must be set before setCurrentItem, so the onPageSelected it triggers skips
                // its own click log. This handler logs the click itself below. A tap on the page
                // already shown triggers no onPageSelected, so it sets nothing.
                fromTabClick = viewPager.getCurrentItem() != position;
                viewPager.setCurrentItem(position, true);

                String segmentId = position != 0 ? "a140.b2904.c57698.d118934" : "a140.b2904.c57698.d118935";
                SpmTracker.click(VoucherUnAvailableListActivity.this, segmentId, "alipayhkapp");
            }
        });
        SegmentUtil.setupSegment(this, segment);
    }

    private void onCouponTabSelected() {
        LoggerFactory.getTraceLogger().debug("VoucherUnAvailableListActivity","onCouponTabSelected");
    }

    private void onMerchantTabSelected(Fragment curFragment) {
        LoggerFactory.getTraceLogger().debug("VoucherUnAvailableListActivity","onMerchantTabSelected");
        // Reported every time the merchant page is selected, whether by swipe, by tap or at
        // startup.
        SpmTracker.expose(this, "a140.b2904.c57699", "alipayhkapp");
    }

    @Override
    public void onResume() {
        super.onResume();
        TrackIntegrator.getInstance().logPageStartWithSpmId("a140.b2904", this);
        SpmTracker.onPageResume(this, "a140.b2904");
        // The countdown is resumed and paused together with the page's visibility, paired with
        // pause in onPause.
        CountDownManager.getInstance().resume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes the span that onResume opens, so each period on screen is reported separately.
        TrackIntegrator.getInstance().logPageEndWithSpmId("a140.b2904",this, "alipayhkapp", null);
        SpmTracker.onPagePause(this, "a140.b2904", "alipayhkapp", null);
        CountDownManager.getInstance().pause(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only SpmTracker is told about destruction; the TrackIntegrator page was already ended in
        // onPause.
        SpmTracker.onPageDestroy(this);
    }
}
