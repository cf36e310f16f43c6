/*
 * Shows a government coupon as a header card in a pull-to-refresh recycler list, based on the
 * voucher list passed in by the caller. refreshHeader is the entry point. It checks that the
 * list's first voucher type is a government coupon with at least one voucher info, then inserts
 * the header view on the first such call and keeps its views in a ChildHolder. It fills the card's
 * name, limit text, status tip, button and background from the first coupon. A tap on the card
 * starts a detail app with that coupon's id and logs the click. The holder, the current coupon and
 * the shown flag carry state between calls, and each method first offers its call to PatchProxy
 * when changeQuickRedirect is set, skipping its own body if the proxy reports it handled it.
 */
package com.alipay.wallethk.voucher.list.adapter.coupon.header;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alipay.android.phone.wallet.spmtracker.SpmTracker;
import com.alipay.instantrun.ChangeQuickRedirect;
import com.alipay.instantrun.PatchProxy;
import com.alipay.instantrun.PatchProxyResult;
import com.alipay.mobile.antui.basic.AUButton;
import com.alipay.mobile.antui.basic.AUImageView;
import com.alipay.mobile.antui.basic.AUTextView;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.common.utils.Utilz;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.MpaasClassInfo;
import com.alipay.voucher.data.model.Coupon;
import com.alipay.voucher.data.model.Voucher;
import com.alipay.voucher.data.model.VoucherList;
import com.alipay.wallethk.voucher.R;
import com.alipay.wallethk.voucher.util.BehaviorLogUtil;
import com.alipay.wallethk.voucher.util.DateUtils;
import com.alipay.wallethk.voucher.util.StatusButtonUtils;

import hk.landelor.wallet.user.HkUserInfoConfig;
import hk.landelor.wallet.widget.recyclerview.HKBosomPullRefreshRecyclerView;

import java.util.HashMap;
import java.util.Map;

/**
* CouponGovernmentHeader show government header view
*
*
 */
@MpaasClassInfo(BundleName = "android-phone-wallethk-voucher", ExportJarName = "unknown", Level = "product", Product = ":android-phone-wallethk-voucher")
public class CouponGovernmentHeader{

    /**
     * When non-null, every method passes its arguments to PatchProxy first; if the result is
     * supported the method body is skipped, and the boolean methods return the proxy's result
     * instead.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set true by refreshHeader once a government coupon is found and false when none is; only
     * isHeaderShown reads it.
     */
    private Boolean headerShown = false;
    /**
     * The first voucher info of the most recent list that passed the check; the click listener
     * reads it when the tap happens, so it always opens the coupon shown last.
     */
    private Coupon currentCoupon = null;
    /**
     * Created on the first addHeader call and never replaced, so a non-null holder also marks that
     * the header view is already in the list.
     */
    private ChildHolder holder = null;

    /**
     * Inflates with attachToRoot false because addHeaderView does the attaching, wires the card
     * click and inserts the view into the list.
     */
    private void addHeader(final Context context, HKBosomPullRefreshRecyclerView view){
        if(changeQuickRedirect == null || !PatchProxy.proxy(new Object[]{context,view},this,changeQuickRedirect,false,"347",new Class[]{Context.class,HKBosomPullRefreshRecyclerView.class},Void.TYPE).isSupported){
            View headerView = LayoutInflater.from(context).inflate(R.layout.fragment_voucher_header,view,false);
            View.OnClickListener onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(changeQuickRedirect == null || !PatchProxy.proxy(new Object[]{v},this,changeQuickRedirect,false,"355",new Class[]{View.class},Void.TYPE).isSupported){
                        // Drops rapid repeated taps so the detail app is not started twice.
                        if (Utilz.isFastClick()) {
                            LoggerFactory.getTraceLogger().debug("CouponGovernmentHeader", "onClick: is fast click, return");
                            return;
                        }
                        // A tap before refreshHeader has set a coupon does nothing.
                        if (currentCoupon != null) {
                            if (currentCoupon.isAvailable) {
                                SpmTracker.click(this, "a140.b2690.c76951.d158624", "alipayhkapp");
                            } else {
                                SpmTracker.click(this, "a140.b2904.c76957.d158629", "alipayhkapp");
                            }
                            // The detail app gets availability as the string "true" or "false",
                            // the fixed government voucher type, the DETAIL scene and the coupon
                            // id; the click log uses a different id for available and unavailable
                            // coupons.
                            Bundle bundle = new Bundle();
                            bundle.putString("available", currentCoupon.isAvailable?"true":"false");
                            bundle.putString("voucherType", "GOVERMENT_COUPON");
                            bundle.putString("scene", "DETAIL");
                            bundle.putString("id", currentCoupon.id);
                            LauncherApplicationAgent.getInstance().getMicroApplicationContext().startApp(null, "85260012", bundle);

                            Map<String, String> map = new HashMap<>();
                            map.put("VoucherID", currentCoupon.id);
                            BehaviorLogUtil.click(context, currentCoupon.isAvailable?"a140.b2690.c6534.d11278":"a140.b2904.c6535.d11279", map);
                        }
                    }
                }
            };
            headerView.findViewById(R.id.item_coupon_available).setOnClickListener(onClickListener);
            // If the list already has a header, the card goes to index 1 so that header stays
            // first; with no header it goes to index 0.
            int startIndex = view.getHeaderCount() > 0 ? 1 : 0;
            view.addHeaderView(startIndex, headerView);
            // Only the first inflated view is bound, which is why refreshHeader calls addHeader
            // only while holder is null.
            if(holder == null){
                holder = new ChildHolder(headerView);
            }
        }
    }
    /**
     * True only when every step holds: the list is non-null, voucherType is non-null and totalSize
     * is above zero, the first type equals the government type ignoring case, data has an entry,
     * and that entry has a voucher info; for example a list whose first type is something else
     * returns false without reading data.
     */
    private boolean hasGovernmentCoupon(VoucherList voucherList){
        if(changeQuickRedirect != null){
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{voucherList},this,changeQuickRedirect,false,"348",new Class[]{VoucherList.class},Boolean.TYPE);
            if(proxyResult.isSupported){
                return ((Boolean)proxyResult.result).booleanValue();
            }
        }
        boolean hasGovCoupon = false;
        if(voucherList != null){
            if(voucherList.voucherType != null && voucherList.totalSize > 0){
                String voucherType = voucherList.voucherType.get(0);
                hasGovCoupon = "GOVERMENT_COUPON".equalsIgnoreCase(voucherType);
            }
            if(hasGovCoupon){
                hasGovCoupon = voucherList.data != null && voucherList.data.size() > 0;
                if(hasGovCoupon){
                    hasGovCoupon = voucherList.data.get(0).voucherInfos != null && voucherList.data.get(0).voucherInfos.size() > 0;
                }
            }
        }
        return hasGovCoupon;
    }
    /**
     * Called with each new list; any throwable inside is logged as an error instead of reaching
     * the caller.
     */
    public final void refreshHeader(Context context, HKBosomPullRefreshRecyclerView view, VoucherList voucherList){
        if(changeQuickRedirect == null || !PatchProxy.proxy(new Object[]{context,view,voucherList},this,changeQuickRedirect,false,"349",new Class[]{Context.class,HKBosomPullRefreshRecyclerView.class,VoucherList.class},Void.TYPE).isSupported){
            try{
                LoggerFactory.getTraceLogger().verbose("CouponGovernmentHeader","refreshHeader: voucherList: " + voucherList);
                // With no government coupon the header view stays in the list but its session
                // labels, card and session coupon are hidden; before the first header exists there
                // is nothing to hide.
                if(!this.hasGovernmentCoupon(voucherList)){
                    this.headerShown = false;
                    if(holder != null){
                        holder.session.setVisibility(View.GONE);
                        holder.sessionNew.setVisibility(View.GONE);
                        holder.availableItem.setVisibility(View.GONE);
                        this.hideSessionCoupon();
                    }
                }else{
                    // The header is inserted lazily, on the first list that contains a government
                    // coupon.
                    if(holder == null){
                        addHeader(context,view);
                    }
                    this.headerShown = true;
                    // hasGovernmentCoupon has already proved that data.get(0).voucherInfos.get(0)
                    // exists; the cast expects that entry to be a Coupon.
                    currentCoupon = (Coupon) voucherList.data.get(0).voucherInfos.get(0);
                    LoggerFactory.getTraceLogger().verbose("CouponGovernmentHeader","refreshHeader: showHeader: name: " + currentCoupon.name);
                    // Available and unavailable coupons log different exposure ids and use
                    // different backgrounds; only available ones make the button visible, and
                    // updateButton may still hide it.
                    if(currentCoupon.isAvailable){
                        SpmTracker.expose(this,"a140.b2690.c76951","alipayhkapp");
                        holder.statusButton.setVisibility(View.VISIBLE);
                        this.updateButton(holder.statusButton,voucherList);
                        holder.bgImage.setBackgroundResource(R.drawable.bg_government_coupon_valid);
                    }else{
                        SpmTracker.expose(this,"a140.b2904.c76957","alipayhkapp");
                        holder.statusButton.setVisibility(View.GONE);
                        holder.bgImage.setBackgroundResource(R.drawable.bg_government_coupon_invalid);
                    }
                    holder.session.setVisibility(View.VISIBLE);
                    if(holder.sessionNew != null){
                        // The stored key is written right after the badge becomes visible, so the
                        // next refresh with an available coupon reads true and hides it; an
                        // unavailable coupon hides the badge without touching the key.
                        if(currentCoupon.isAvailable){
                            // the "new" badge is shown only once
                            if(HkUserInfoConfig.getInstance().getDataFromAntKV("key_has_show_session_new_view", false) || !currentCoupon.isAvailable){
                                holder.sessionNew.setVisibility(View.GONE);
                            }else{
                                holder.sessionNew.setVisibility(View.VISIBLE);
                                HkUserInfoConfig.getInstance().putAntValue("key_has_show_session_new_view", true);
                            }
                        }else{
                            holder.sessionNew.setVisibility(View.GONE);
                        }
                    }
                    holder.availableItem.setVisibility(View.VISIBLE);
                    // The card title comes from the coupon label, not from the name that was
                    // logged above.
                    holder.name.setText(currentCoupon.label);
                    holder.limitBrief.setText(currentCoupon.limitBrief);
                    updateStatusText(holder.tipText,currentCoupon);
                    LoggerFactory.getTraceLogger().verbose("CouponGovernmentHeader","refreshHeader: showHeader count: " + view.getHeaderCount());
                }
            }catch(Throwable throwable){
                LoggerFactory.getTraceLogger().error("CouponGovernmentHeader","refreshHeader: error: " + throwable.getMessage());
            }
        }
    }
    /**
     * The background follows currentCoupon.disable, while visibility follows the list-level
     * isAvailable rather than the coupon's, so a button made visible by refreshHeader can be
     * hidden again here; the text switches between the disable and enable strings.
     */
    private void updateButton(AUButton button,VoucherList voucherList){
        if(changeQuickRedirect == null || !PatchProxy.proxy(new Object[]{button,voucherList},this,changeQuickRedirect,false,"350",new Class[]{AUButton.class,VoucherList.class},Void.TYPE).isSupported){
            int backgroundRes;
            int textColorId;
            if(currentCoupon.disable){
                backgroundRes = R.drawable.bg_gov_btn_unavailable;
                textColorId = R.color.text_gov_btn_available_selector;
            }else{
                backgroundRes = R.drawable.bg_gov_btn_available;
                textColorId = R.color.text_gov_btn_available_selector;
            }
            StatusButtonUtils.setButtonStyle(button,backgroundRes,textColorId);
            button.setVisibility(voucherList.isAvailable?View.VISIBLE:View.GONE);
            button.setText(this.currentCoupon.disable?R.string.government_item_btn_disable:R.string.government_item_btn_enable);
        }
    }
    /**
     * Picks the tip by status string; as a trace, NORMAL or EXPIRING with 3 days left gives the
     * day-count string with 3, while 30 days, 0 or a negative count gives the government date
     * string with the expiry formatted as dd/MM/yyyy.
     */
    private void updateStatusText(TextView statusTextView, Voucher coupon){
        if(changeQuickRedirect == null || !PatchProxy.proxy(new Object[]{statusTextView,coupon},this,changeQuickRedirect,false,"351",new Class[]{TextView.class,Voucher.class},Void.TYPE).isSupported){
            String text = null;
            int remainingDays;
            switch(coupon.status){
            case "INIT":
                text = statusTextView.getResources().getString(R.string.item_tip_to_start);
                break;
            case "EXPIRING":
            case "NORMAL":
                remainingDays = StatusButtonUtils.getRemainingDays(coupon.expiredTime);
                // Only 1 to 7 remaining days use the day-count wording.
                if(remainingDays > 0 && remainingDays <= 7){
                    text = statusTextView.getResources().getString(R.string.item_tip_valid_date,new Object[]{remainingDays});
                }else{
                    text = statusTextView.getResources().getString(R.string.item_tip_valid_gov_date,new Object[]{DateUtils.formatDate(coupon.expiredTime,"dd/MM/yyyy")});
                }
                break;
            case "EXPIRED":
                text = statusTextView.getResources().getString(R.string.status_expired);
                break;
            case "USED":
                text = statusTextView.getResources().getString(R.string.status_used);
                break;
                // Any other status leaves text null, and null is then set on the view.
                default:
                    break;
            }
            statusTextView.setText(text);
        }
    }
    /**
     * Reflects the last refreshHeader result, or the proxy's answer when patched.
     */
    public final boolean isHeaderShown(){
        if(changeQuickRedirect != null){
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,"352",new Class[0],Boolean.TYPE);
            if(proxyResult.isSupported){
                return ((Boolean)proxyResult.result).booleanValue();
            }
        }
        return this.headerShown.booleanValue();
    }
    /**
     * Does nothing until the header exists or when the layout has no session coupon view;
     * refreshHeader also calls it when no government coupon is present.
     */
    public final void hideSessionCoupon(){
        if(changeQuickRedirect == null || !PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,"353",new Class[0],Void.TYPE).isSupported){
            if(holder != null && holder.sessionCoupon != null){
                holder.sessionCoupon.setVisibility(View.GONE);
            }
        }
    }
    /**
     * Same guards as hideSessionCoupon; a later refreshHeader without a government coupon hides
     * the view again.
     */
    public final void showSessionCoupon(){
        if(changeQuickRedirect == null || !PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,"354",new Class[0],Void.TYPE).isSupported){
            if(holder != null && holder.sessionCoupon != null){
                holder.sessionCoupon.setVisibility(View.VISIBLE);
            }
        }
    }
    /**
     * Caches the header's views once so refreshHeader can update them on every call without
     * repeated lookups; fields are package-private and written only by the outer class.
     */
    @MpaasClassInfo(BundleName = "android-phone-wallethk-voucher", ExportJarName = "unknown", Level = "product", Product = ":android-phone-wallethk-voucher")
    public static class ChildHolder extends RecyclerView.ViewHolder {
        AUButton statusButton;
        View availableItem;
        ImageView icon;
        AUTextView tipText;
        TextView name;
        TextView supplyDesc;
        TextView limitBrief;
        View viewTypeFlag;
        View rootView;
        TextView sessionCoupon;
        TextView session;
        TextView sessionNew;
        AUImageView bgImage;

        /**
         * Each view is looked up by id in the inflated header; refreshHeader and the session
         * methods check sessionNew and sessionCoupon for null before use.
         */
        public ChildHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            viewTypeFlag = rootView.findViewById(R.id.view_type_flag);
            icon = rootView.findViewById(R.id.icon);
            name = rootView.findViewById(R.id.name);
            supplyDesc = rootView.findViewById(R.id.coupon_supply_desc);
            limitBrief = rootView.findViewById(R.id.coupon_limit_brief);
            statusButton = rootView.findViewById(R.id.btn_status);
            tipText = rootView.findViewById(R.id.tv_tip);
            sessionCoupon = rootView.findViewById(R.id.tv_session_coupon);
            sessionNew = rootView.findViewById(R.id.tv_session_new);
            session = rootView.findViewById(R.id.tv_session);
            availableItem = rootView.findViewById(R.id.item_coupon_available);
            bgImage = rootView.findViewById(R.id.iv_bg_gov_coupon);
        }
    }

}
