package com.alipay.wallethk.voucher.util;

import com.alipay.instantrun.ChangeQuickRedirect;
import com.alipay.instantrun.PatchProxy;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.framework.MpaasClassInfo;

import hk.landelor.wallet.guide.core.GuideDirector;
import hk.landelor.wallet.user.HkUserInfoConfig;

/**
 * Guide listener bound to one helper. Only onRemoved does more than log.
 */
@MpaasClassInfo(BundleName="android-phone-wallethk-voucher", ExportJarName="unknown", Level="product", Product=":android-phone-wallethk-voucher")
public class VoucherGuideHelper$1
   implements GuideDirector.OnGuideChangedListener
{
  public static ChangeQuickRedirect changeQuickRedirect;
  final VoucherGuideHelper helper;

  public VoucherGuideHelper$1(VoucherGuideHelper paramVoucherGuideHelper)
  {
    this.helper = paramVoucherGuideHelper;
  }

  public void onShown(GuideDirector paramGuideDirector)
  {
    if ((changeQuickRedirect == null) || (!PatchProxy.proxy(new Object[] { paramGuideDirector }, this, changeQuickRedirect, false, "458", new Class[] { GuideDirector.class }, Void.TYPE).isSupported)) {
      LoggerFactory.getTraceLogger().debug("VoucherGuideHelper", "onShown() called with: mGuideDirector = [" + paramGuideDirector + "]");
    }
  }

  public void onRemoved(GuideDirector paramGuideDirector)
  {
    if ((changeQuickRedirect == null) || (!PatchProxy.proxy(new Object[] { paramGuideDirector }, this, changeQuickRedirect, false, "459", new Class[] { GuideDirector.class }, Void.TYPE).isSupported))
    {
      LoggerFactory.getTraceLogger().debug("VoucherGuideHelper", "onRemoved() called with: mGuideDirector = [" + paramGuideDirector + "]");
      VoucherGuideHelper localHelper = this.helper;
      // This guard uses the helper's redirect and its own id. So the save step can be skipped even
      // when this listener's body runs.
      if ((VoucherGuideHelper.changeQuickRedirect == null) || (!PatchProxy.proxy(new Object[0], localHelper, VoucherGuideHelper.changeQuickRedirect, false, "455", new Class[0], Void.TYPE).isSupported))
      {
        LoggerFactory.getTraceLogger().debug("VoucherGuideHelper", "saveHasShowMerchantGuideViewFlag() called");
        // Writes the helper's hasShownGuide as it is at this moment, under the same key the
        // helper's constructor reads.
        HkUserInfoConfig.getInstance().putValue("hasShowMerchantGuideView", localHelper.hasShownGuide);
      }
    }
  }

  public void onPageChanged(int paramInt)
  {
    if ((changeQuickRedirect == null) || (!PatchProxy.proxy(new Object[] { new Integer(paramInt) }, this, changeQuickRedirect, false, "460", new Class[] { Integer.TYPE }, Void.TYPE).isSupported)) {
      LoggerFactory.getTraceLogger().debug("VoucherGuideHelper", "onPageChanged() called with: i = [" + paramInt + "]");
    }
  }
}
