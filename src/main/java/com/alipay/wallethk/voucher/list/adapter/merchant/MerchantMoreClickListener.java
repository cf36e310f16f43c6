/*
 * Handles taps on a merchant's "more" row. It reads the MerchantPassMore the adapter stored under
 * R.id.item_data and turns it into an expand or a fold request through IMerchantItemClick, each
 * followed by a click tracking event. The holder is kept so the adapter position is read at tap
 * time, because rows shift as passes are expanded and folded. onClick sends this exact class
 * through DexAOPEntry and calls the private body directly for subclasses.
 */
package com.alipay.wallethk.voucher.list.adapter.merchant;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alipay.android.phone.wallet.spmtracker.SpmTracker;
import com.alipay.dexaop.DexAOPEntry;
import com.alipay.instantrun.ChangeQuickRedirect;
import com.alipay.instantrun.PatchProxy;
import com.alipay.mobile.common.helper.ClickHelper;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.framework.MpaasClassInfo;
import com.alipay.voucher.data.model.merchant.MerchantInfo;
import com.alipay.voucher.data.model.merchant.MerchantPassMore;
import com.alipay.wallethk.voucher.R;

import java.util.HashMap;
import java.util.Map;

@MpaasClassInfo(BundleName = "android-phone-wallethk-voucher", ExportJarName = "unknown", Level = "product", Product = ":android-phone-wallethk-voucher")
public class MerchantMoreClickListener implements View.OnClickListener,
        com.alipay.dexaop.stub.android.view.View.OnClickListener_onClick_androidviewView_stub {

    public static ChangeQuickRedirect changeQuickRedirect;

    private IMerchantItemClick itemClickListener;//item点击

    private RecyclerView.ViewHolder holder;

    public MerchantMoreClickListener(IMerchantItemClick callback,
                                     RecyclerView.ViewHolder viewHolder) {
        this.itemClickListener = callback;
        holder = viewHolder;
    }

    private void __onClick_stub_private(View v) {
        if (changeQuickRedirect != null && PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, "375", new Class[]{View.class}, void.class).isSupported) { return; }
        // Taps that ClickHelper reports as fast within a 500 ms window are dropped, so a double
        // tap cannot expand or fold twice.
        if (ClickHelper.isFastClick(500L)) {
            LoggerFactory.getTraceLogger().debug("MerchantPassClickListener", "onClick: is fast click, return");
            return;
        }

        Object tag = v.getTag(R.id.item_data);
        // Any other tag value, including null, is only logged.
        if (tag instanceof MerchantPassMore) {
            MerchantPassMore passMore = (MerchantPassMore) tag;
            LoggerFactory
                .getTraceLogger()
                .debug(
                    "MerchantPassClickListener",
                    "MerchantPassMore click:" + passMore.merchantName + " remainingCount:"
                        + passMore.remainingCount);
            // getAdapterPosition can be RecyclerView.NO_POSITION while a layout is pending; the
            // value is passed on as it is.
            int position = holder.getAdapterPosition();
            // With no callback set, nothing happens: no expand, no fold and no tracking.
            if (itemClickListener != null) {
                // This is the same test the adapter applies when binding the row: a positive
                // remainingCount shows the row as "more", and anything else shows it as "fold".
                if (passMore.remainingCount > 0) {
                    //查看更多
                    LoggerFactory.getTraceLogger().debug("MerchantPassClickListener",
                        "MerchantPassMore expand:" + passMore.remainingCount);
                    itemClickListener.onMoreClick(passMore, position);
                    //打点
                    if(v.getContext() != null){
                        Map<String, String> arguMap = new HashMap<>(1);
                        arguMap.put("merchantId", passMore.merchantId);
                        SpmTracker.click(v.getContext(),"a140.b2690.c57697.d118929","alipayhkapp",arguMap); // a140.b2690.c57697.d118929 加载更多
                    }
                } else {
                    //折叠
                    LoggerFactory.getTraceLogger().debug("MerchantPassClickListener",
                        "MerchantPassMore fold:" + passMore.remainingCount);
                    // The fold size is passCount minus
                    // MerchantInfo.MERCHANT_PASS_CARD_DEFAULT_NUM, so the merchant drops back to
                    // its default number of visible cards. If the host passes this position to
                    // MerchantAdapter.fold, the removed rows are the ones just above the more row.
                    itemClickListener.onFoldClick(passMore.merchantId, passMore.passCount - MerchantInfo.MERCHANT_PASS_CARD_DEFAULT_NUM, position);//显示调整之前数量

                    //打点
                    if(v.getContext() != null){
                        Map<String, String> arguMap = new HashMap<>(1);
                        arguMap.put("merchantId", passMore.merchantId);
                        SpmTracker.click(v.getContext(),"a140.b2690.c57697.d118930","alipayhkapp",arguMap); // a140.b2690.c57697.d118930 折叠
                    }
                }

            }
        } else {
            LoggerFactory.getTraceLogger().debug("MerchantPassClickListener", "MerchantItemClick other");
        }
    }

    /**
     * Public entry of the stub interface; it runs the same private body.
     */
    public void __onClick_stub(View v) {
        __onClick_stub_private(v);
    }

    @Override
    public void onClick(View v) {
        // A subclass runs the click body directly; this exact class sends the click through
        // DexAOPEntry with its class, the instance and the view.
        if (getClass() != MerchantMoreClickListener.class) {
            __onClick_stub_private(v);
            return;
        }
        DexAOPEntry.android_view_View_OnClickListener_onClick_proxy(MerchantMoreClickListener.class, this, v);
    }

}
