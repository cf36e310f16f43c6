/*
 * Backs the merchant voucher RecyclerView by handing all list state to an IMerchantDataHolder,
 * picked at construction by the available flag, and turning each data change into RecyclerView
 * notifications. The data holder decides each position's view type. onCreateViewHolder maps types
 * 4 and 5 to merchant header and "more" rows and every other type to pass cards, and wires click
 * listeners that report back through IMerchantItemClick. onBindViewHolder stores each bound item
 * as the row's R.id.item_data tag, which the click listeners read back on tap. Expand and fold
 * requests from the host come back through this adapter, so the inserted or removed rows are
 * animated and later rows rebind.
 */
package com.alipay.wallethk.voucher.list.adapter.merchant;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alipay.android.phone.mobilecommon.multimedia.api.MultimediaImageService;
import com.alipay.android.phone.mobilecommon.multimedia.graphics.load.DisplayImageOptions;
import com.alipay.android.phone.wallet.spmtracker.SpmTracker;
import com.alipay.instantrun.ChangeQuickRedirect;
import com.alipay.instantrun.PatchProxy;
import com.alipay.instantrun.PatchProxyResult;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.framework.AlipayApplication;
import com.alipay.mobile.framework.MpaasClassInfo;
import com.alipay.voucher.data.model.merchant.MerchantInfo;
import com.alipay.voucher.data.model.merchant.MerchantPass;
import com.alipay.voucher.data.model.merchant.MerchantPassMore;
import com.alipay.wallethk.voucher.R;
import com.alipay.wallethk.voucher.list.adapter.merchant.holder.GiftHolder;
import com.alipay.wallethk.voucher.list.adapter.merchant.holder.MemberHolder;
import com.alipay.wallethk.voucher.list.adapter.merchant.holder.MerchantInfoHolder;
import com.alipay.wallethk.voucher.list.adapter.merchant.holder.MerchantMoreHolder;
import com.alipay.wallethk.voucher.list.data.merchant.IMerchantDataHolder;
import com.alipay.wallethk.voucher.list.data.merchant.MerchantDataHolder;
import com.alipay.wallethk.voucher.list.data.merchant.UnavailableMerchantDataHolder;
import com.alipay.wallethk.voucher.util.DateUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@MpaasClassInfo(BundleName = "android-phone-wallethk-voucher", ExportJarName = "unknown", Level = "product", Product = ":android-phone-wallethk-voucher")
public class MerchantAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements IMerchantDataHolder {

    /**
     * When set, each proxied method first hands its arguments to PatchProxy; if the result is
     * marked supported, the method returns that result instead of running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private LayoutInflater inflater;

    private MultimediaImageService imageService;

    private FragmentActivity activity;

    /**
     * Fixed for the adapter's lifetime: it picks the data holder and is passed to every pass card
     * holder and pass click listener, so badges and tracking ids differ between the available and
     * unavailable lists.
     */
    private final boolean available;

    /**
     * Owns the rows: every count, item and view type query is forwarded here, and the adapter
     * keeps no list of its own.
     */
    private IMerchantDataHolder dataHolder;//数据处理

    private IMerchantItemClick itemClickListener;

    public MerchantAdapter(FragmentActivity activity, boolean available, IMerchantItemClick callback) {
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
        this.itemClickListener = callback;
        this.available = available;

        //数据处理handler ,区分可用卡包与不可用卡包
        dataHolder = available ? new MerchantDataHolder() : new UnavailableMerchantDataHolder();

        // Looked up by interface name from the micro application context and handed to each
        // GiftHolder, whose bind skips loading the strip image when it is null.
        imageService = (MultimediaImageService) AlipayApplication.getInstance().getMicroApplicationContext().findServiceByInterface(MultimediaImageService.class.getName());

    }

    @Override
    public void addAll(List<MerchantInfo> data, boolean needClear) {
        // The boolean argument is passed to the proxy as byte 1 or 0.
        if (changeQuickRedirect != null && PatchProxy.proxy(new Object[]{data, needClear ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, "356", new Class[]{List.class, boolean.class}, void.class).isSupported) {
            return;
        }
        // needClear decides in the data holder whether to replace or append; because any part of
        // the list may change, a full notifyDataSetChanged follows.
        dataHolder.addAll(data, needClear);
        notifyDataSetChanged();
    }

    @Override
    public void addHistory(List<MerchantPass> data, boolean needClear) {
        if (changeQuickRedirect != null && PatchProxy.proxy(new Object[]{data, needClear ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, "357", new Class[]{List.class, boolean.class}, void.class).isSupported) {
            return;
        }
        dataHolder.addHistory(data, needClear);
        notifyDataSetChanged();
    }

    @Override
    public int add(String merchantId, List<MerchantPass> data) {

        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{merchantId, data}, this, changeQuickRedirect, false, "358", new Class[]{String.class, List.class}, int.class);
            if (proxyResult.isSupported) { return (Integer) proxyResult.result; }
        }

        // The data holder returns the position where the new passes went, or a negative value,
        // which is reported to the caller as -1 with no notification.
        int result = dataHolder.add(merchantId, data);
        if (result < 0) {
            result = -1;
        } else {
            // Example: passes inserted at 3 with data.size() 2 and 10 rows afterwards give
            // notifyItemRangeInserted(3, 2) and then notifyItemRangeChanged(3, 7), so every row
            // from 3 on rebinds at its new position; a returned position above the count sends no
            // notification.
            if (result <= getItemCount()) {
                //添加
                notifyItemRangeInserted(result, data.size());
                //刷新之后的
                notifyItemRangeChanged(result, getItemCount() - result);
            }
        }
        return result;
    }

    @Override
    public void clear() {
        if (changeQuickRedirect != null && PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "359", new Class[0], void.class).isSupported) {
            return;
        }
        // Only the data holder is emptied and no notification is sent, so the RecyclerView keeps
        // showing the old rows until a later notify such as the one in addAll.
        dataHolder.clear();
    }

    @Override
    public int getItemCount() {

        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "360", new Class[0], int.class);
            if (proxyResult.isSupported) { return (Integer) proxyResult.result; }
        }

        return dataHolder.getItemCount();
    }

    @Override
    public Object getItem(int position) {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{position}, this, changeQuickRedirect, false, "361", new Class[]{int.class}, Object.class);
            if (proxyResult.isSupported) { return proxyResult.result; }
        }
        return dataHolder.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int getItemViewType(int position) {

        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{position}, this, changeQuickRedirect, false, "362", new Class[]{int.class}, int.class);
            if (proxyResult.isSupported) { return (Integer) proxyResult.result; }
        }
        // onCreateViewHolder recognises 2, 4 and 5 and builds a pass card for any other value the
        // data holder returns.
        return dataHolder.getItemViewType(position);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{viewGroup, viewType}, this, changeQuickRedirect, false, "363", new Class[]{ViewGroup.class, int.class}, RecyclerView.ViewHolder.class);
            if (proxyResult.isSupported) { return (RecyclerView.ViewHolder) proxyResult.result; }
        }
        RecyclerView.ViewHolder viewHolder = null;//view holder创建
        switch (viewType) {
            // Type 2 and the default branch build the same pass card; its
            // MerchantPassClickListener keeps the holder so it can read the adapter position at
            // tap time.
            case 2:
                View giftView = inflater.inflate(R.layout.item_merchant_gift_card, viewGroup, false);
                viewHolder = new GiftHolder(giftView, imageService, activity, available);
                giftView.setOnClickListener(new MerchantPassClickListener(available, itemClickListener, viewHolder));
                break;
            case 4://商户
                View merchantView = inflater.inflate(R.layout.item_merchant_info_card, viewGroup, false);
                // The merchant header gets this adapter so that its bind can call isFirstMerchant;
                // it gets no click listener.
                viewHolder = new MerchantInfoHolder(merchantView, this);
                break;
            case 5://更多
                View moreView = inflater.inflate(R.layout.item_merchant_more_card, viewGroup, false);
                viewHolder = new MerchantMoreHolder(moreView, activity);
                // The more row's listener chooses between expand and fold from the remainingCount
                // of the MerchantPassMore bound to the row.
                moreView.setOnClickListener(new MerchantMoreClickListener(itemClickListener, viewHolder));
                break;
            default:
                View giftView2 = inflater.inflate(R.layout.item_merchant_gift_card, viewGroup, false);
                viewHolder = new GiftHolder(giftView2, imageService, activity, available);
                giftView2.setOnClickListener(new MerchantPassClickListener(available, itemClickListener, viewHolder));
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int index) {
        if (changeQuickRedirect != null && PatchProxy.proxy(new Object[]{viewHolder, index}, this, changeQuickRedirect, false, "364", new Class[]{RecyclerView.ViewHolder.class, int.class}, void.class).isSupported) {
            return;
        }
        LoggerFactory.getTraceLogger().debug("MerchantAdapter", "onBindViewHolder() called with: holder = [" + viewHolder + "], position = [" + index + "]");

        // Binding branches on the holder's class, not the view type, so holders built for type 2
        // and for the default both bind as pass cards here.
        if (viewHolder instanceof GiftHolder) {
            GiftHolder giftHolder = (GiftHolder) viewHolder;

            // 普通卡券
            if (changeQuickRedirect != null && PatchProxy.proxy(new Object[]{giftHolder, index}, this, changeQuickRedirect, false, "365", new Class[]{GiftHolder.class, int.class}, void.class).isSupported) {
                return;
            }

            final MerchantPass item = (MerchantPass) getItem(index);
            // A second proxy check, made on GiftHolder's own redirect, can take over the binding
            // of this one item.
            if (GiftHolder.changeQuickRedirect != null && PatchProxy.proxy(new Object[]{item}, giftHolder, GiftHolder.changeQuickRedirect, false, "377", new Class[]{MerchantPass.class}, void.class).isSupported) {
                return;
            }

            // The pass is stored on the row so MerchantPassClickListener can read it back on tap
            // without querying the adapter.
            giftHolder.itemView.setTag(R.id.item_data, item);

            // The old image is cleared first so a recycled row does not show another pass's strip
            // while item.strip loads.
            giftHolder.giftBgImage.setImageResource(0);
            if (giftHolder.multimediaImageService != null) {
                DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
                        .width(0)
                        .height(0)
                        .build();
                giftHolder.multimediaImageService.loadImage(item.strip, giftHolder.giftBgImage, imageOptions, null);
            }
            giftHolder.giftNameView.setText(item.name);

            // Both dates are formatted by DateUtils.formatShortDate and fill the
            // merchant_valid_date template in order, start first and end second.
            String startDateStr = DateUtils.formatShortDate(item.startDate);
            String endDateStr = DateUtils.formatShortDate(item.endDate);

            String date = String.format(giftHolder.activity.getString(R.string.merchant_valid_date), startDateStr, endDateStr);
            giftHolder.giftDateView.setText(date);

            // Exposure parameters, the merchant id and the pass id, shared by both branches below.
            Map<String, String> arguMap = new HashMap<>(2);
            arguMap.put("merchantId", item.merchantId);
            arguMap.put("passId", item.passId);

            // Badge rules for an enabled card: PRE_EXPIRE takes precedence even for a read pass;
            // otherwise a read pass has no badge and an unread pass shows the new badge.
            if (giftHolder.enabled) {

                // Available to use
                if ("PRE_EXPIRE".equals(item.status)) {
                    giftHolder.giftAvailableView.setVisibility(View.VISIBLE);
                    giftHolder.giftAvailableView.setText(R.string.merchant_pass_pre_expire);
                    giftHolder.giftAvailableView.setBackgroundResource(R.drawable.merchant_available_bg);
                } else if (item.isRead) {
                    giftHolder.giftAvailableView.setVisibility(View.GONE);
                } else {
                    giftHolder.giftAvailableView.setVisibility(View.VISIBLE);
                    giftHolder.giftAvailableView.setText(R.string.merchant_pass_new);
                    giftHolder.giftAvailableView.setBackgroundResource(R.drawable.merchant_available_bg);
                }

                //打点
                SpmTracker.expose(giftHolder.activity,"a140.b2690.c57697.d118928","alipayhkapp",arguMap);//a140.b2690.c57697.d118928
            } else {
                // On a disabled card only USED and EXPIRE get a badge, drawn on the unavailable
                // background; any other status, including null, hides the badge.
                String tipMsg = null;
                boolean needTip = false;

                if ("USED".equals(item.status)) {
                    tipMsg = giftHolder.activity.getString(R.string.merchant_pass_status_used);
                    needTip = true;
                } else
                    if ("EXPIRE".equals(item.status)) {
                        tipMsg = giftHolder.activity.getString(R.string.merchant_pass_status_expire);
                        needTip = true;
                    }

                // The badge is also hidden if the status string resource resolves to empty text.
                if (needTip && !TextUtils.isEmpty(tipMsg)) {
                    giftHolder.giftAvailableView.setVisibility(View.VISIBLE);
                    giftHolder.giftAvailableView.setText(tipMsg);
                    giftHolder.giftAvailableView.setBackgroundResource(R.drawable.merchant_unavailable_bg);
                } else {
                    giftHolder.giftAvailableView.setVisibility(View.GONE);
                }

                //打点
                SpmTracker.expose(giftHolder.activity,"a140.b2904.c57699.d118936","alipayhkapp",arguMap); //a140.b2904.c57699.d118936
            }
        } else if (viewHolder instanceof MemberHolder) {
            MemberHolder memberHolder = (MemberHolder) viewHolder;
            //会员卡券
            if (changeQuickRedirect != null && PatchProxy.proxy(new Object[]{memberHolder, index}, this, changeQuickRedirect, false, "366", new Class[]{MemberHolder.class, int.class}, void.class).isSupported) {
                return;
            }
            getItem(index);

        } else if (viewHolder instanceof MerchantInfoHolder) {
            MerchantInfoHolder merchantInfoHolder = (MerchantInfoHolder) viewHolder;
            //商户
            if (changeQuickRedirect != null && PatchProxy.proxy(new Object[]{merchantInfoHolder, index}, this, changeQuickRedirect, false, "367", new Class[]{MerchantInfoHolder.class, int.class}, void.class).isSupported) {
                return;
            }

            MerchantInfo item = (MerchantInfo) getItem(index);
            if (MerchantInfoHolder.changeQuickRedirect != null && PatchProxy.proxy(new Object[]{item}, merchantInfoHolder, MerchantInfoHolder.changeQuickRedirect, false, "378", new Class[]{MerchantInfo.class}, void.class).isSupported) {
                return;
            }

            // The merchant the data holder reports as first hides its divider; every other header
            // shows one.
            if (merchantInfoHolder.merchantAdapter.isFirstMerchant(item.merchantId)) {
                merchantInfoHolder.dividerView.setVisibility(View.GONE);
            } else {
                merchantInfoHolder.dividerView.setVisibility(View.VISIBLE);
            }

            merchantInfoHolder.itemView.setTag(R.id.item_data, item);
            merchantInfoHolder.merchantNameView.setText(item.merchantName);

        } else if (viewHolder instanceof MerchantMoreHolder) {
            MerchantMoreHolder merchantMoreHolder = (MerchantMoreHolder) viewHolder;
            //更多
            if (changeQuickRedirect != null && PatchProxy.proxy(new Object[]{merchantMoreHolder, index}, this, changeQuickRedirect, false, "368", new Class[]{MerchantMoreHolder.class, int.class}, void.class).isSupported) {
                return;
            }

            MerchantPassMore item = (MerchantPassMore) getItem(index);
            if (MerchantMoreHolder.changeQuickRedirect != null && PatchProxy.proxy(new Object[]{item}, merchantMoreHolder, MerchantMoreHolder.changeQuickRedirect, false, "379", new Class[]{MerchantPassMore.class}, void.class).isSupported) {
                return;
            }

            merchantMoreHolder.itemView.setTag(R.id.item_data, item);

            // A positive remainingCount means passes are still hidden, so the row shows the
            // remaining count with a down icon; zero or less shows the fold text with an up icon.
            // MerchantMoreClickListener makes the same test to choose between expand and fold.
            if (item.remainingCount > 0) {
                String moreStr = merchantMoreHolder.activity.getString(R.string.merchant_remain_pass_count, item.remainingCount);
                merchantMoreHolder.moreTextView.setText(moreStr);
                merchantMoreHolder.moreIconView.setIconfontUnicode(merchantMoreHolder.activity.getString(com.alipay.mobile.antui.R.string.iconfont_ad_down));
            } else {
                merchantMoreHolder.moreTextView.setText(R.string.merchant_fold);
                merchantMoreHolder.moreIconView.setIconfontUnicode(merchantMoreHolder.activity.getString(com.alipay.mobile.antui.R.string.iconfont_ad_up));
            }


        }

    }

    @Override
    public int expand(String merchantId, int size, int startPosition) {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{merchantId, size, startPosition}, this, changeQuickRedirect, false, "369", new Class[]{String.class, int.class, int.class}, int.class);
            if (proxyResult.isSupported) { return (Integer) proxyResult.result; }
        }

        // The data holder is updated before any notification, so getItemCount below already
        // includes the newly shown passes.
        dataHolder.expand(merchantId, size, startPosition);
        // A negative start is only logged and returned as -1; by this point the data holder has
        // already been called with it.
        if (startPosition < 0) {
            LoggerFactory.getTraceLogger().debug("MerchantAdapter", "fold error startPosition < 0");
            startPosition = -1;
        } else {
            // Example: 4 passes shown from position 5 with 12 rows afterwards: since 5 + 4 <= 12,
            // rows 5 to 8 are inserted and rows 5 to 11 rebind.
            if (startPosition + size <= getItemCount()) {
                //添加
                notifyItemRangeInserted(startPosition, size);
                //刷新之后的
                notifyItemRangeChanged(startPosition, getItemCount() - startPosition);
            }
        }
        return startPosition;
    }

    @Override
    public int fold(String merchantId, int size, int startPosition) {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{merchantId, size, startPosition}, this, changeQuickRedirect, false, "370", new Class[]{String.class, int.class, int.class}, int.class);
            if (proxyResult.isSupported) { return (Integer) proxyResult.result; }
        }

        // The count is captured before folding for the position check below; the changed range
        // uses the count after folding.
        int itemCount = getItemCount();//折叠之前的数量
        dataHolder.fold(merchantId, size, startPosition);
        // As in expand, a negative start is logged and returned as -1 after the data holder has
        // already folded.
        if (startPosition < 0) {
            LoggerFactory.getTraceLogger().debug("MerchantAdapter", "fold error startPosition < 0");
            startPosition = -1;
        } else {
            if (startPosition <= itemCount) {
                // The removed range ends just before startPosition. For example, startPosition 8
                // and size 3 remove rows 5 to 7, and if 9 rows remain, rows 5 to 8 rebind.
                int pos = startPosition - size;
                //移除
                notifyItemRangeRemoved(pos, size);
                //刷新之后的
                notifyItemRangeChanged(pos, getItemCount() - pos);
            }
        }
        return startPosition;
    }

    @Override
    public int getShowingPassCount(String merchantId) {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{merchantId}, this, changeQuickRedirect, false, "371", new Class[]{String.class}, int.class);
            if (proxyResult.isSupported) { return (Integer) proxyResult.result; }
        }
        return dataHolder.getShowingPassCount(merchantId);
    }

    @Override
    public int getRealCachePassCount(String merchantId) {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{merchantId}, this, changeQuickRedirect, false, "372", new Class[]{String.class}, int.class);
            if (proxyResult.isSupported) { return (Integer) proxyResult.result; }
        }
        return dataHolder.getRealCachePassCount(merchantId);
    }

    @Override
    public boolean isFirstMerchant(String merchantId) {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{merchantId}, this, changeQuickRedirect, false, "373", new Class[]{String.class}, boolean.class);
            if (proxyResult.isSupported) { return (Boolean) proxyResult.result; }
        }

        // MerchantInfoHolder's bind also reaches this method through the adapter reference it was
        // built with.
        return dataHolder.isFirstMerchant(merchantId);
    }
}
