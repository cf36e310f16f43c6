/*
 * Provides the tab adapter for coupon categories on top of HKHorizonTabRecyclerAdapter and logs
 * clicks and exposures through SpmUtils. The constructor registers a listener. Its onClick first
 * forwards the tap to itemClickListener, which CouponCategoryHeader sets, then logs a click for
 * the tab's spmId. Its onExpose logs each distinct spmId once per adapter. setData logs a click
 * for the first entry, the tab the header selects without a tap.
 */
package com.alipay.wallethk.voucher.list.adapter.coupon.header;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.alipay.instantrun.ChangeQuickRedirect;
import com.alipay.instantrun.PatchProxy;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.framework.MpaasClassInfo;

import hk.landelor.wallet.hkresources.ui.list.HKHorizonTabRecyclerAdapter;
import hk.landelor.wallet.spm.SpmUtils;

import java.util.HashSet;
import java.util.List;

@MpaasClassInfo(BundleName = "android-phone-wallethk-voucher", ExportJarName = "unknown", Level = "product", Product = ":android-phone-wallethk-voucher")
public class CouponCategoryRecyclerAdapter extends HKHorizonTabRecyclerAdapter<CouponCategoryEntity> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * spmIds already exposed by this adapter, checked before each exposure log so a tab scrolling
     * back into view isn't logged again; nothing in this class clears it, setData included.
     */
    private HashSet<String> exposedSpmIds;
    /**
     * Package-private and assigned directly by CouponCategoryHeader; while null, taps are only
     * logged.
     */
    OnItemClickListener itemClickListener = null;

    @MpaasClassInfo(BundleName = "android-phone-wallethk-voucher", ExportJarName = "unknown", Level = "product", Product = ":android-phone-wallethk-voucher")
    public interface OnItemClickListener {
        void onItemClick(int position, CouponCategoryEntity entity);
    }

    public CouponCategoryRecyclerAdapter(Context context, RecyclerView recyclerView) {
        super(context, recyclerView);
        this.exposedSpmIds = new HashSet<>(4);
        setHorizonRecyclerListener(new HKHorizonTabRecyclerAdapter.HKHorizonRecyclerListener<CouponCategoryEntity>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onClick(int pos, Object item) {
                CouponCategoryEntity entity = (CouponCategoryEntity) item;
                if (changeQuickRedirect == null || !PatchProxy.proxy(new Object[]{Integer.valueOf(pos), entity}, this, changeQuickRedirect, false, "345", new Class[]{Integer.TYPE, CouponCategoryEntity.class}, Void.TYPE).isSupported) {
                    // Forwarding comes before logging, so the header's switch logic runs first.
                    // The click is still logged when the header ignores a tap on the already
                    // selected tab.
                    if (CouponCategoryRecyclerAdapter.this.itemClickListener != null) {
                        CouponCategoryRecyclerAdapter.this.itemClickListener.onItemClick(pos, entity);
                    }
                    String spmId = entity.spmId;
                    if (TextUtils.isEmpty(spmId)) {
                        LoggerFactory.getTraceLogger().error("CouponCategoryRecyclerAdapter", "spmId is empty");
                    } else {
                        SpmUtils.click(context, spmId);
                    }
                }
            }

            public void onExpose(int pos, Object item) {
                CouponCategoryEntity entity = (CouponCategoryEntity) item;
                if (changeQuickRedirect == null || !PatchProxy.proxy(new Object[]{Integer.valueOf(pos), entity}, this, changeQuickRedirect, false, "346", new Class[]{Integer.TYPE, CouponCategoryEntity.class}, Void.TYPE).isSupported) {
                    LoggerFactory.getTraceLogger().debug("CouponCategoryRecyclerAdapter", "onExpose pos:" + String.valueOf(pos));
                    String spmId = entity.spmId;
                    // Empty ids are skipped silently here, unlike onClick, which logs an error for
                    // them.
                    if (!TextUtils.isEmpty(spmId) && !CouponCategoryRecyclerAdapter.this.exposedSpmIds.contains(spmId)) {
                        SpmUtils.expose(context, spmId);
                        CouponCategoryRecyclerAdapter.this.exposedSpmIds.add(spmId);
                    }
                }
            }
        });
    }

    @Override
    public void setData(List<CouponCategoryEntity> list) {
        if (changeQuickRedirect == null || !PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, "343", new Class[]{List.class}, Void.TYPE).isSupported) {
            super.setData(list);
            // The second proxy check has its own key. With no proxy, a non-empty list whose first
            // spmId is non-empty logs exactly one click for that entry.
            if ((changeQuickRedirect == null || !PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, "344", new Class[]{List.class}, Void.TYPE).isSupported) && list != null && list.size() > 0 && !TextUtils.isEmpty(list.get(0).spmId)) {
                SpmUtils.click(this.context, list.get(0).spmId);
            }
        }
    }

    /**
     * Returns an entity's name as its text, or null for a null item.
     */
    public String getMenuText(Object item) {
        CouponCategoryEntity entity = (CouponCategoryEntity) item;
        if (entity != null) {
            return entity.name;
        }
        return null;
    }
}
