/*
 * Shows a one-time guide over a merchant coupon row and remembers across sessions that it was
 * shown. The constructor loads the hasShowMerchantGuideView flag from HkUserInfoConfig.
 * showMerchantGuideView sets the flag in memory, builds a GuideDirector and shows it, and
 * SaveGuideFlagListener writes the flag back only when the guide is removed. Until onRemoved runs,
 * a new helper reads the stored value again, which is false for a user whose guide was never
 * removed.
 */
package com.alipay.wallethk.voucher.util;

import android.app.Activity;
import android.view.View;

import com.alipay.instantrun.ChangeQuickRedirect;
import com.alipay.instantrun.PatchProxy;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.framework.MpaasClassInfo;
import com.alipay.wallethk.voucher.R;

import hk.landelor.wallet.guide.core.GuideDirector;
import hk.landelor.wallet.user.HkUserInfoConfig;

@MpaasClassInfo(BundleName="android-phone-wallethk-voucher", ExportJarName="unknown", Level="product", Product=":android-phone-wallethk-voucher")
public class VoucherGuideHelper
{
  public static ChangeQuickRedirect changeQuickRedirect;
  public boolean hasShownGuide = false;
  public Activity activity;
  public GuideDirector guideDirector;

  public VoucherGuideHelper(Activity activity)
  {
    this.activity = activity;
    // activity is assigned before this check, so it is set even when PatchProxy takes over the
    // rest of the constructor.
    if ((changeQuickRedirect == null) || (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "453", new Class[0], Void.TYPE).isSupported))
    {
      LoggerFactory.getTraceLogger().debug("VoucherGuideHelper", "init() called");
      // Defaults to false when nothing is stored yet, so a first-time user sees the guide.
      this.hasShownGuide = HkUserInfoConfig.getInstance().getDataFromSharePreference("hasShowMerchantGuideView", false);
    }
  }

  public final boolean shouldShowGuide()
  {
    return !this.hasShownGuide;
  }

  /**
   * Shows the merchant-coupon guide on the given row once. The flag is set before the guide shows,
   * so the listener saves true when the guide is removed.
   */
  public final void showMerchantGuideView(View targetView)
  {
    if (this.hasShownGuide) {
      return;
    }
    // The flag is set before show, so a second call on this helper returns at once even while the
    // guide is still on screen.
    this.hasShownGuide = true;
    // The director is kept in a field, so it stays reachable after this method returns.
    this.guideDirector = new GuideDirector(this.activity).setTargetView(targetView).setGuideLayout(R.layout.guide_merchant_coupon)
        .setOnGuideChangedListener(new SaveGuideFlagListener(this));
    this.guideDirector.show();
  }

  @MpaasClassInfo(BundleName="android-phone-wallethk-voucher", ExportJarName="unknown", Level="product", Product=":android-phone-wallethk-voucher")
  public static class SaveGuideFlagListener
     implements GuideDirector.OnGuideChangedListener
  {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The outer helper, whose hasShownGuide is read when the guide is removed.
     */
    final VoucherGuideHelper helper;

    public SaveGuideFlagListener(VoucherGuideHelper helper)
    {
      this.helper = helper;
    }

    public void onShown(GuideDirector guideDirector)
    {
      if ((changeQuickRedirect == null) || (!PatchProxy.proxy(new Object[] { guideDirector }, this, changeQuickRedirect, false, "458", new Class[] { GuideDirector.class }, Void.TYPE).isSupported)) {
        LoggerFactory.getTraceLogger().debug("VoucherGuideHelper", "onShown() called with: mGuideDirector = [" + guideDirector + "]");
      }
    }

    public void onRemoved(GuideDirector guideDirector)
    {
      if ((changeQuickRedirect == null) || (!PatchProxy.proxy(new Object[] { guideDirector }, this, changeQuickRedirect, false, "459", new Class[] { GuideDirector.class }, Void.TYPE).isSupported))
      {
        LoggerFactory.getTraceLogger().debug("VoucherGuideHelper", "onRemoved() called with: mGuideDirector = [" + guideDirector + "]");
        VoucherGuideHelper helper = this.helper;
        // This inner check is offered to PatchProxy under the outer class's changeQuickRedirect,
        // with the helper as target, separately from the listener's own check above.
        if ((VoucherGuideHelper.changeQuickRedirect == null) || (!PatchProxy.proxy(new Object[0], helper, VoucherGuideHelper.changeQuickRedirect, false, "455", new Class[0], Void.TYPE).isSupported))
        {
          LoggerFactory.getTraceLogger().debug("VoucherGuideHelper", "saveHasShowMerchantGuideViewFlag() called");
          // Writes helper.hasShownGuide, which showMerchantGuideView has already set to true, so
          // the stored value becomes true.
          HkUserInfoConfig.getInstance().putValue("hasShowMerchantGuideView", helper.hasShownGuide);
        }
      }
    }

    public void onPageChanged(int page)
    {
      if ((changeQuickRedirect == null) || (!PatchProxy.proxy(new Object[] { new Integer(page) }, this, changeQuickRedirect, false, "460", new Class[] { Integer.TYPE }, Void.TYPE).isSupported)) {
        LoggerFactory.getTraceLogger().debug("VoucherGuideHelper", "onPageChanged() called with: i = [" + page + "]");
      }
    }
  }
}
