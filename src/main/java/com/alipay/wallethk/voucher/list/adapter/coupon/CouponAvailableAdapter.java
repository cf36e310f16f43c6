/*
 * Binds available coupons to RecyclerView rows. Storage and lookup are delegated to a
 * TypeDataHolder. onCreateViewHolder inflates one fixed row layout, and onBindViewHolder fills a
 * ChildHolder from the Coupon at that position. Merchant coupons can show a bilingual tip in place
 * of the coupon's own limit text; the tip is read once in the constructor from the
 * HK_COUPON_MERCHANT_TIP switch value. Rows whose coupon status is USING are registered per
 * activity with CountDownManager so countDownListener can refresh their remaining-time tip, and
 * they are unregistered when the row leaves the window. Most methods first offer the call to
 * PatchProxy and return its result instead when it reports the call as supported.
 */
package com.alipay.wallethk.voucher.list.adapter.coupon;

import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alipay.badge.BadgeInfo;
import com.alipay.badge.BadgeService;
import com.alipay.instantrun.ChangeQuickRedirect;
import com.alipay.instantrun.PatchProxy;
import com.alipay.instantrun.PatchProxyResult;
import com.alipay.mobile.antui.basic.AUButton;
import com.alipay.mobile.antui.basic.AULinearLayout;
import com.alipay.mobile.antui.basic.AUTextView;
import com.alipay.mobile.base.config.SwitchConfigUtils;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.commonui.widget.APFrameLayout;
import com.alipay.mobile.framework.AlipayApplication;
import com.alipay.mobile.framework.MpaasClassInfo;
import com.alipay.voucher.data.model.Coupon;
import com.alipay.voucher.data.model.Voucher;
import com.alipay.voucher.data.model.VoucherCategory;
import com.alipay.voucher.data.source.CouponCategoryData;
import com.alipay.wallethk.voucher.R;
import com.alipay.wallethk.voucher.list.data.CouponMerchantTipData;
import com.alipay.wallethk.voucher.list.data.IDataHolder;
import com.alipay.wallethk.voucher.list.data.TypeDataHolder;
import com.alipay.wallethk.voucher.list.timer.CountDownManager;
import com.alipay.wallethk.voucher.util.ImageLoader;
import com.alipay.wallethk.voucher.util.ModelUtils;
import com.alipay.wallethk.voucher.util.StatusButtonUtils;

import hk.landelor.wallet.language.LanguageUtil;
import hk.landelor.wallet.spm.SpmUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Adapter for the list of available coupons.
 */
@MpaasClassInfo(BundleName = "android-phone-wallethk-voucher", ExportJarName = "unknown", Level = "product", Product = ":"+"android-phone-wallethk-voucher")
public class CouponAvailableAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements BaseCouponAdapter, IDataHolder {

	/**
	 * Static hook shared by all instances. While it is null, every PatchProxy check below is
	 * skipped and each method body runs as written.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;
	
	/**
	 * Package-private so CouponAvailableAdapterCountDownListener can read resources through it. It
	 * is also the key under which CountDownManager groups this adapter's row listeners.
	 */
	FragmentActivity activity;
	private LayoutInflater inflater;
	/**
	 * Index into categoryList that picks the spm id used for exposure in onBindViewHolder. It must
	 * be a valid index whenever categoryList is non-empty.
	 */
	public int currentIndex = 0;
	/**
	 * Whether this is null changes merchant coupon rendering. While it is null, the type flag is
	 * shown, the coupon's own limit brief is used, and the voucher button style is applied.
	 */
	public List<CouponCategoryData> categoryList = null;
	/**
	 * One listener instance is shared by every row created in onCreateViewHolder.
	 */
	public CouponItemClickListener itemClickListener;

	/**
	 * Used as both width and height when loading each row icon.
	 */
	private int iconSize;
	/**
	 * May be null. onBindViewHolder then leaves the newTag visibility as the layout or a previous
	 * bind left it.
	 */
	private BadgeService badgeService;
	/**
	 * Stays null when the switch value is empty or fails to parse.
	 */
	private CouponMerchantTipData merchantTip = null;
	private final int layoutId;
	/**
	 * Owns all rows. Every data method of this adapter forwards to it, so the adapter keeps no
	 * list of its own.
	 */
	private final IDataHolder dataHolder;

	public CouponAvailableAdapter(FragmentActivity activity) {
		this.activity = activity;
		inflater = LayoutInflater.from(activity);
		itemClickListener = new CouponItemClickListener(activity);
		iconSize = activity.getResources().getDimensionPixelSize(R.dimen.voucher_item_icon_side);
		badgeService = (BadgeService) AlipayApplication.getInstance()
				.getMicroApplicationContext().findServiceByInterface(BadgeService.class.getName());
		this.layoutId = R.layout.item_coupon_available;
		this.dataHolder = new TypeDataHolder();

		// When PatchProxy takes over this call, the config is never read and merchantTip stays
		// null.
		if (changeQuickRedirect == null || !PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "293", new Class[0], Void.TYPE).isSupported) {
			String flag = SwitchConfigUtils.getConfigValue("HK_COUPON_MERCHANT_TIP");
			if(!TextUtils.isEmpty(flag)){
				try{
					// Any parse failure is logged, and merchantTip is reset to null rather than
					// left holding a partial value.
					merchantTip = JSON.parseObject(flag, CouponMerchantTipData.class);
				}catch (Throwable e){
					LoggerFactory.getTraceLogger().error("CouponAvailableAdapter",e.toString());
					merchantTip = null;
				}
			}
		}
	}

	/**
	 * @return lastModifiedTime by latest item in list
	 */
	public final long getLastModified() {
		long time = 0;
		if (changeQuickRedirect != null) {
			PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "294", new Class[0], Long.TYPE);
			if (proxyResult.isSupported) {
				return ((Long) proxyResult.result).longValue();
			}
		}
		// Treats the item at the last position as the latest one. An empty list gives 0, and so
		// does a null last item. A last item that is not a Voucher makes the cast throw.
		int itemCount = getItemCount();
		if (itemCount > 0) {
			Voucher lastItem = (Voucher) getItem(itemCount - 1);
			return lastItem != null ? lastItem.gmtModified : time;
		}
		return 0;
	}

	@Override
	public void addAll(List<VoucherCategory> dataList, boolean isClear) {
		// isClear travels as byte 1 or 0 in the proxy argument array. How the new data is merged
		// is decided by the data holder.
		if (changeQuickRedirect == null || !PatchProxy.proxy(new Object[]{dataList, isClear ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, "297", new Class[]{List.class, Boolean.TYPE}, Void.TYPE).isSupported) {
			this.dataHolder.addAll(dataList, isClear);
		}
	}

	@Override
	public void add(Voucher data) {
		if (changeQuickRedirect == null || !PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, "298", new Class[]{Voucher.class}, Void.TYPE).isSupported) {
			this.dataHolder.add(data);
		}
	}

	@Override
	public boolean update(Voucher data) {
		if (changeQuickRedirect != null) {
			PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, "299", new Class[]{Voucher.class}, Boolean.TYPE);
			if (proxyResult.isSupported) {
				return ((Boolean) proxyResult.result).booleanValue();
			}
		}
		return this.dataHolder.update(data);
	}

	@Override
	public boolean delete(Voucher data) {
		if (changeQuickRedirect != null) {
			PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, "300", new Class[]{Voucher.class}, Boolean.TYPE);
			if (proxyResult.isSupported) {
				return ((Boolean) proxyResult.result).booleanValue();
			}
		}
		return this.dataHolder.delete(data);
	}

	@Override
	public void clear() {
		if (changeQuickRedirect == null || !PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "301", new Class[0], Void.TYPE).isSupported) {
			this.dataHolder.clear();
		}
	}

	@Override
	public HashMap<String, Voucher> getMapData() {
		if (changeQuickRedirect != null) {
			PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "302", new Class[0], HashMap.class);
			if (proxyResult.isSupported) {
				return (HashMap) proxyResult.result;
			}
		}
		return this.dataHolder.getMapData();
	}

	@Override
	public int getItemCount() {
		if (changeQuickRedirect != null) {
			PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "303", new Class[0], Integer.TYPE);
			if (proxyResult.isSupported) {
				return ((Integer) proxyResult.result).intValue();
			}
		}
		return this.dataHolder.getItemCount();
	}

	@Override
	public Object getItem(int position) {
		if (changeQuickRedirect != null) {
			PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{position}, this, changeQuickRedirect, false, "304", new Class[]{Integer.TYPE}, Object.class);
			if (proxyResult.isSupported) {
				return proxyResult.result;
			}
		}
		return this.dataHolder.getItem(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public int getItemViewType(int position) {
		if (changeQuickRedirect != null) {
			PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{position}, this, changeQuickRedirect, false, "305", new Class[]{Integer.TYPE}, Integer.TYPE);
			if (proxyResult.isSupported) {
				return ((Integer) proxyResult.result).intValue();
			}
		}
		// The view type comes from the data holder, but onCreateViewHolder ignores it and always
		// inflates the same layout.
		return this.dataHolder.getItemViewType(position);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		if (changeQuickRedirect != null) {
			PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{parent, Integer.valueOf(viewType)}, this, changeQuickRedirect, false, "306", new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class);
			if (proxyResult.isSupported) {
				return (RecyclerView.ViewHolder) proxyResult.result;
			}
		}
		// Inflated with attachToRoot false so RecyclerView attaches the row itself while the
		// parent still supplies the layout params.
		View view = this.inflater.inflate(this.layoutId, parent, false);
		view.setOnClickListener(this.itemClickListener);
		return new ChildHolder(view);
	}


	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		if (changeQuickRedirect == null || !PatchProxy.proxy(new Object[]{holder, Integer.valueOf(position)}, this, changeQuickRedirect, false, "307", new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
			LoggerFactory.getTraceLogger().debug("CouponAvailableAdapter", "onBindViewHolder() called with: holder = [" + holder + "], position = [" + position + "]");
			if (holder instanceof ChildHolder) {
				ChildHolder childHolder = (ChildHolder) holder;
				if (changeQuickRedirect == null || !PatchProxy.proxy(new Object[]{childHolder, Integer.valueOf(position)}, this, changeQuickRedirect, false, "308", new Class[]{ChildHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
					// Every item bound here must be a Coupon, or the cast throws.
					Coupon coupon = (Coupon) getItem(position);
					// The coupon is stored in the row tag because
					// CouponAvailableAdapterCountDownListener.onTick reads it back from there. It
					// must therefore be set before the holder is registered for count down further
					// below.
					childHolder.itemView.setTag(R.id.item_data, coupon);
					ImageLoader.getInstance().loadImage(this.activity, coupon.icon, R.drawable.icon_coupon_default, this.iconSize, this.iconSize, childHolder.icon);

					childHolder.supplyDesc.setText(ModelUtils.getDisplayText(coupon));

					// Calling equals on the constant makes a null coupon type count as a
					// non-merchant coupon.
					boolean isMerchantCoupon = "MERCHANT_COUPON".equals(coupon.type);

					// Merchant coupons show their name; all other coupons show their label.
					if (isMerchantCoupon) {
						childHolder.name.setText(coupon.name);
					} else {
						childHolder.name.setText(coupon.label);
					}

					if (childHolder.typeFlag != null) {
						// The flag shows only for merchant coupons when no category list is set.
						childHolder.typeFlag.setVisibility((!isMerchantCoupon || this.categoryList != null) ? View.GONE : View.VISIBLE);
					}

					// Tips to limit the coupon range
					if (isMerchantCoupon) {
						if (changeQuickRedirect == null || !PatchProxy.proxy(new Object[]{childHolder, coupon}, this, changeQuickRedirect, false, "310", new Class[]{ChildHolder.class, Coupon.class}, Void.TYPE).isSupported) {
							// Example: with categoryList set and merchantTip having both texts,
							// the else branch shows the configured tip. If either text is empty,
							// the coupon's own limitBrief is used instead. While categoryList is
							// null, the coupon's own limit is always used.
							if((merchantTip != null && (TextUtils.isEmpty(merchantTip.getZh()) || TextUtils.isEmpty(merchantTip.getEn())))
									|| categoryList == null){
								bindCouponLimit(childHolder, coupon);
							}else{
								if(childHolder.merchantBottom != null){
									childHolder.merchantBottom.setVisibility(View.VISIBLE);
								}
								if(childHolder.merchantLimitBrief != null && merchantTip != null){
									// The English tip is shown when isCyreTorEnglish() returns
									// true; otherwise the zh text is shown.
									boolean isCyreTorEnglish = LanguageUtil.getInstance().isCyreTorEnglish();
									childHolder.merchantLimitBrief.setText(
											isCyreTorEnglish ? merchantTip.getEn() : merchantTip.getZh()
									);
								}
								// Hides the coupon's own limit block while the merchant tip block
								// is shown, the reverse of bindCouponLimit.
								childHolder.blockBottom.setVisibility(View.GONE);
							}
						}
					} else {
						bindCouponLimit(childHolder, coupon);
					}

					// Example: type MERCHANT_COUPON and id 42 give the badge id
					// VOUCHER/COUPON/MERCHANT_COUPON/42.
					String badgeId = "VOUCHER/COUPON/" + coupon.type + "/" + coupon.id;

					LoggerFactory.getTraceLogger().verbose("CouponAvailableAdapter", "show item badgeId: " + badgeId);
					if (this.badgeService != null) {
						BadgeInfo badgeInfo = this.badgeService.getBadgeInfo(new String[]{badgeId});
						LoggerFactory.getTraceLogger().verbose("CouponAvailableAdapter", "badgeInfo total: " + (badgeInfo != null ? badgeInfo.totalCount : 0));
						// The new tag shows only when the badge count is above zero.
						childHolder.newTag.setVisibility((badgeInfo != null && badgeInfo.totalCount > 0) ? View.VISIBLE : View.GONE);
					}

					String status = coupon.status;
					AUButton statusButton = childHolder.statusButton;
					// Merchant coupons in a categorized list get the status-only button. All other
					// coupons get the voucher style, which also takes the coupon type.
					if (isMerchantCoupon && this.categoryList != null) {
						StatusButtonUtils.applyStatusButton(statusButton, status);
					} else {
						StatusButtonUtils.applyVoucherButtonStyle(statusButton, status, coupon.type);
					}

					// Sets the static validity tip. For a USING coupon, the onTick call in the
					// registration below overwrites it straight away with the remaining time.
					StatusButtonUtils.updateValidityTip(childHolder.tipView, coupon);

					// Register the holder for count down updates while the coupon is in use
					if ("USING".equals(status)) {
						CountDownManager manager = CountDownManager.getInstance();
						FragmentActivity activity = this.activity;
						CountDownManager.CountDownListener listener = this.countDownListener;
						PatchProxyResult proxyResult;
						if (CountDownManager.changeQuickRedirect != null && (proxyResult = PatchProxy.proxy(new Object[]{activity, childHolder, listener}, manager, CountDownManager.changeQuickRedirect, false, "420", new Class[]{Object.class, Object.class, CountDownManager.CountDownListener.class}, Boolean.TYPE)).isSupported) {
							((Boolean) proxyResult.result).booleanValue();
						} else {
							LoggerFactory.getTraceLogger().debug("CountDownManager", "register() called with: key = [" + childHolder + "], listener = [" + listener + "]");
							if (activity != null) {
								// Listeners are grouped per activity, and each inner map is
								// created lazily as a ConcurrentHashMap. Because the map is keyed
								// by holder, re-binding a recycled holder replaces its entry
								// rather than adding a second one.
								Map<Object, CountDownManager.CountDownListener> listeners = manager.listenersByPage.get(activity);
								if (listeners == null) {
									listeners = new ConcurrentHashMap<>();
									manager.listenersByPage.put(activity, listeners);
								}
								listeners.put(childHolder, listener);
								// Ticks once at once so the remaining time shows without waiting
								// for the first timer tick.
								listener.onTick(childHolder);
								// Starts the shared timer only if it is idle and at least one
								// listener is registered.
								if (!manager.isRunning() && manager.listenerCount() > 0) {
									manager.start();
								}
							}
						}
					}

				}
			}

			// Exposure is logged for each bound row, carrying the coupon id. The spm id comes from
			// the current category when a non-empty categoryList is set; otherwise a fixed default
			// id is used.
			Map params = new HashMap<>(1);
			params.put("VoucherID", ((Coupon) getItem(position)).id);
			SpmUtils.expose(this.activity, (this.categoryList == null || this.categoryList.size() <= 0) ? "a140.b2690.c6534.d11278" : this.categoryList.get(this.currentIndex).getSpm(), params);
		}
	}

	/**
	 * Shows the coupon's own limitBrief block and hides the merchant tip block. Each view is
	 * null-checked because findViewById returns null for ids missing from the inflated layout.
	 */
	private void bindCouponLimit(ChildHolder childHolder, Coupon coupon) {
		if (changeQuickRedirect == null || !PatchProxy.proxy(new Object[]{childHolder, coupon}, this, changeQuickRedirect, false, "309", new Class[]{ChildHolder.class, Coupon.class}, Void.TYPE).isSupported) {
			if(childHolder.merchantBottom != null){
				childHolder.merchantBottom.setVisibility(View.GONE);
			}
			if(childHolder.blockBottom != null){
				childHolder.blockBottom.setVisibility(View.VISIBLE);
			}
			if(childHolder.limitBrief != null){
				childHolder.limitBrief.setText(coupon.limitBrief);
			}
		}
	}
	// Update coupon status
	CountDownManager.CountDownListener countDownListener = new CouponAvailableAdapterCountDownListener(this);
	/**
	 * Main-looper handler used by the count-down listener to post tip updates that arrive on other
	 * threads.
	 */
	Handler mainHandler = new Handler(Looper.getMainLooper());

	@Override
	public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
		// Unregisters the row from CountDownManager under this activity so off-screen rows stop
		// ticking. This runs for every ChildHolder, whether or not it was registered.
		if (changeQuickRedirect == null || !PatchProxy.proxy(new Object[]{holder}, this, changeQuickRedirect, false, "311", new Class[]{RecyclerView.ViewHolder.class}, Void.TYPE).isSupported) {
			super.onViewDetachedFromWindow(holder);
			LoggerFactory.getTraceLogger().debug("CouponAvailableAdapter", "onViewDetachedFromWindow() called with: type = [" + holder.getItemViewType() + "]");
			if (holder instanceof ChildHolder) {
				LoggerFactory.getTraceLogger().debug("CouponAvailableAdapter", "onViewDetachedFromWindow() called with: holder = [" + holder + "]");
				CountDownManager.getInstance().unregister(this.activity, holder);
			}
		}
	}

	@MpaasClassInfo(BundleName = "android-phone-wallethk-voucher", ExportJarName = "unknown", Level = "product", Product = ":"+"android-phone-wallethk-voucher")
	static class ChildHolder extends RecyclerView.ViewHolder {
		View typeFlag;
		ImageView icon;
		TextView name;
		TextView supplyDesc;
		TextView limitBrief;
		APFrameLayout blockBottom;
		TextView tag;
		View newTag;
		AUButton statusButton;
		AUTextView tipView;
		AUTextView merchantLimitBrief = null;
		AULinearLayout merchantBottom = null;

		public ChildHolder(View itemView) {
			super(itemView);
			this.typeFlag = itemView.findViewById(R.id.view_type_flag);
			this.icon = itemView.findViewById(R.id.icon);
			this.name = itemView.findViewById(R.id.name);
			this.supplyDesc = itemView.findViewById(R.id.coupon_supply_desc);
			this.limitBrief = itemView.findViewById(R.id.coupon_limit_brief);
			this.blockBottom = itemView.findViewById(R.id.block_bottom);
			this.tag = itemView.findViewById(R.id.tag);
			this.newTag = itemView.findViewById(R.id.tag_new);
			this.statusButton = itemView.findViewById(R.id.btn_status);
			this.tipView = itemView.findViewById(R.id.tv_tip);
			this.merchantBottom = itemView.findViewById(R.id.ll_merchant_bottom);
			this.merchantLimitBrief = itemView.findViewById(R.id.tv_coupon_merchant_limit_brief);
		}
	}

}
