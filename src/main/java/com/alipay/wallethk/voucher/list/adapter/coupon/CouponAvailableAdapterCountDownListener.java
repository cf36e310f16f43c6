/*
 * Drives the remaining-time tip for coupons in USING status. CountDownManager calls onTick with a
 * registered ChildHolder, and onTick reads the Coupon from that holder's R.id.item_data tag. It
 * then runs a CouponAvailableAdapterTipUpdater, directly when already on the main thread, or
 * posted through the adapter's mainHandler from any other thread. The updater calls updateTip,
 * which compares server time with the coupon's use window. Inside the window the tip shows the
 * days, or the hours, minutes and seconds, left. Outside it the holder is unregistered and the
 * coupon is marked EXPIRED.
 */
package com.alipay.wallethk.voucher.list.adapter.coupon;

import android.content.res.Resources;
import android.os.Looper;

import com.alipay.dexaop.DexAOPEntry;
import com.alipay.instantrun.ChangeQuickRedirect;
import com.alipay.instantrun.PatchProxy;
import com.alipay.instantrun.PatchProxyResult;
import com.alipay.mobile.framework.MpaasClassInfo;
import com.alipay.voucher.data.model.Coupon;
import com.alipay.wallethk.voucher.R;
import com.alipay.wallethk.voucher.list.timer.CountDownManager;
import com.alipay.wallethk.voucher.util.ServerTimeUtil;
import com.alipay.wallethk.voucher.util.StatusButtonUtils;

import java.util.concurrent.TimeUnit;

@MpaasClassInfo(BundleName = "android-phone-wallethk-voucher", ExportJarName = "unknown", Level = "product", Product = ":android-phone-wallethk-voucher")
public class CouponAvailableAdapterCountDownListener implements CountDownManager.CountDownListener {
	public static ChangeQuickRedirect changeQuickRedirect;
	CouponAvailableAdapterCountDownListener(CouponAvailableAdapter adapter) {
		this.adapter = adapter;
	}

	/**
	 * Updates the remaining use time shown for a coupon in use, and marks the
	 * coupon as expired once its use period is over.
	 */
	static void updateTip(CouponAvailableAdapterCountDownListener listener, CouponAvailableAdapter.ChildHolder holder, Coupon coupon) {
		// A coupon that is no longer USING is skipped, so a recycled holder still registered under
		// another coupon changes nothing.
		if (changeQuickRedirect == null || !PatchProxy.proxy(new Object[]{holder, coupon}, listener, changeQuickRedirect, false, "313", new Class[]{CouponAvailableAdapter.ChildHolder.class, Coupon.class}, Void.TYPE).isSupported) {
			// Check out whether or not the coupon in the available state
			if ("USING".equals(coupon.status)) {
				// Check out the coupon remaining using time
				long serverTime = ServerTimeUtil.getServerTimeMillis();
				// -1 means no server time is available. The tick is then skipped with no change,
				// and the holder stays registered for the next tick.
				if (serverTime != -1) {
					long start = coupon.useStartTime;
					long end = coupon.useEndTime;

					// Both bounds are exclusive. A server time equal to start or end, or any time
					// before start, takes the expiry branch.
					if (serverTime > start && serverTime < end) {
						long leftUseTime = end - serverTime;
						String value;
						PatchProxyResult proxyResult;
						if (changeQuickRedirect != null && (proxyResult = PatchProxy.proxy(new Object[]{Long.valueOf(leftUseTime)}, listener, changeQuickRedirect, false, "315", new Class[]{Long.TYPE}, String.class)).isSupported) {
							value = (String) proxyResult.result;
						} else {
							Resources resources = listener.adapter.activity.getResources();
							// Example: 90,061,000 ms left is 1 day 1 h 1 min 1 s, so toDays gives
							// 1 and the days string shows 1.
							long leftDays = TimeUnit.MILLISECONDS.toDays(leftUseTime);
							String format;
							if (leftDays > 0) {
								format = resources.getString(R.string.item_tip_active_days, Long.valueOf(leftDays));
							} else {
								long leftHour, leftMinute, leftSecond;

								// Each step removes the whole units already counted, so the next
								// conversion yields only the remainder. Example: 3,661,000 ms
								// gives 1 h, 1 min, 1 s; 59,000 ms gives 0 h, so the one-hour
								// format shows 0 min 59 s.
								leftUseTime -= TimeUnit.DAYS.toMillis(leftDays);
								leftHour = TimeUnit.MILLISECONDS.toHours(leftUseTime);

								leftUseTime -= TimeUnit.HOURS.toMillis(leftHour);
								leftMinute = TimeUnit.MILLISECONDS.toMinutes(leftUseTime);

								leftUseTime -= TimeUnit.MINUTES.toMillis(leftMinute);
								leftSecond = TimeUnit.MILLISECONDS.toSeconds(leftUseTime);

								if (leftHour > 0) {
									format = resources.getString(R.string.item_tip_active_one_day,
											Long.valueOf(leftHour),
											Long.valueOf(leftMinute),
											Long.valueOf(leftSecond)
									);
								} else {
									format = resources.getString(R.string.item_tip_active_one_hour,
											Long.valueOf(leftMinute),
											Long.valueOf(leftSecond)
									);
								}
							}
							value = format;
						}
						holder.tipView.setText(value);
					} else {
						// Unregisters first so no further ticks reach this holder. The coupon from
						// the row tag is then changed in place, so later binds of the same object
						// also see EXPIRED and not available.
						CountDownManager.getInstance().unregister(listener.adapter.activity, holder);
						coupon.status = "EXPIRED";
						coupon.isAvailable = false;
						// Always uses the voucher button style, whatever the adapter's
						// categoryList is.
						StatusButtonUtils.applyVoucherButtonStyle(holder.statusButton, coupon.status, coupon.type);
						StatusButtonUtils.updateValidityTip(holder.tipView, coupon);
					}
				}
			}
		}
	}

	@Override
	public final void onTick(Object obj) {
		if (changeQuickRedirect == null || !PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, "312", new Class[]{Object.class}, Void.TYPE).isSupported) {
			// Ticks are ignored for keys that are not ChildHolders, for rows without a Coupon tag,
			// and for rows without a tipView.
			if (obj instanceof CouponAvailableAdapter.ChildHolder) {
				CouponAvailableAdapter.ChildHolder holder = (CouponAvailableAdapter.ChildHolder) obj;
				Object object = holder.itemView.getTag(R.id.item_data);
				if (Coupon.class.isInstance(object)) {
					final Coupon coupon = (Coupon) object;
					if (holder.tipView != null) {
						Runnable r = new CouponAvailableAdapterTipUpdater(this, holder, coupon);
						DexAOPEntry.java_lang_Runnable_newInstance_Created(r);

						// Run in the main thread
						if (changeQuickRedirect == null || !PatchProxy.proxy(new Object[]{r}, this, changeQuickRedirect, false, "314", new Class[]{Runnable.class}, Void.TYPE).isSupported) {
							// View updates must run on the main thread. Running directly when
							// already there avoids waiting for a posted message.
							if (Looper.myLooper() == Looper.getMainLooper()) {
								r.run();
							} else {
								DexAOPEntry.hanlerPostProxy(adapter.mainHandler, r);
							}
						}
					}
				}
			}
		}
	}
	/**
	 * Supplies the activity, used for resources and for unregistering, and the main handler used
	 * for posting.
	 */
	final CouponAvailableAdapter adapter;
}
