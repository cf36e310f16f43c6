/*
 * Opens a tapped pass. It reads the MerchantPass the adapter stored under R.id.item_data, starts a
 * micro application with a Bundle holding the scene "merchant" and the pass id, then reports the
 * tap and its adapter position through IMerchantItemClick and records a click event. The available
 * flag only picks the tracking id, which matches the exposure id the adapter records for the same
 * list. Click dispatch goes through DexAOPEntry in the same way as in MerchantMoreClickListener.
 */
package com.alipay.wallethk.voucher.list.adapter.merchant;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.alipay.android.phone.wallet.spmtracker.SpmTracker;
import com.alipay.dexaop.DexAOPEntry;
import com.alipay.instantrun.ChangeQuickRedirect;
import com.alipay.instantrun.PatchProxy;
import com.alipay.mobile.common.helper.ClickHelper;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.MpaasClassInfo;
import com.alipay.voucher.data.model.merchant.MerchantPass;
import com.alipay.wallethk.voucher.R;

import java.util.HashMap;
import java.util.Map;

@MpaasClassInfo(BundleName = "android-phone-wallethk-voucher", ExportJarName = "unknown", Level = "product", Product = ":android-phone-wallethk-voucher")
public class MerchantPassClickListener implements View.OnClickListener,
        com.alipay.dexaop.stub.android.view.View.OnClickListener_onClick_androidviewView_stub {

    public static ChangeQuickRedirect changeQuickRedirect;

    private IMerchantItemClick itemClickListener;//item点击

    private RecyclerView.ViewHolder holder;

    /**
     * Fixed at creation by the adapter; it selects the click tracking id of either the available
     * or the unavailable list.
     */
    private boolean available;

    public MerchantPassClickListener(boolean available, IMerchantItemClick callback, RecyclerView.ViewHolder viewHolder) {
        this.available = available;
        this.itemClickListener = callback;
        holder = viewHolder;
    }

    private void __onClick_stub_private(View v) {
        if (changeQuickRedirect != null && PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, "376", new Class[]{View.class}, void.class).isSupported) { return; }

        // Taps that ClickHelper reports as fast within a 500 ms window are ignored, so one pass is
        // not opened twice.
        if (ClickHelper.isFastClick(500L)) {
            LoggerFactory.getTraceLogger().debug("MerchantPassClickListener", "onClick: is fast click, return");
            return;
        }

        Object tag = v.getTag(R.id.item_data);
        if (tag instanceof MerchantPass) {
            MerchantPass passItem = (MerchantPass) tag;
            String id = passItem.passId;

            LoggerFactory.getTraceLogger().debug("MerchantPassClickListener", "MerchantPass click:" + id);

            // A pass with a null or empty id gets only the log line: no app start, no callback and
            // no tracking.
            if (!TextUtils.isEmpty(id)) {
                Bundle bundle = new Bundle();
                bundle.putString("scene", "merchant");
                bundle.putString("id", id);
                // The app start is requested before the callback runs, so the host learns of the
                // tap after the launch has been asked for.
                LauncherApplicationAgent.getInstance().getMicroApplicationContext().startApp(null, "85260012", bundle);

                // The position is read now, not at construction, because the same holder is
                // rebound to other positions.
                int position = holder.getAdapterPosition();
                itemClickListener.onPassClick(passItem, position);

                //打点
                if(v.getContext()!=null){
                    Map<String, String> arguMap = new HashMap<>(2);
                    arguMap.put("merchantId", passItem.merchantId);
                    arguMap.put("passId", id);
                    SpmTracker.click(v.getContext(),available?"a140.b2690.c57697.d118928":"a140.b2904.c57699.d118936","alipayhkapp",arguMap); //a140.b2904.c57699.d118936 不可用通票列表点击 a140.b2690.c57697.d118928 可用通票列表点击
                }
            }
        } else {
            LoggerFactory.getTraceLogger().debug("MerchantPassClickListener", "MerchantItemClick other");
        }
    }

    public void __onClick_stub(View v) {
        __onClick_stub_private(v);
    }

    @Override
    public void onClick(View v) {
        // A subclass calls the body directly; this exact class goes through DexAOPEntry.
        if (getClass() != MerchantPassClickListener.class) {
            __onClick_stub_private(v);
            return;
        }
        DexAOPEntry.android_view_View_OnClickListener_onClick_proxy(MerchantPassClickListener.class, this, v);
    }

}
