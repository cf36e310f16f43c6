/*
 * Shows unavailable coupons in a RecyclerView using one row layout, and hands storage, counting,
 * lookup and view types to a TypeDataHolder through the IDataHolder methods. Every created row
 * shares one CouponItemClickListener. bindChild stores each Coupon in its row's item_data tag so
 * that the listener can read it on tap. getLastModified reports gmtModified of the last held item.
 * Rows that leave the window are unregistered from CountDownManager for this activity.
 */
package com.alipay.wallethk.voucher.list.adapter.coupon;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alipay.mobile.antui.basic.AUButton;
import com.alipay.mobile.antui.basic.AUTextView;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.commonui.widget.APFrameLayout;
import com.alipay.mobile.framework.MpaasClassInfo;
import com.alipay.voucher.data.model.Coupon;
import com.alipay.voucher.data.model.Voucher;
import com.alipay.voucher.data.model.VoucherCategory;
import com.alipay.wallethk.voucher.R;
import com.alipay.wallethk.voucher.list.data.IDataHolder;
import com.alipay.wallethk.voucher.list.data.TypeDataHolder;
import com.alipay.wallethk.voucher.list.timer.CountDownManager;
import com.alipay.wallethk.voucher.util.ImageLoader;
import com.alipay.wallethk.voucher.util.ModelUtils;
import com.alipay.wallethk.voucher.util.TagUtils;

import java.util.HashMap;
import java.util.List;

@MpaasClassInfo(BundleName = "android-phone-wallethk-voucher", ExportJarName = "unknown", Level = "product", Product = ":android-phone-wallethk-voucher")
public class CouponUnAvailableAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements BaseCouponAdapter, IDataHolder {

    private FragmentActivity activity;
    private LayoutInflater layoutInflater;
    private CouponItemClickListener itemClickListener;
    /**
     * Pixel side used as both width and height when loading each coupon icon.
     */
    private int iconSize;
    private final int layoutId;

    /**
     * Holds all list data. None of the mutators below call a notify method, so the data can change
     * without the RecyclerView being told.
     */
    private final IDataHolder dataHolder;

    public CouponUnAvailableAdapter(FragmentActivity activity) {
        this.activity = activity;
        layoutInflater = LayoutInflater.from(activity);
        itemClickListener = new CouponItemClickListener(activity);
        iconSize = activity.getResources().getDimensionPixelSize(R.dimen.voucher_item_icon_side);
        layoutId = R.layout.item_coupon_unavailable;
        dataHolder = new TypeDataHolder();
    }

    /**
     * Returns 0 when the list is empty or its last item is null. With a count of 3, the item at
     * index 2 supplies gmtModified.
     */
    public final long getLastModified() {
        int count = getItemCount();
        if (count > 0) {
            // The cast needs the last item to be a Voucher, or it throws ClassCastException.
            Voucher last = (Voucher) getItem(count - 1);
            if (last != null) {
                return last.gmtModified;
            }
        }
        return 0;
    }

    @Override
    public void addAll(List<VoucherCategory> list, boolean refresh) {
        dataHolder.addAll(list, refresh);
    }

    @Override
    public void add(Voucher data) {
        dataHolder.add(data);
    }

    @Override
    public boolean update(Voucher data) {
        // Passes back the holder's result unchanged; this adapter adds no logic of its own.
        return dataHolder.update(data);
    }

    @Override
    public boolean delete(Voucher data) {
        return dataHolder.delete(data);
    }

    @Override
    public void clear() {
        dataHolder.clear();
    }

    @Override
    public HashMap<String, Voucher> getMapData() {
        return dataHolder.getMapData();
    }

    @Override
    public int getItemCount() {
        return dataHolder.getItemCount();
    }

    @Override
    public Object getItem(int position) {
        return dataHolder.getItem(position);
    }

    @Override
    public int getItemViewType(int position) {
        // Whatever type the holder reports, onCreateViewHolder ignores it and always inflates the
        // same layout as a ChildHolder.
        return dataHolder.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = layoutInflater.inflate(layoutId, parent, false);
        // One listener instance is shared by every row; each row's tag tells it which coupon was
        // tapped.
        itemView.setOnClickListener(itemClickListener);
        return new ChildHolder(itemView);
    }

    @Override
    public long getItemId(int position) {
        // Every position reports id 0, so item ids can't tell rows apart.
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        LoggerFactory.getTraceLogger().debug("CouponUnAvailableAdapter",
                "onBindViewHolder() called with: " + "holder = [" + holder + "], position = [" + position + "]");
        // Holders created here are always ChildHolder, so this check only filters holders from
        // elsewhere.
        if (holder instanceof ChildHolder) {
            bindChild((ChildHolder) holder, position);
        }
    }

    private void bindChild(ChildHolder holder, int position) {
        // The item at a bound position must be a Coupon, or the cast throws.
        Coupon coupon = (Coupon) getItem(position);
        holder.itemView.setTag(R.id.item_data, coupon);
        ImageLoader.getInstance().loadImage(activity, coupon.icon, R.drawable.icon_coupon_default, iconSize, iconSize, holder.icon);
        holder.supplyDesc.setText(ModelUtils.getDisplayText(coupon));
        // Merchant coupons show their name; every other type shows its label.
        if ("MERCHANT_COUPON".equals(coupon.type)) {
            holder.name.setText(coupon.name);
        } else {
            holder.name.setText(coupon.label);
        }
        holder.limitBrief.setText(coupon.limitBrief);
        // The new marker is always hidden on unavailable rows, even though the click listener also
        // hides it.
        holder.tagNew.setVisibility(View.GONE);
        // The status tag text and style come from TagUtils, keyed on the coupon's status.
        TagUtils.updateTagView(activity, holder.tag, coupon.status);
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        LoggerFactory.getTraceLogger().debug("CouponUnAvailableAdapter",
                "onViewDetachedFromWindow() called with: " + "type = [" + holder.getItemViewType() + "]");
        if (holder instanceof ChildHolder) {
            LoggerFactory.getTraceLogger().debug("CouponUnAvailableAdapter",
                    "onViewDetachedFromWindow() called with: " + "holder = [" + holder + "]");
            // Drops any countdown registration tied to this holder and activity when its row
            // leaves the window.
            CountDownManager.getInstance().unregister(activity, holder);
        }
    }

    @MpaasClassInfo(BundleName = "android-phone-wallethk-voucher", ExportJarName = "unknown", Level = "product", Product = ":android-phone-wallethk-voucher")
    static class ChildHolder extends RecyclerView.ViewHolder {

        View viewTypeFlag;
        ImageView icon;
        TextView name;
        TextView supplyDesc;
        TextView limitBrief;
        APFrameLayout bottomBlock;
        TextView tag;
        View tagNew;
        AUButton statusButton;
        AUTextView tipView;

        public ChildHolder(View itemView) {
            super(itemView);
            viewTypeFlag = itemView.findViewById(R.id.view_type_flag);
            icon = itemView.findViewById(R.id.icon);
            name = itemView.findViewById(R.id.name);
            supplyDesc = itemView.findViewById(R.id.coupon_supply_desc);
            limitBrief = itemView.findViewById(R.id.coupon_limit_brief);
            bottomBlock = itemView.findViewById(R.id.block_bottom);
            tag = itemView.findViewById(R.id.tag);
            tagNew = itemView.findViewById(R.id.tag_new);
            statusButton = itemView.findViewById(R.id.btn_status);
            tipView = itemView.findViewById(R.id.tv_tip);
        }
    }
}
