/*
 * Shows the detail screen for one voucher, taken either as a parcelable "voucher" Intent extra or
 * as only an "id" extra. onCreate binds every view, registers a data listener with the voucher
 * service, and renders at once only when no request is needed. onResume asks the service for the
 * voucher by id on each resume. The listeners built from this activity can reach its
 * package-private fields. renderPage picks one of three states: an error page with no retry when
 * there is no id, an error or upgrade page when the voucher is missing or not a Coupon, and the
 * full content page for a Coupon. onDestroy unregisters the data listener with the same filter and
 * listener objects.
 */
package com.alipay.wallethk.voucher.detail;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;

import com.alipay.android.hackbyte.ClassVerifier;
import com.alipay.badge.BadgeService;
import com.alipay.mobile.antui.basic.AUTitleBar;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.commonui.widget.APImageView;
import com.alipay.mobile.commonui.widget.APScrollView;
import com.alipay.mobile.commonui.widget.APTextView;
import com.alipay.mobile.framework.app.ui.BaseActivity;
import com.alipay.mobile.h5container.service.H5Service;
import com.alipay.mobile.monitor.track.TrackIntegrator;
import com.alipay.voucher.data.RequestVoucherListener;
import com.alipay.voucher.data.VoucherDataListener;
import com.alipay.voucher.data.VoucherDataService;
import com.alipay.voucher.data.VoucherFilter;
import com.alipay.voucher.data.model.Coupon;
import com.alipay.voucher.data.model.Voucher;
import com.alipay.wallethk.voucher.R;
import com.alipay.wallethk.voucher.route.ActionRouter;
import com.alipay.wallethk.voucher.util.ImageLoader;
import com.alipay.wallethk.voucher.util.RenderUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class VoucherDetailActivity extends BaseActivity {

    ActionRouter actionRouter;
    View applicableStoreButton;
    private BadgeService badgeService;
    /**
     * Scroll distance in pixels, passed with the current scrollY to titleBar.handleScrollChange so
     * the title bar can change with scrolling.
     */
    int scrollThreshold;
    AUTitleBar titleBar;
    private APScrollView contentPage;
    private View errorPage;
    private View upgradePage;
    private APTextView errorPageText;
    /**
     * Both buttons share clickListener with the other buttons, so that listener has to tell them
     * apart by view.
     */
    APTextView errorPageRefreshButton, upgradeButton;
    private VoucherFilter voucherFilter;
    private View rootContainer;
    /**
     * Comes from voucher.id or the "id" extra; when null or empty, nothing is requested and
     * renderPage shows the error page without a refresh button.
     */
    String voucherId;
    private APImageView icon;
    private APTextView couponSupplyDesc;
    private APTextView name;
    private APTextView limitBrief;
    APTextView actionButton;
    private APTextView validatePeriod;
    private APTextView limitDetails;
    View useNoticeButton;
    private View placeholderBottom;
    private View dividerBottom;
    private View dividerBetweenButtons;
    /**
     * Pixel size used as both width and height when loading the coupon icon.
     */
    private int iconSize;
    H5Service h5Service;
    /**
     * May hold any Voucher subtype, but only a Coupon is rendered as content; other types get the
     * upgrade page.
     */
    Voucher voucher;
    VoucherDataService voucherDataService;
    /**
     * Passed to voucherDataService.requestById on every resume.
     */
    RequestVoucherListener voucherRequestListener = new VoucherRequestCallback(this);
    private View.OnClickListener clickListener = new DetailClickListener(this);
    /**
     * Fixed to the Asia/Hong_Kong zone in onCreate, so validity times show in that zone whatever
     * the device zone is.
     */
    private DateFormat dateFormat;
    /**
     * Registered in onCreate and unregistered in onDestroy; both calls must use this same instance
     * and voucherFilter.
     */
    private VoucherDataListener voucherDataListener = new VoucherChangeListener(this);

    public VoucherDetailActivity() {
        // Boolean.FALSE unboxes to false, so this branch never runs and only references
        // ClassVerifier.
        if (Boolean.FALSE) {
            ClassVerifier.class.toString();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // If reading the extras throws, the catch leaves voucherId null, and the check further
            // down then renders the error page without a refresh button.
            this.voucher = getIntent().getParcelableExtra("voucher");
            if (this.voucher != null) {
                this.voucherId = this.voucher.id;
            } else {
                // Launch with only an id: voucher stays null and no content is rendered until the
                // request made in onResume.
                this.voucherId = getIntent().getStringExtra("id");
            }
        } catch (Exception e) {
            LoggerFactory.getTraceLogger().error("VoucherDetailActivity", e);
        }
        LoggerFactory.getTraceLogger().debug("VoucherDetailActivity", "voucherId:" + this.voucherId + ",voucher:" + this.voucher);
        this.badgeService = (BadgeService) findServiceByInterface(BadgeService.class.getName());
        this.voucherDataService = (VoucherDataService) findServiceByInterface(VoucherDataService.class.getName());
        this.voucherFilter = new VoucherFilter();
        // Registration happens before any request, and onDestroy undoes it.
        this.voucherDataService.registerDataListener(this.voucherFilter, this.voucherDataListener);
        this.h5Service = (H5Service) findServiceByInterface(H5Service.class.getName());
        this.actionRouter = new ActionRouter(this, getActivityApplication().getAppId());
        // Formats as two-digit day/month/four-digit year with 24-hour time, for the validity
        // period text.
        this.dateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
        this.dateFormat.setTimeZone(TimeZone.getTimeZone("Asia/Hong_Kong"));
        setContentView(R.layout.activity_voucher_detail);
        // For example, 40 dp becomes 120 px at a display density of 3.0.
        this.iconSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40.0f, getResources().getDisplayMetrics());
        // For example, 64 dp at density 3.0 gives 192 px.
        this.scrollThreshold = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 64.0f, getResources().getDisplayMetrics());
        this.rootContainer = findViewById(R.id.root_container);
        this.titleBar = findViewById(R.id.title_bar);
        // Solid colour shown before a coupon's render colour is known.
        this.titleBar.setBackgroundColor(-2628635);
        this.titleBar.setBackBtnInfo(null, 0, Color.WHITE);
        // A scroll position of 0 puts the title bar in its unscrolled state.
        this.titleBar.handleScrollChange(this.scrollThreshold, 0);
        this.errorPage = findViewById(R.id.error_page);
        // The error and upgrade pages each get a 48 dp top padding.
        this.errorPage.setPadding(0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48.0f, getResources().getDisplayMetrics()), 0, 0);
        this.errorPageRefreshButton = findViewById(R.id.btn_error_page_refresh);
        this.errorPageRefreshButton.setOnClickListener(this.clickListener);
        this.errorPageText = findViewById(R.id.error_page_text);
        this.upgradePage = findViewById(R.id.upgrade_page);
        this.upgradePage.setPadding(0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48.0f, getResources().getDisplayMetrics()), 0, 0);
        this.upgradeButton = findViewById(R.id.btn_upgrade);
        this.upgradeButton.setOnClickListener(this.clickListener);
        this.contentPage = findViewById(R.id.content_page);
        // The casts truncate, so 9 dp at density 1.5 gives 13.5 and becomes 13 px.
        int padding_h = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5.0f, getResources().getDisplayMetrics());
        int padding_h_large = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30.0f, getResources().getDisplayMetrics());
        int padding_h_smaller = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 9.0f, getResources().getDisplayMetrics());
        int padding_h_small = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5.0f, getResources().getDisplayMetrics());
        findViewById(R.id.block_upper).setPadding(padding_h, 0, padding_h, padding_h_large);
        findViewById(R.id.block_bottom).setPadding(padding_h, padding_h_smaller, padding_h, padding_h_small);
        this.icon = findViewById(R.id.icon);
        this.couponSupplyDesc = findViewById(R.id.coupon_supply_desc);
        this.name = findViewById(R.id.name);
        this.limitBrief = findViewById(R.id.coupon_limit_brief);
        this.actionButton = findViewById(R.id.btn_action);
        this.actionButton.setOnClickListener(this.clickListener);
        this.validatePeriod = findViewById(R.id.validate_period);
        this.limitDetails = findViewById(R.id.limit_details);
        this.useNoticeButton = findViewById(R.id.btn_use_notice);
        this.useNoticeButton.setOnClickListener(this.clickListener);
        this.applicableStoreButton = findViewById(R.id.btn_applicable_store);
        this.applicableStoreButton.setOnClickListener(this.clickListener);
        this.placeholderBottom = findViewById(R.id.placeholder_bottom);
        this.dividerBottom = findViewById(R.id.divider_bottom);
        this.dividerBetweenButtons = findViewById(R.id.divider_between_bottom_buttons);
        // Render now only when no request is needed: a voucher was passed in, or there is no id,
        // which leads to the error page. With an id alone, onResume requests the data.
        if (this.voucher != null || TextUtils.isEmpty(this.voucherId)) {
            renderPage(false, "");
        }
        TrackIntegrator.getInstance().logPageStartWithSpmId("a140.b2905", this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first one, so the voucher is fetched again each time
        // the screen returns; the progress bar starts before the request.
        if (!TextUtils.isEmpty(this.voucherId)) {
            this.titleBar.startProgressBar();
            this.voucherDataService.requestById(this.voucherId, this.voucherRequestListener);
        }
        TrackIntegrator.getInstance().logPageStartWithSpmId("a140.b2905", this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        TrackIntegrator.getInstance().logPageEndWithSpmId("a140.b2905", this, "alipayhkapp", null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        this.voucherDataService.unregisterDataListener(this.voucherFilter, this.voucherDataListener);
    }

    /**
     * transition picks an animated or an immediate background change. errorMsg is used only when
     * the voucher is null; when it is empty, the default error text is used instead.
     */
    final void renderPage(boolean transition, String errorMsg) {
        boolean noBottomLinks = true;
        int[] renderColor;
        // The badge key is built from the voucher's type and id, as the push writes it and the
        // list rows read it, so it is dismissed once the voucher is known.
        if (this.voucher != null) {
            this.badgeService.dismiss("VOUCHER/COUPON/" + this.voucher.type + "/" + this.voucher.id);
        }
        // No id at all: show the error page and hide its refresh button, since there is nothing to
        // retry. The title bar gets the plain style.
        if (TextUtils.isEmpty(this.voucherId)) {
            this.errorPage.setVisibility(View.VISIBLE);
            this.upgradePage.setVisibility(View.GONE);
            this.contentPage.setVisibility(View.GONE);
            this.errorPageRefreshButton.setVisibility(View.GONE);
            this.contentPage.setScrollViewListener(null);
            this.titleBar.handleScrollChange(this.scrollThreshold, 0);
            this.titleBar.setBackgroundDrawable(getResources().getDrawable(com.alipay.mobile.antui.R.drawable.drawable_titlebar_bg));
            this.titleBar.setTitleText(getString(R.string.voucher_title), 0, Color.BLACK);
            this.titleBar.setBackBtnInfo(null, 0, getResources().getColor(com.alipay.mobile.antui.R.color.AU_COLOR_LINK));
            this.errorPageText.setText(R.string.tip_error_page);
        } else if (this.voucher == null || !Coupon.class.isInstance(this.voucher)) {
            if (this.voucher == null) {
                this.errorPage.setVisibility(View.VISIBLE);
                this.upgradePage.setVisibility(View.GONE);
                // An id exists here, so a retry is possible and the refresh button is shown.
                this.errorPageRefreshButton.setVisibility(View.VISIBLE);
                if (TextUtils.isEmpty(errorMsg)) {
                    this.errorPageText.setText(R.string.tip_error_page);
                } else {
                    this.errorPageText.setText(errorMsg);
                }
            } else {
                this.errorPage.setVisibility(View.GONE);
                this.upgradePage.setVisibility(View.VISIBLE);
            }
            this.contentPage.setVisibility(View.GONE);
            this.contentPage.setScrollViewListener(null);
            this.titleBar.handleScrollChange(this.scrollThreshold, 0);
            this.titleBar.setBackgroundDrawable(getResources().getDrawable(com.alipay.mobile.antui.R.drawable.drawable_titlebar_bg));
            this.titleBar.setTitleText(getString(R.string.voucher_title), 0, Color.BLACK);
            this.titleBar.setBackBtnInfo(null, 0, getResources().getColor(com.alipay.mobile.antui.R.color.AU_COLOR_LINK));
        } else {
            this.errorPage.setVisibility(View.GONE);
            this.upgradePage.setVisibility(View.GONE);
            this.contentPage.setVisibility(View.VISIBLE);
            Coupon coupon = (Coupon) this.voucher;
            // A null or empty renderColor falls back to a fixed two-colour pair. Otherwise the
            // title bar takes the first colour and the whole array is used for the background.
            if (coupon.renderColor == null || coupon.renderColor.length <= 0) {
                this.titleBar.setBackgroundColor(-16728070);
                renderColor = new int[]{-16728070, -16752918};
            } else {
                this.titleBar.setBackgroundColor(coupon.renderColor[0]);
                renderColor = coupon.renderColor;
            }
            if (transition) {
                RenderUtils.transitionBackground(this.rootContainer, renderColor);
            } else {
                RenderUtils.setGradientBackground(this.rootContainer, renderColor);
            }
            this.titleBar.setTitleText(getString(R.string.coupon_title), 0, Color.WHITE);
            this.titleBar.setBackBtnInfo(null, 0, Color.WHITE);
            // Uses the current scrollY rather than 0, so rendering again mid-scroll keeps the
            // title bar matching the scroll position.
            this.titleBar.handleScrollChange(this.scrollThreshold, this.contentPage.getScrollY());
            this.contentPage.setScrollViewListener(new ContentScrollListener(this));
            ImageLoader.getInstance().loadImage(this, coupon.icon, R.drawable.icon_coupon_default, this.iconSize, this.iconSize, this.icon);
            this.couponSupplyDesc.setText(coupon.supplyDesc);
            this.name.setText(coupon.name);
            this.limitBrief.setText(coupon.limitBrief);
            // For an available coupon, the button is shown only when actionUrl is non-empty. The
            // URL goes into the tag for the click listener, and a null tag means no action.
            if (coupon.isAvailable) {
                if (TextUtils.isEmpty(coupon.actionUrl)) {
                    this.actionButton.setVisibility(View.GONE);
                    this.actionButton.setTag(null);
                } else {
                    this.actionButton.setVisibility(View.VISIBLE);
                    // Always true in this branch.
                    this.actionButton.setEnabled(coupon.isAvailable);
                    this.actionButton.setTag(coupon.actionUrl);
                    if (TextUtils.isEmpty(coupon.actionName)) {
                        this.actionButton.setText(R.string.status_use);
                    } else {
                        this.actionButton.setText(coupon.actionName);
                    }
                }
                Drawable btnBg = getResources().getDrawable(R.drawable.bg_action_button_default);
                int bgColor;
                // The fallback colour here differs from the title bar fallback above.
                if (coupon.renderColor == null || coupon.renderColor.length <= 0) {
                    bgColor = -13921822;
                } else {
                    bgColor = coupon.renderColor[0];
                }
                // Only GradientDrawable and ShapeDrawable are tinted; any other drawable type
                // keeps its resource colour.
                if (GradientDrawable.class.isInstance(btnBg)) {
                    ((GradientDrawable) btnBg).setColor(bgColor);
                } else if (ShapeDrawable.class.isInstance(btnBg)) {
                    ((ShapeDrawable) btnBg).getPaint().setColor(bgColor);
                }
                this.actionButton.setBackgroundDrawable(btnBg);
                this.actionButton.setTextColor(-65794);
            } else {
                // For an unavailable coupon, the button stays visible but disabled, with a null
                // tag. Without an actionName, status "USED" shows the used text and any other
                // status shows the expired text.
                this.actionButton.setVisibility(View.VISIBLE);
                this.actionButton.setEnabled(coupon.isAvailable);
                this.actionButton.setTag(null);
                if (TextUtils.isEmpty(coupon.actionName)) {
                    this.actionButton.setText(TextUtils.equals(coupon.status, "USED") ? R.string.status_used : R.string.status_expired);
                } else {
                    this.actionButton.setText(coupon.actionName);
                }
                this.actionButton.setBackgroundResource(R.drawable.bg_action_button_disable);
                this.actionButton.setTextColor(-4473925);
            }
            // A value of 0 for either timestamp hides the period; otherwise both are treated as
            // epoch milliseconds.
            if (coupon.activeTime == 0 || coupon.expiredTime == 0) {
                this.validatePeriod.setVisibility(View.GONE);
            } else {
                this.validatePeriod.setVisibility(View.VISIBLE);
                this.validatePeriod.setText(getString(R.string.validate_period, new Object[]{this.dateFormat.format(new Date(coupon.activeTime)), this.dateFormat.format(new Date(coupon.expiredTime))}));
            }
            // A null or empty list hides the details view.
            if (coupon.limitDetails == null || coupon.limitDetails.isEmpty()) {
                this.limitDetails.setVisibility(View.GONE);
            } else {
                this.limitDetails.setVisibility(View.VISIBLE);
                this.limitDetails.setText(joinWithBullets(coupon.limitDetails));
            }
            // Each non-empty link shows its button and the bottom divider and hides the
            // placeholder. Each empty link hides the divider between the buttons.
            if (TextUtils.isEmpty(coupon.useNoticeUrl)) {
                this.useNoticeButton.setVisibility(View.GONE);
                this.dividerBetweenButtons.setVisibility(View.GONE);
            } else {
                this.useNoticeButton.setVisibility(View.VISIBLE);
                this.dividerBottom.setVisibility(View.VISIBLE);
                this.placeholderBottom.setVisibility(View.GONE);
            }
            if (TextUtils.isEmpty(coupon.applicableStoreUrl)) {
                this.applicableStoreButton.setVisibility(View.GONE);
                this.dividerBetweenButtons.setVisibility(View.GONE);
            } else {
                this.applicableStoreButton.setVisibility(View.VISIBLE);
                this.dividerBottom.setVisibility(View.VISIBLE);
                this.placeholderBottom.setVisibility(View.GONE);
            }
            // noBottomLinks turns false when at least one of the two URLs is non-empty.
            if (!(TextUtils.isEmpty(coupon.useNoticeUrl) && TextUtils.isEmpty(coupon.applicableStoreUrl))) {
                noBottomLinks = false;
            }
            // Without any bottom link the placeholder replaces the divider
            if (noBottomLinks) {
                this.dividerBottom.setVisibility(View.GONE);
                this.placeholderBottom.setVisibility(View.VISIBLE);
            } else if (!TextUtils.isEmpty(coupon.useNoticeUrl) && !TextUtils.isEmpty(coupon.applicableStoreUrl)) {
                this.dividerBetweenButtons.setVisibility(View.VISIBLE);
            }
            // The tags are set even when empty, because the click listener reads the URLs from
            // these tags.
            this.useNoticeButton.setTag(coupon.useNoticeUrl);
            this.applicableStoreButton.setTag(coupon.applicableStoreUrl);
        }
    }

    /**
     * Prefixes each entry with a bullet and separates entries with newlines, with no trailing
     * newline: ["A","B"] becomes "• A\n• B", and an empty list gives "".
     */
    private static String joinWithBullets(List<String> limitDetails) {
        StringBuilder builder = new StringBuilder();
        int i = 0;
        while (i < limitDetails.size()) {
            builder.append("\u2022 ");
            builder.append(limitDetails.get(i));
            // Skipped for the last entry, so no newline follows it.
            if (i < limitDetails.size() - 1) {
                builder.append("\n");
            }
            i++;
        }
        return builder.toString();
    }
}
