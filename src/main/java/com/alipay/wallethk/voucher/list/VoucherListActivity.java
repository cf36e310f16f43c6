/*
 * Shows the voucher list screen: a title bar whose right button opens the unavailable list, an ad
 * banner filled in asynchronously, and either a lone coupon list fragment or, when PageSizeUtil
 * reports the merchant tab open, a two-page ViewPager (coupon at 0, merchant at 1) kept in step
 * with an AUSegment tab bar. Tab taps and swipes both end in
 * PagerPageChangeListener.onPageSelected, which logs the click, syncs the segment and hands off to
 * onCouponTabSelected or onMerchantTabSelected to move badge registration between the two badge
 * views. The lifecycle methods route the exact class through DexAOPEntry, log page tracking and
 * pause or resume the shared CountDownManager. The nested listener, task and callback classes each
 * hold the activity and read its package-private fields directly.
 */
package com.alipay.wallethk.voucher.list;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.alipay.android.phone.wallet.spmtracker.SpmTracker;
import com.alipay.android.phone.wallethk.cdpwrapper.bean.HKCdpGetSpaceInfoCallback;
import com.alipay.android.phone.wallethk.cdpwrapper.bean.HKCdpSpaceInfo;
import com.alipay.android.phone.wallethk.cdpwrapper.service.HKCdpService;
import com.alipay.android.phone.wallethk.cdpwrapper.ui.view.HKCdpBaseView;
import com.alipay.badge.BadgeInfo;
import com.alipay.badge.BadgeService;
import com.alipay.badge.widget.BadgePointView;
import com.alipay.dexaop.DexAOPCenter;
import com.alipay.dexaop.DexAOPEntry;
import com.alipay.dexaop.stub.android.app.Activity_onCreate_androidosBundle_stub;
import com.alipay.dexaop.stub.android.app.Activity_onDestroy__stub;
import com.alipay.dexaop.stub.android.app.Activity_onPause__stub;
import com.alipay.dexaop.stub.android.app.Activity_onResume__stub;
import com.alipay.iap.android.common.errorcode.IAPError;
import com.alipay.instantrun.ChangeQuickRedirect;
import com.alipay.instantrun.PatchProxy;
import com.alipay.instantrun.PatchProxyResult;
import com.alipay.mobile.antui.basic.AUFrameLayout;
import com.alipay.mobile.antui.basic.AUTitleBar;
import com.alipay.mobile.antui.segement.AUSegment;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.MpaasClassInfo;
import com.alipay.mobile.framework.app.ui.BaseFragmentActivity;
import com.alipay.mobile.monitor.track.TrackIntegrator;
import com.alipay.voucher.data.util.PageSizeUtil;
import com.alipay.wallethk.voucher.R;
import com.alipay.wallethk.voucher.list.pager.HKFragmentPagerAdapter;
import com.alipay.wallethk.voucher.list.timer.CountDownManager;
import com.alipay.wallethk.voucher.util.BehaviorLogUtil;
import com.alipay.wallethk.voucher.util.SegmentUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 卡券列表主页
 */
@MpaasClassInfo(ExportJarName = "unknown", Level = "product", Product = ":android-phone-wallethk-voucher", BundleName = "android-phone-wallethk-voucher")
public class VoucherListActivity extends BaseFragmentActivity implements Activity_onCreate_androidosBundle_stub,
		Activity_onDestroy__stub, Activity_onPause__stub, Activity_onResume__stub {
	/**
	 * When set, each method first asks PatchProxy, and a supported result replaces the method
	 * body; in viewPosition the patched result is also returned.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;
	private static final String LOG_TAG = "VoucherListActivity";
	//商家Tab是否打开
	private boolean merchantTabOpen = false;
	//展示页面
	private String showPage;
	//角标ID
	private static final String couponBadgeName = "VOUCHER_TAB/COUPON";
	/**
	 * Both badge ids sit under "VOUCHER_TAB", which is the parent id that onDestroy dismisses once
	 * both children read as empty.
	 */
	private static final String merchantBadgeName = "VOUCHER_TAB/MERCHANT";
	//页面数量
	private static final int PAGE_COUNT = 2;
	//UI
	private AUTitleBar titleBar;
	/**
	 * Package-private so the nested listeners and badge tasks can reach it; in the coupon-only
	 * layout it is still looked up, but only to be hidden.
	 */
	AUSegment segment;
	ViewPager viewPager;
	/**
	 * onPageSelected takes the selected fragment from here by position, which relies on the list
	 * order built in initPage.
	 */
	HKFragmentPagerAdapter pagerAdapter;
	private List<Fragment> fragments;
	AUFrameLayout adBannerContainer;
	/**
	 * Stays null when no banner service is found, the space info is null or buildView returns
	 * null.
	 */
	HKCdpBaseView cdpView;
	//数据
	private Handler handler;
	//标志是否是点击事件触发的Tab切换
	boolean fromTabClick = false;
	//角标服务
	BadgeService badgeService;
	/**
	 * Both badge views are only looked up in the two-tab layout and stay null otherwise, which is
	 * why the tab handlers null-check them.
	 */
	BadgePointView couponBadge;
	BadgePointView merchantBadge;

	//子类直接执行，本类交由DexAOP代理分发
	@Override
	public void onCreate(Bundle bundle) {
		if (getClass() != VoucherListActivity.class) {
			__onCreate_stub_private(bundle);
			return;
		}
		DexAOPEntry.android_app_Activity_onCreate_proxy(VoucherListActivity.class, this, bundle);
	}

	/**
	 * Public wrapper that runs the same private body as the subclass path, without onCreate's
	 * class check and proxy dispatch.
	 */
	public void __onCreate_stub(Bundle bundle) {
		__onCreate_stub_private(bundle);
	}

	private void __onCreate_stub_private(Bundle bundle) {
		//补丁已处理时直接返回
		if (changeQuickRedirect != null && PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, "252", new Class[]{Bundle.class}, void.class).isSupported) {
			return;
		}
		// The layout is not set here; initView does that later, after showPage and merchantTabOpen
		// are read.
		super.onCreate(bundle);
		// May be null; initView treats null, empty and any value other than exactly "MERCHANT" as
		// a request for the coupon tab.
		showPage = getIntent().getStringExtra("showPage");
		// Must be read before initView because it decides which layout branch is built.
		merchantTabOpen = PageSizeUtil.isMerchantTabOpen();
		handler = new Handler(getMainLooper());
		initView();
		TrackIntegrator.getInstance().logPageStartWithSpmId("a140.b2690", this);
		SpmTracker.onPageCreate(this, "a140.b2690");
	}

	@Override
	public void onResume() {
		if (getClass() != VoucherListActivity.class) {
			__onResume_stub_private();
			return;
		}
		DexAOPEntry.android_app_Activity_onResume_proxy(VoucherListActivity.class, this);
	}

	/**
	 * Same wrapper pattern as __onCreate_stub, here for the resume body.
	 */
	public void __onResume_stub() {
		__onResume_stub_private();
	}

	private void __onResume_stub_private() {
		if (changeQuickRedirect != null && PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "263", new Class[0], void.class).isSupported) {
			return;
		}
		super.onResume();
		TrackIntegrator.getInstance().logPageStartWithSpmId("a140.b2690", this);
		SpmTracker.onPageResume(this, "a140.b2690");
		// pause in onPause is the counterpart and is given the same activity.
		CountDownManager.getInstance().resume(this);
	}

	@Override
	public void onPause() {
		if (getClass() != VoucherListActivity.class) {
			__onPause_stub_private();
			return;
		}
		DexAOPEntry.android_app_Activity_onPause_proxy(VoucherListActivity.class, this);
	}

	public void __onPause_stub() {
		__onPause_stub_private();
	}

	private void __onPause_stub_private() {
		if (changeQuickRedirect != null && PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "264", new Class[0], void.class).isSupported) {
			return;
		}
		super.onPause();
		TrackIntegrator.getInstance().logPageEndWithSpmId("a140.b2690", this, "alipayhkapp", null);
		SpmTracker.onPagePause(this, "a140.b2690", "alipayhkapp", null);
		CountDownManager.getInstance().pause(this);
	}

	@Override
	public void onDestroy() {
		if (getClass() != VoucherListActivity.class) {
			__onDestroy_stub_private();
			return;
		}
		DexAOPEntry.android_app_Activity_onDestroy_proxy(VoucherListActivity.class, this);
	}

	public void __onDestroy_stub() {
		__onDestroy_stub_private();
	}

	private void __onDestroy_stub_private() {
		if (changeQuickRedirect != null && PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "265", new Class[0], void.class).isSupported) {
			return;
		}
		// Badge cleanup only applies in the two-tab layout, since badgeService is only looked up
		// there.
		super.onDestroy();
		SpmTracker.onPageDestroy(this);
		if (merchantTabOpen && badgeService != null) {
			BadgeInfo couponBadgeInfo = badgeService.getBadgeInfo(new String[]{couponBadgeName});
			BadgeInfo merchantBadgeInfo = badgeService.getBadgeInfo(new String[]{merchantBadgeName});
			// An unreadable badge counts as empty: coupon 0 and merchant 3 keeps the parent badge,
			// while both 0 or either info null dismisses it.
			if (couponBadgeInfo == null || merchantBadgeInfo == null) {
				badgeService.dismiss("VOUCHER_TAB");
			} else if (couponBadgeInfo.totalCount == 0 && merchantBadgeInfo.totalCount == 0) {
				badgeService.dismiss("VOUCHER_TAB");
			}
		}
	}

	private void initView() {
		if (changeQuickRedirect != null && PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "253", new Class[0], void.class).isSupported) {
			return;
		}
		LoggerFactory.getTraceLogger().debug(LOG_TAG, "initView");
		// Must come before every findViewById in the init helpers below, or they would find
		// nothing.
		setContentView(R.layout.activity_voucher);
		initTitle();
		//广告流
		initAdBannerView();
		// In this branch the segment is set up before the pager, whose change listener writes to
		// the segment, and both come before the badges, whose posted tasks read the segment's text
		// views.
		if (merchantTabOpen) {
			LoggerFactory.getTraceLogger().debug(LOG_TAG, "initView voucher and merchant");
			//曝光埋点
			SpmTracker.expose(this, "a140.b2690.c57696", "alipayhkapp");
			//segment
			initSegment();
			//page
			initPage();
			//角标服务
			initBadgeService();
			//定位Tab
			if (!TextUtils.isEmpty(showPage) && "MERCHANT".equals(showPage)) {
				// Segment and pager are both moved to index 1 so the tab bar and page agree from
				// the start.
				segment.setCurrentSelTab(1);
				viewPager.setCurrentItem(1);
				// With the merchant page showing first, the coupon badge is registered as well, so
				// coupon news stays visible on the other tab; initBadgeService has already
				// registered the merchant badge.
				if (badgeService != null) {
					badgeService.registerBadgeView(couponBadge);
				}
			} else {
				segment.setCurrentSelTab(0);
				viewPager.setCurrentItem(0);
				if (badgeService != null) {
					// On the default coupon page its badge and its children are dismissed, since
					// that page is the one being viewed.
					badgeService.dismissWithChildren(couponBadgeName);
					badgeService.dismiss(couponBadgeName);
				}
			}
		} else {
			LoggerFactory.getTraceLogger().debug(LOG_TAG, "initView only voucher");
			// The segment and pager from the shared layout are hidden, and the single fragment
			// goes into fragment_container instead.
			segment = findViewById(R.id.voucher_segment);
			viewPager = findViewById(R.id.voucher_view_pager);
			segment.setVisibility(View.GONE);
			viewPager.setVisibility(View.GONE);
			//仅展示卡券列表
			CouponListFragment couponListFragment = CouponListFragment.newInstance(false);
			// The fragment's baseActivity field is assigned directly after creation, so it points
			// at this activity instance.
			couponListFragment.baseActivity = this;
			getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, couponListFragment).commit();
		}
	}

	private void initAdBannerView() {
		if (changeQuickRedirect != null && PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "262", new Class[0], void.class).isSupported) {
			return;
		}
		adBannerContainer = findViewById(R.id.hk_ad_banner_view_container);
		// The service is found by interface name; if it is missing, the banner container simply
		// stays empty.
		HKCdpService hkCdpService = (HKCdpService)LauncherApplicationAgent.getInstance().getMicroApplicationContext().findServiceByInterface(HKCdpService.class.getName());
		if (hkCdpService != null) {
			// The result arrives in AdBannerCallback, which builds the banner view and adds
			// it.
			hkCdpService.getCdpData("VOUCHER_LIST_BANNER_CAROUSEL", new AdBannerCallback(this));
		}
	}

	private void initTitle() {
		if (changeQuickRedirect != null && PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "254", new Class[0], void.class).isSupported) {
			return;
		}
		titleBar = findViewById(R.id.title_bar);
		titleBar.setTitleText(getString(R.string.voucher_title), 0, 0);
		titleBar.getRightButton().setVisibility(View.VISIBLE);
		// The listener opens VoucherUnAvailableListActivity with KEY_IS_QUERY_AVAILABLE_LIST set
		// to false and logs the click.
		titleBar.getRightButton().setOnClickListener(new UnavailableListButtonListener(this));
	}

	private void initSegment() {
		if (changeQuickRedirect != null && PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "255", new Class[0], void.class).isSupported) {
			return;
		}
		segment = findViewById(R.id.voucher_segment);
		// Starts on tab 0 with the indicator line at offset 0; initView selects the real starting
		// tab afterwards.
		segment.setCurrentSelTab(0);
		segment.adjustLinePosition(0, 0.0f);
		//Tab切换回调
		segment.setTabSwitchListener(new SegmentTabSwitchListener(this));
		SegmentUtil.setupSegment(this, segment);
	}

	private void initPage() {
		if (changeQuickRedirect != null && PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "256", new Class[0], void.class).isSupported) {
			return;
		}
		//创建Fragment List
		CouponListFragment couponListFragment = CouponListFragment.newInstance(true);
		// Only the coupon fragment is given baseActivity; the merchant fragment gets no activity
		// reference here.
		MerchantListFragment merchantListFragment = MerchantListFragment.newInstance();
		couponListFragment.baseActivity = this;
		//管理Fragment List
		fragments = new ArrayList<Fragment>(PAGE_COUNT);
		// The add order fixes the page indices: 0 is coupons and 1 is merchants, which onTabClick,
		// onPageSelected and the badge position tasks all rely on.
		fragments.add(couponListFragment);
		fragments.add(merchantListFragment);
		pagerAdapter = new HKFragmentPagerAdapter(getSupportFragmentManager(), fragments);
		viewPager = findViewById(R.id.voucher_view_pager);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setCurrentItem(0);
		//滑动ViewPager设置Segment选中位置
		viewPager.addOnPageChangeListener(new PagerPageChangeListener(this));
	}

	private void initBadgeService() {
		if (changeQuickRedirect != null && PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "259", new Class[0], void.class).isSupported) {
			return;
		}
		couponBadge = findViewById(R.id.coupon_badge);
		// The badge id binds each view to its node in the badge service; the merchant view below
		// gets the matching id.
		couponBadge.setBadgeId(couponBadgeName);
		couponBadge.setBoardWidth(0);
		CouponBadgePositionTask couponBadgeTask = new CouponBadgePositionTask(this);
		DexAOPEntry.java_lang_Runnable_newInstance_Created(couponBadgeTask);
		// Posting defers the position work to a later turn of the UI thread, once the view is
		// attached, so the segment's text views can report screen positions.
		couponBadge.post(couponBadgeTask);
		merchantBadge = findViewById(R.id.merchant_badge);
		merchantBadge.setBadgeId(merchantBadgeName);
		merchantBadge.setBoardWidth(0);
		MerchantBadgePositionTask merchantBadgeTask = new MerchantBadgePositionTask(this);
		DexAOPEntry.java_lang_Runnable_newInstance_Created(merchantBadgeTask);
		merchantBadge.post(merchantBadgeTask);
		// If the service is not found, no badge view is registered and every later badge step is
		// skipped by the null checks.
		badgeService = (BadgeService) LauncherApplicationAgent.getInstance().getMicroApplicationContext().findServiceByInterface(BadgeService.class.getName());
		if (badgeService != null) {
			// Only the merchant badge is registered here because the coupon tab is the default
			// page; initView adds the coupon badge when the merchant page shows first.
			badgeService.registerBadgeView(merchantBadge);
		}
	}

	/**
	 * Runs when page 0 is selected: it clears the coupon badge record, stops the coupon badge view
	 * updating and lets the merchant badge view show its count.
	 */
	void onCouponTabSelected() {
		if (changeQuickRedirect != null && PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "257", new Class[0], void.class).isSupported) {
			return;
		}
		LoggerFactory.getTraceLogger().debug(LOG_TAG, "onCouponTabSelected");
		if (badgeService != null) {
			badgeService.dismiss(couponBadgeName);
			if (couponBadge != null) {
				badgeService.unregisterBadgeView(couponBadge);
			}
			if (merchantBadge != null) {
				badgeService.registerBadgeView(merchantBadge);
			}
		}

	}

	/**
	 * Mirror of onCouponTabSelected for page 1: it also logs an exposure and swaps which badge
	 * view is registered.
	 */
	void onMerchantTabSelected(Fragment fragment) {
		if (changeQuickRedirect != null && PatchProxy.proxy(new Object[]{fragment}, this, changeQuickRedirect, false, "258", new Class[]{Fragment.class}, void.class).isSupported) {
			return;
		}
		LoggerFactory.getTraceLogger().debug(LOG_TAG, "onMerchantTabSelected");
		SpmTracker.expose(this, "a140.b2690.c57697", "alipayhkapp");
		if (badgeService != null) {
			// The merchant count is read before the dismiss below; when it is above zero, the
			// fragment's hasTriggeredRefresh flag is cleared.
			BadgeInfo merchantBadgeInfo = badgeService.getBadgeInfo(new String[]{merchantBadgeName});
			if (merchantBadgeInfo != null && merchantBadgeInfo.totalCount > 0 && fragment instanceof MerchantListFragment) {
				MerchantListFragment merchantListFragment = (MerchantListFragment) fragment;
				merchantListFragment.hasTriggeredRefresh = false;
			}
			badgeService.dismiss(merchantBadgeName);
			if (couponBadge != null) {
				badgeService.registerBadgeView(couponBadge);
			}
			if (merchantBadge != null) {
				badgeService.unregisterBadgeView(merchantBadge);
			}
		}
	}

	/**
	 * Moves badgeView horizontally so it starts just to the right of anchorView's measured width,
	 * plus a margin.
	 */
	void resetBadgePosition(View anchorView, View badgeView) {
		if (changeQuickRedirect != null && PatchProxy.proxy(new Object[]{anchorView, badgeView}, this, changeQuickRedirect, false, "260", new Class[]{View.class, View.class}, void.class).isSupported) {
			return;
		}
		try {
			// The dimension resource is converted to pixels and truncated to int.
			int badgeMargin = (int) getResources().getDimension(R.dimen.voucher_badge_margin);
			int[] anchorPosition = viewPosition(anchorView);
			if (anchorPosition != null) {
				RelativeLayout.LayoutParams badgeLayoutParams = (RelativeLayout.LayoutParams) badgeView.getLayoutParams();
				// With an anchor at screen x 120, a measured width of 80 and a margin of 8,
				// leftMargin becomes 208.
				badgeLayoutParams.leftMargin = anchorPosition[0] + anchorPosition[2] + badgeMargin;
				badgeView.setLayoutParams(badgeLayoutParams);
			}
		} catch (Throwable throwable) {
			LoggerFactory.getTraceLogger().error(LOG_TAG, "resetBadgePosition error:" + throwable);
		}
	}

	/**
	 * Returns a four-element array of screen x, screen y, measured width and measured height; the
	 * unpatched path never returns null.
	 */
	private int[] viewPosition(View view) {
		if (changeQuickRedirect != null) {
			PatchProxyResult result = PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, "261", new Class[]{View.class}, int[].class);
			if (result.isSupported) {
				return (int[])result.result;
			}
		}
		int[] position = new int[4];
		int[] location = new int[2];
		view.getLocationOnScreen(location);
		position[0] = location[0];
		position[1] = location[1];
		// An UNSPECIFIED measure gives the size the view wants for its content, such as a tab's
		// text width, rather than the size of its laid-out slot.
		view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		position[2] = view.getMeasuredWidth();
		position[3] = view.getMeasuredHeight();
		return position;
	}

	@MpaasClassInfo(ExportJarName = "unknown", Level = "product", Product = ":android-phone-wallethk-voucher", BundleName = "android-phone-wallethk-voucher")
	public static class UnavailableListButtonListener implements View.OnClickListener,
			com.alipay.dexaop.stub.android.view.View.OnClickListener_onClick_androidviewView_stub {
		public static ChangeQuickRedirect changeQuickRedirect;
		final VoucherListActivity activity;

		UnavailableListButtonListener(VoucherListActivity activity) {
			this.activity = activity;
		}

		private void __onClick_stub_private(View view) {
			if(changeQuickRedirect == null || !PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, "266", new Class[]{View.class}, Void.TYPE).isSupported) {
				Intent queryIntent = new Intent(this.activity, VoucherUnAvailableListActivity.class);
				// False asks the target screen for the unavailable list; the click is logged after
				// the start request.
				queryIntent.putExtra("KEY_IS_QUERY_AVAILABLE_LIST", false);
				DexAOPEntry.android_content_Context_startActivity_proxy(this.activity, queryIntent);
				BehaviorLogUtil.click(this.activity, "a140.b2690.c6533.d11277");
			}
		}

		public void __onClick_stub(View view) {
			__onClick_stub_private(view);
		}

		@Override
		public void onClick(View view) {
			// Same dispatch pattern as the activity lifecycle methods: subclasses run the body
			// directly, while the exact class goes through the DexAOP proxy.
			if(getClass() != UnavailableListButtonListener.class) {
				__onClick_stub_private(view);
				return;
			}
			DexAOPEntry.android_view_View_OnClickListener_onClick_proxy(UnavailableListButtonListener.class, this, view);
		}
	}

	@MpaasClassInfo(ExportJarName = "unknown", Level = "product", Product = ":android-phone-wallethk-voucher", BundleName = "android-phone-wallethk-voucher")
	public static class SegmentTabSwitchListener implements AUSegment.TabSwitchListener {
		public static ChangeQuickRedirect changeQuickRedirect;
		final VoucherListActivity activity;

		SegmentTabSwitchListener(VoucherListActivity activity) {
			this.activity = activity;
		}

		public void onTabClick(int index, View view) {
			if (changeQuickRedirect == null || !PatchProxy.proxy(new Object[]{Integer.valueOf(index), view}, this, changeQuickRedirect, false, "267", new Class[]{Integer.TYPE, View.class}, Void.TYPE).isSupported) {
				// Set before switching pages so onPageSelected skips its own click log; this click is
				// logged just below. A tap on the page already shown selects no page, so it sets nothing.
				this.activity.fromTabClick = this.activity.viewPager.getCurrentItem() != index;
				// Smooth scroll; the page change listener then syncs the segment and badges.
				this.activity.viewPager.setCurrentItem(index, true);
				// Index 0 logs the coupon-tab click id, and any other index logs the merchant-tab
				// id.
				SpmTracker.click(this.activity, index == 0 ? "a140.b2690.c57696.d118927" : "a140.b2690.c57696.d118926", "alipayhkapp");
			}
		}
	}

	@MpaasClassInfo(ExportJarName = "unknown", Level = "product", Product = ":android-phone-wallethk-voucher", BundleName = "android-phone-wallethk-voucher")
	public static class PagerPageChangeListener implements ViewPager.OnPageChangeListener {
		public static ChangeQuickRedirect changeQuickRedirect;
		final VoucherListActivity activity;

		PagerPageChangeListener(VoucherListActivity activity) {
			this.activity = activity;
		}

		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		public void onPageSelected(int position) {
			if (changeQuickRedirect == null || !PatchProxy.proxy(new Object[]{Integer.valueOf(position)}, this, changeQuickRedirect, false, "268", new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
				// Keeps the tab bar in step when the page changes by swiping rather than tapping.
				this.activity.segment.setCurrentSelTab(position);
				//埋点
				if (!this.activity.fromTabClick) {
					SpmTracker.click(this.activity, position == 0 ? "a140.b2690.c57696.d118927" : "a140.b2690.c57696.d118926", "alipayhkapp");
				}

				// Cleared on every selection so that a later swipe is logged as a click again.
				this.activity.fromTabClick = false;
				Fragment fragment = this.activity.pagerAdapter.getItem(position);
				// Positions other than 0 and 1 select nothing, which matches the two-page list.
				if (position == 0) {
					this.activity.onCouponTabSelected();
				} else if (position == 1) {
					this.activity.onMerchantTabSelected(fragment);
				}

			}
		}

		public void onPageScrollStateChanged(int state) {
		}
	}

	@MpaasClassInfo(ExportJarName = "unknown", Level = "product", Product = ":android-phone-wallethk-voucher", BundleName = "android-phone-wallethk-voucher")
	public static class CouponBadgePositionTask implements com.alipay.dexaop.stub.java.lang.Runnable_run__stub, Runnable {
		public static ChangeQuickRedirect changeQuickRedirect;
		final VoucherListActivity activity;

		CouponBadgePositionTask(VoucherListActivity activity) {
			this.activity = activity;
		}

		private void __run_stub_private() {
			// Runs after layout is posted; it aligns the coupon badge to the first tab's text
			// view.
			if (changeQuickRedirect == null || !PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "269", new Class[0], Void.TYPE).isSupported) {
				//卡券角标对齐第一个Tab文字
				this.activity.resetBadgePosition(this.activity.segment.getTextViews()[0], this.activity.couponBadge);
			}
		}

		public void __run_stub() {
			__run_stub_private();
		}

		@Override
		public void run() {
			// The proxy is used only when bit 2 of sFlag is set and this is the exact class;
			// otherwise the body runs directly.
			if ((DexAOPCenter.sFlag & 2) != 0 && getClass() == CouponBadgePositionTask.class) {
				DexAOPEntry.java_lang_Runnable_run_proxy(CouponBadgePositionTask.class, this);
				return;
			}
			__run_stub_private();
		}
	}

	@MpaasClassInfo(ExportJarName = "unknown", Level = "product", Product = ":android-phone-wallethk-voucher", BundleName = "android-phone-wallethk-voucher")
	public static class MerchantBadgePositionTask implements com.alipay.dexaop.stub.java.lang.Runnable_run__stub, Runnable {
		public static ChangeQuickRedirect changeQuickRedirect;
		final VoucherListActivity activity;

		MerchantBadgePositionTask(VoucherListActivity activity) {
			this.activity = activity;
		}

		private void __run_stub_private() {
			// Same as the coupon task, but aligned to the second tab's text view with the merchant
			// badge.
			if (changeQuickRedirect == null || !PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "270", new Class[0], Void.TYPE).isSupported) {
				//商家角标对齐第二个Tab文字
				this.activity.resetBadgePosition(this.activity.segment.getTextViews()[1], this.activity.merchantBadge);
			}
		}

		public void __run_stub() {
			__run_stub_private();
		}

		@Override
		public void run() {
			// Same flag and class check as CouponBadgePositionTask.run.
			if ((DexAOPCenter.sFlag & 2) != 0 && getClass() == MerchantBadgePositionTask.class) {
				DexAOPEntry.java_lang_Runnable_run_proxy(MerchantBadgePositionTask.class, this);
				return;
			}
			__run_stub_private();
		}
	}

	@MpaasClassInfo(ExportJarName = "unknown", Level = "product", Product = ":android-phone-wallethk-voucher", BundleName = "android-phone-wallethk-voucher")
	public static class AdBannerCallback implements HKCdpGetSpaceInfoCallback {
		public static ChangeQuickRedirect changeQuickRedirect;
		final VoucherListActivity activity;

		AdBannerCallback(VoucherListActivity activity) {
			this.activity = activity;
		}

		/**
		 * A null spaceInfo leaves the banner container empty.
		 */
		public void onSuccess(@Nullable HKCdpSpaceInfo spaceInfo) {
			if (changeQuickRedirect == null || !PatchProxy.proxy(new Object[]{spaceInfo}, this, changeQuickRedirect, false, "271", new Class[]{HKCdpSpaceInfo.class}, Void.TYPE).isSupported) {
				LoggerFactory.getTraceLogger().debug("VoucherListActivity", "getSpaceInfo, onSuccess");
				if (spaceInfo != null) {
					// buildView picks the view from spaceInfo.type and may return null, in which
					// case nothing is added.
					this.activity.cdpView = HKCdpBaseView.buildView(this.activity, spaceInfo.type);
					if (this.activity.cdpView != null) {
						// The view is added to the container before startPrepareView receives the
						// space info.
						this.activity.adBannerContainer.addView(this.activity.cdpView);
						this.activity.cdpView.startPrepareView(spaceInfo);
					}
				}

			}
		}

		public void onFailure(IAPError error) {
			// A null error is ignored; otherwise only its message is logged, and the banner
			// container stays empty.
			if ((changeQuickRedirect == null || !PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, "272", new Class[]{IAPError.class}, Void.TYPE).isSupported) && error != null) {
				LoggerFactory.getTraceLogger().error("VoucherListActivity", error.errorMessage);
			}

		}
	}
}
