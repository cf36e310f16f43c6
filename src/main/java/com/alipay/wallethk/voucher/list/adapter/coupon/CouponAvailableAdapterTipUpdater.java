/*
 * Runnable that carries one holder and coupon from CouponAvailableAdapterCountDownListener.onTick
 * to updateTip, so the update can be posted to the main thread. When the 2 bit of
 * DexAOPCenter.sFlag is set and the object's class is exactly this class, run() passes itself to
 * DexAOPEntry.java_lang_Runnable_run_proxy. Otherwise run() calls the private body directly.
 * __run_stub reaches the same body without the flag check.
 */
package com.alipay.wallethk.voucher.list.adapter.coupon;

import com.alipay.dexaop.DexAOPCenter;
import com.alipay.dexaop.DexAOPEntry;
import com.alipay.instantrun.ChangeQuickRedirect;
import com.alipay.instantrun.PatchProxy;
import com.alipay.mobile.framework.MpaasClassInfo;
import com.alipay.voucher.data.model.Coupon;

@MpaasClassInfo(BundleName = "android-phone-wallethk-voucher", ExportJarName = "unknown", Level = "product", Product = ":android-phone-wallethk-voucher")
public class CouponAvailableAdapterTipUpdater implements com.alipay.dexaop.stub.java.lang.Runnable_run__stub, Runnable {
	public static ChangeQuickRedirect changeQuickRedirect;
	final CouponAvailableAdapterCountDownListener owner;
	final CouponAvailableAdapter.ChildHolder holder;
	final Coupon coupon;

	CouponAvailableAdapterTipUpdater(CouponAvailableAdapterCountDownListener owner, CouponAvailableAdapter.ChildHolder holder, Coupon coupon) {
		this.owner = owner;
		this.holder = holder;
		this.coupon = coupon;
	}

	private void __run_stub_private() {
		if (changeQuickRedirect == null || !PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "316", new Class[0], Void.TYPE).isSupported) {
			CouponAvailableAdapterCountDownListener.updateTip(this.owner, this.holder, this.coupon);
		}
	}

	public void __run_stub() {
		__run_stub_private();
	}

	@Override
	public void run() {
		// The exact class comparison means a subclass instance never takes the proxy route and
		// runs the body directly.
		if ((DexAOPCenter.sFlag & 2) != 0 && getClass() == CouponAvailableAdapterTipUpdater.class) {
			DexAOPEntry.java_lang_Runnable_run_proxy(CouponAvailableAdapterTipUpdater.class, this);
			return;
		}
		__run_stub_private();
	}
}
