package com.alipay.wallethk.voucher.list;

import android.content.Intent;
import android.view.View;

import com.alipay.dexaop.DexAOPEntry;
import com.alipay.instantrun.ChangeQuickRedirect;
import com.alipay.instantrun.PatchProxy;
import com.alipay.mobile.framework.MpaasClassInfo;
import com.alipay.wallethk.voucher.util.BehaviorLogUtil;

@MpaasClassInfo(ExportJarName = "unknown", Level = "product", Product = ":android-phone-wallethk-voucher", BundleName = "android-phone-wallethk-voucher")
public class VoucherListActivity$1 implements View.OnClickListener,
      com.alipay.dexaop.stub.android.view.View.OnClickListener_onClick_androidviewView_stub {
   public static ChangeQuickRedirect changeQuickRedirect;
   final VoucherListActivity activity;

   VoucherListActivity$1(VoucherListActivity activity) {
      this.activity = activity;
   }

   /**
    * Opens VoucherUnAvailableListActivity with KEY_IS_QUERY_AVAILABLE_LIST set to false, then logs
    * the click. Both steps are skipped when a redirect handles the call.
    */
   private void __onClick_stub_private(View view) {
      if(changeQuickRedirect == null || !PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, "266", new Class[]{View.class}, Void.TYPE).isSupported) {
         Intent queryIntent = new Intent(this.activity, VoucherUnAvailableListActivity.class);
         queryIntent.putExtra("KEY_IS_QUERY_AVAILABLE_LIST", false);
         DexAOPEntry.android_content_Context_startActivity_proxy(this.activity, queryIntent);
         BehaviorLogUtil.click(this.activity, "a140.b2690.c6533.d11277");
      }
   }

   /**
    * Entry point for the proxy dispatch. It goes straight to the body without the class check.
    */
   public void __onClick_stub(View view) {
      __onClick_stub_private(view);
   }

   @Override
   public void onClick(View view) {
      // Subclasses run the body directly; only the exact class goes through DexAOPEntry.
      if(getClass() != VoucherListActivity$1.class) {
         __onClick_stub_private(view);
         return;
      }
      DexAOPEntry.android_view_View_OnClickListener_onClick_proxy(VoucherListActivity$1.class, this, view);
   }
}
