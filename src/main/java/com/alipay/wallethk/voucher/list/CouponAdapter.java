/*
 * Backs a list view of coupons held in an in-memory list that stays sorted by gmtModified.
 * insertCoupon, updateCoupon and removeCouponByVoucher edit that list by matching coupon id. None
 * of them calls notifyDataSetChanged, so the view shows the changes only once it is refreshed.
 * getView renders each row through a ViewHolder and stores the row's Coupon under the item_data
 * tag, where the shared CouponItemClickListener reads it on click. Every bind also reads the
 * coupon's badge to decide whether the NEW marker shows, then dismisses that badge.
 */
package com.alipay.wallethk.voucher.list;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alipay.android.hackbyte.ClassVerifier;
import com.alipay.badge.BadgeInfo;
import com.alipay.badge.BadgeService;
import com.alipay.mobile.framework.AlipayApplication;
import com.alipay.mobile.framework.app.ui.BaseActivity;
import com.alipay.voucher.data.model.Coupon;
import com.alipay.voucher.data.model.Voucher;
import com.alipay.wallethk.voucher.R;
import com.alipay.wallethk.voucher.util.ImageLoader;
import com.alipay.wallethk.voucher.util.TagUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 优惠券列表adapter
 */
public class CouponAdapter extends BaseAdapter {
    private BaseActivity activity;
    private LayoutInflater inflater;
    private CouponItemClickListener itemClickListener;
    private BadgeService badgeService;
    private boolean showBadge;
    /**
     * Package-private backing list; getCount, getItem and getView index straight into it, so
     * positions follow its newest-first order.
     */
    List<Coupon> coupons = new ArrayList<Coupon>();
    /**
     * Pixel side used as both the width and the height of every icon load.
     */
    private int iconSize;

    public CouponAdapter(BaseActivity activity, boolean showBadge) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
        this.itemClickListener = new CouponItemClickListener(activity);
        this.showBadge = showBadge;
        this.iconSize = activity.getResources().getDimensionPixelSize(R.dimen.voucher_item_icon_side);
        // Looked up once; getView calls it on every bind, including when showBadge is false,
        // because the dismiss call is unconditional.
        this.badgeService = (BadgeService) AlipayApplication.getInstance().getMicroApplicationContext().findServiceByInterface(BadgeService.class.getName());
        if (Boolean.FALSE) {
            ClassVerifier.class.toString();
        }
    }

    /**
     * Because the list is newest-first, the last element carries the oldest gmtModified; for
     * example, times 300, 200, 100 give 100. An empty list gives 0.
     */
    public final long getLastGmtModified() {
        return getCount() > 0 ? coupons.get(getCount() - 1).gmtModified : 0;
    }

    /**
     * The first pass skips a coupon whose id is already present. Otherwise the coupon goes before
     * the first element with an equal or older gmtModified, so ties place it ahead. For example,
     * inserting 200 into 300, 200, 100 lands at index 1, while 50 finds no match and is appended.
     */
    public final void insertCoupon(Coupon coupon) {
        boolean exist = false;

        if (coupon != null) {
            for (int i = 0; i < coupons.size(); i++) {
                if (TextUtils.equals(coupons.get(i).id, coupon.id)) {
                    exist = true;
                    break;
                }
            }
        }

        if (!exist) {
            // keep the list ordered by gmtModified, newest first
            for (int i = 0; i < coupons.size(); i++) {
                Coupon existCoupon = coupons.get(i);
                if (coupon.gmtModified >= existCoupon.gmtModified) {
                    coupons.add(i, coupon);
                    return;
                }
            }
            coupons.add(coupon);
        }
    }

    /**
     * Replaces the first coupon with the same id in place and returns true, without re-sorting
     * even if gmtModified changed. A null coupon or an unknown id returns false.
     */
    public final boolean updateCoupon(Coupon coupon) {
        if (coupon != null) {
            String id = coupon.id;
            for (int i = 0; i < coupons.size(); i++) {
                Coupon c = coupons.get(i);
                if (TextUtils.equals(c.id, id)) {
                    coupons.set(i, coupon);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Only a strictly newer voucher removes the coupon with the same id. A coupon at 100 goes for
     * a voucher at 150 but stays for one at 100, and the search stops at the first id match either
     * way.
     */
    public final boolean removeCouponByVoucher(Voucher voucher) {
        if (voucher != null && !TextUtils.isEmpty(voucher.id)) {
            for (int i = 0; i < coupons.size(); i++) {
                Coupon c = coupons.get(i);
                if (TextUtils.equals(c.id, voucher.id)) {
                    if (voucher.gmtModified > c.gmtModified) {
                        coupons.remove(i);
                        return true;
                    }
                    break;
                }
            }
        }
        return false;
    }

    /**
     * Returns a copy, so changes to the returned list leave the adapter's list and its order
     * untouched.
     */
    public final List<Coupon> getCoupons() {
        return new ArrayList<Coupon>(coupons);
    }

    @Override
    public int getCount() {
        return coupons.size();
    }

    private Coupon getCoupon(int position) {
        return coupons.get(position);
    }

    @Override
    public Object getItem(int position) {
        return getCoupon(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        // A row is built only when none is recycled, and the single listener is attached here
        // because it reads the coupon from the tag at click time.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_coupon, parent, false);
            // remove the block lines' padding
            convertView.findViewById(R.id.block_upper).setPadding(0, 0, 0, 0);
            convertView.findViewById(R.id.block_bottom).setPadding(0, 0, 0, 0);
            ViewHolder vHolder = new ViewHolder();
            vHolder.icon = convertView.findViewById(R.id.icon);
            vHolder.name = convertView.findViewById(R.id.name);
            vHolder.supplyDesc = convertView.findViewById(R.id.coupon_supply_desc);
            vHolder.limitBrief = convertView.findViewById(R.id.coupon_limit_brief);
            vHolder.tag = convertView.findViewById(R.id.tag);
            vHolder.tagNew = convertView.findViewById(R.id.tag_new);
            convertView.setTag(vHolder);
            vh = vHolder;
            convertView.setOnClickListener(this.itemClickListener);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }

        Coupon item = getCoupon(position);
        // Rebound on every call because a recycled row may still carry a previous coupon; the
        // plain tag keeps holding the ViewHolder.
        convertView.setTag(R.id.item_data, item);

        ImageLoader.getInstance().loadImage(this.activity, item.icon, R.drawable.icon_coupon_default,
                this.iconSize, this.iconSize, vh.icon);
        vh.name.setText(item.name);
        vh.supplyDesc.setText(item.supplyDesc);
        vh.limitBrief.setText(item.limitBrief);

        // tag
        TagUtils.updateTagView(this.activity, vh.tag, item.status);

        // "NEW"标签
        String badgeCode = "VOUCHER/COUPON/" + item.id;
        // The badge code joins the prefix and the id, so id "42" gives "VOUCHER/COUPON/42". NEW
        // shows only when that badge's totalCount is above zero.
        if (showBadge) {
            BadgeInfo badgeInfo = badgeService.getBadgeInfo(new String[]{badgeCode});
            vh.tagNew.setVisibility((badgeInfo != null && badgeInfo.totalCount > 0) ? View.VISIBLE : View.GONE);
        } else {
            vh.tagNew.setVisibility(View.GONE);
        }
        // Runs on every bind, whether or not the badge was shown.
        badgeService.dismiss(badgeCode);

        return convertView;
    }

    private static final class ViewHolder {
        ImageView icon;
        TextView name;
        TextView supplyDesc;
        TextView limitBrief;
        TextView tag;
        View tagNew;
    }
}
