/*
 * Holds the views of one gift voucher row, looked up once by id from the row's item view, plus the
 * image service, activity and enabled flag passed to the constructor. The class only keeps these
 * in fields and does no binding or loading itself.
 */
package com.alipay.wallethk.voucher.list.adapter.merchant.holder;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alipay.android.phone.mobilecommon.multimedia.api.MultimediaImageService;
import com.alipay.instantrun.ChangeQuickRedirect;
import com.alipay.mobile.antui.basic.AUTextView;
import com.alipay.mobile.framework.MpaasClassInfo;
import com.alipay.wallethk.voucher.R;

import hk.landelor.wallet.hkresources.ui.HKRoundRectRelativeLayout;
import hk.landelor.wallet.hkresources.ui.image.HKTopCenterCropImageView;

/**
 * View holder for the gift voucher list item view
 */
@MpaasClassInfo(ExportJarName = "unknown", Product = ":android-phone-wallethk-voucher", BundleName = "android-phone-wallethk-voucher", Level = "product")
public class GiftHolder extends RecyclerView.ViewHolder {
    /**
     * Static and shared by every instance; nothing in this class reads it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public AUTextView giftNameView;
    public AUTextView giftDateView;
    public AUTextView giftAvailableView;
    /**
     * Unlike the other views this field has no access modifier, so only code in this package can
     * reach the background layout.
     */
    HKRoundRectRelativeLayout giftBgLayout;
    public HKTopCenterCropImageView giftBgImage;
    public Activity activity;
    public MultimediaImageService multimediaImageService;
    public boolean enabled;

    /**
     * findViewById returns null for an id the item view lacks, so a view field stays null when the
     * row's layout omits that view.
     */
    public GiftHolder(View itemView, final MultimediaImageService multimediaImageService, Activity activity, boolean enabled) {
        super(itemView);
        giftNameView = itemView.findViewById(R.id.gift_name_tv);
        giftDateView = itemView.findViewById(R.id.gift_date_tv);
        giftAvailableView = itemView.findViewById(R.id.gift_available_tv);
        giftBgLayout = itemView.findViewById(R.id.gift_bg_fl);
        giftBgImage = itemView.findViewById(R.id.gift_bg_iv);
        this.multimediaImageService = multimediaImageService;
        this.activity = activity;
        this.enabled = enabled;
    }
}
