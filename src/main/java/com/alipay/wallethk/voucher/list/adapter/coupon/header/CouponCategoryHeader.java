/*
 * Drives a horizontal row of coupon category tabs plus a tips bar with a pointer triangle. The
 * constructor stores the listener and copies the category list through setData, which accepts it
 * only if every element passes isValid and then selects the first entry. After that, initView
 * binds the views and fills a CouponCategoryRecyclerAdapter with entities built from that list, so
 * the data must be in place before the views are built. A tab click arrives through the adapter's
 * itemClickListener, moves selectedData to the category with the same id, rebuilds or hides the
 * tips and then notifies the outer OnItemClickListener. Callers read the selection back through
 * getSelectedTypes and getCurrentIndex.
 */
package com.alipay.wallethk.voucher.list.adapter.coupon.header;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;

import com.alipay.instantrun.ChangeQuickRedirect;
import com.alipay.instantrun.PatchProxy;
import com.alipay.instantrun.PatchProxyResult;
import com.alipay.mobile.antui.basic.AUImageView;
import com.alipay.mobile.antui.basic.AURelativeLayout;
import com.alipay.mobile.antui.basic.AUTextView;
import com.alipay.mobile.antui.clickspan.UrlClickableSpanListener;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.common.utils.Utilz;
import com.alipay.mobile.commonbiz.router.UrlRouterUtil;
import com.alipay.mobile.framework.MpaasClassInfo;
import com.alipay.voucher.data.source.CouponCategoryData;
import com.alipay.wallethk.voucher.R;

import hk.landelor.wallet.base.view.AgreeTextBuilder;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

@MpaasClassInfo(BundleName = "android-phone-wallethk-voucher", ExportJarName = "unknown", Level = "product", Product = ":android-phone-wallethk-voucher")
public class CouponCategoryHeader {
    /**
     * When non-null, most methods hand their arguments to PatchProxy.proxy with a string key and
     * return early, with the proxy's result where there is one, if isSupported is true; when null,
     * the normal bodies run.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private CouponCategoryRecyclerAdapter adapter;
    /**
     * Holds only a list that passed isListValid and stays empty when setData rejects the input;
     * the click handler searches it by id to find the new selection.
     */
    private List<CouponCategoryData> couponCategoryDataList;
    private ChildHolder childHolder;
    /**
     * 当前选中的节点
     */
    public CouponCategoryData selectedData;
    /**
     * Outer callback, fired after each accepted tab switch.
     */
    private OnItemClickListener onItemClickListener;
    /**
     * Bound in initView; stays null if a lookup before it throws.
     */
    private AURelativeLayout tipsLayout;
    private AUTextView tipsTextView;
    private AUImageView triangleImageView;

    @MpaasClassInfo(BundleName = "android-phone-wallethk-voucher", ExportJarName = "unknown", Level = "product", Product = ":android-phone-wallethk-voucher")
    public interface OnItemClickListener {
        void onTipClick();
    }

    @MpaasClassInfo(BundleName = "android-phone-wallethk-voucher", ExportJarName = "unknown", Level = "product", Product = ":android-phone-wallethk-voucher")
    public static class ChildHolder extends RecyclerView.ViewHolder {
        View view;

        public ChildHolder(View view) {
            super(view);
            this.view = view;
        }
    }

    public CouponCategoryHeader(Context context, View convertView, List<CouponCategoryData> list, OnItemClickListener listener) {
        this.childHolder = null;
        this.selectedData = null;
        // The list starts empty and is never replaced, so setData can clear and refill it in
        // place.
        this.couponCategoryDataList = new ArrayList();
        this.adapter = null;
        this.tipsLayout = null;
        this.tipsTextView = null;
        this.triangleImageView = null;
        this.onItemClickListener = null;
        this.onItemClickListener = listener;
        // setData must run before initView, because initView builds the tab entities from
        // couponCategoryDataList.
        setData(list);
        initView(context, convertView);
    }

    /**
     * Clears the stored list, then copies the input only when isListValid accepts it. A non-empty
     * accepted list selects its first entry. A rejected or empty list leaves the stored list empty
     * and selectedData unchanged, which is null when called from the constructor, its only caller.
     */
    private void setData(List<CouponCategoryData> dataList) {
        if (changeQuickRedirect == null || !PatchProxy.proxy(new Object[]{dataList}, this, changeQuickRedirect, false, "337", new Class[]{List.class}, Void.TYPE).isSupported) {
            this.couponCategoryDataList.clear();
            if (isListValid(dataList)) {
                this.couponCategoryDataList.addAll(dataList);
                if (this.couponCategoryDataList.size() > 0) {
                    this.selectedData = this.couponCategoryDataList.get(0);
                }
            }
        }
    }

    /**
     * Returns false for a null list, or as soon as one element's isValid() is false, logging the
     * reason; an empty list passes. Example: with three entries where the second is invalid, it
     * returns false after checking two.
     */
    private boolean isListValid(List<CouponCategoryData> list) {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, "338", new Class[]{List.class}, Boolean.TYPE);
            if (proxyResult.isSupported) {
                return ((Boolean) proxyResult.result).booleanValue();
            }
        }
        if (list == null) {
            LoggerFactory.getTraceLogger().error("CouponCategoryHeader", "list == null");
            return false;
        }
        Iterator it = list.iterator();
        while (it.hasNext()) {
            if (!((CouponCategoryData) it.next()).isValid()) {
                LoggerFactory.getTraceLogger().error("CouponCategoryHeader", "CouponCategoryData is not valid");
                return false;
            }
        }
        return true;
    }

    private void initView(Context context, View convertView) {
        // All binding runs inside one try; an exception is logged, and every field assigned after
        // the failing step stays null.
        if (changeQuickRedirect == null || !PatchProxy.proxy(new Object[]{context, convertView}, this, changeQuickRedirect, false, "333", new Class[]{Context.class, View.class}, Void.TYPE).isSupported) {
            try {
                RecyclerView recyclerView = convertView.findViewById(R.id.rv_coupon_category);
                this.tipsLayout = convertView.findViewById(R.id.ll_coupon_category_tips);
                this.tipsTextView = convertView.findViewById(R.id.tv_coupon_tab_detail);
                this.triangleImageView = convertView.findViewById(R.id.iv_triangle);
                this.adapter = new CouponCategoryRecyclerAdapter(context, recyclerView);
                // The entities are set before the adapter is attached; the adapter's own setData
                // also logs a click for the first entry.
                this.adapter.setData(buildCategoryEntities());
                recyclerView.setVisibility(View.VISIBLE);
                recyclerView.setAdapter(this.adapter);
                this.adapter.notifyDataSetChanged();
                // The listener is attached after setData, so the initial selection never passes
                // through this handler; the tips bar is only updated on a later switch.
                this.adapter.itemClickListener = new CouponCategoryRecyclerAdapter.OnItemClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public final void onItemClick(int pos, CouponCategoryEntity entity) {
                        if (changeQuickRedirect == null || !PatchProxy.proxy(new Object[]{Integer.valueOf(pos), entity}, this, changeQuickRedirect, false, "341", new Class[]{Integer.TYPE, CouponCategoryEntity.class}, Void.TYPE).isSupported) {
                            final CouponCategoryHeader couponCategoryHeader = CouponCategoryHeader.this;
                            // The switch logic below runs on the enclosing header and its adapter,
                            // under its own proxy key.
                            final CouponCategoryRecyclerAdapter adapter = CouponCategoryHeader.this.adapter;
                            if (CouponCategoryHeader.changeQuickRedirect == null || !PatchProxy.proxy(new Object[]{entity, adapter}, couponCategoryHeader, CouponCategoryHeader.changeQuickRedirect, false, "334", new Class[]{CouponCategoryEntity.class, CouponCategoryRecyclerAdapter.class}, Void.TYPE).isSupported) {
                                // A click is ignored when it is on the tab that is already
                                // selected.
                                if (entity != null && couponCategoryHeader.selectedData != null && adapter != null && couponCategoryHeader.selectedData.getId() != entity.id) {
                                    // Finds the data whose id matches the tapped entity; if none
                                    // matches, the previous selection stays.
                                    for (CouponCategoryData couponCategoryData : couponCategoryHeader.couponCategoryDataList) {
                                        if (couponCategoryData != null && couponCategoryData.getId() == entity.id) {
                                            couponCategoryHeader.selectedData = couponCategoryData;
                                            break;
                                        }
                                    }
                                    if (couponCategoryHeader.selectedData != null) {
                                        // No tip info, or an empty tip title, hides both the tips
                                        // bar and the pointer triangle.
                                        if (couponCategoryHeader.selectedData.getTipInfo() == null || TextUtils.isEmpty(couponCategoryHeader.selectedData.getTipInfo().getTipTitle())) {
                                            couponCategoryHeader.tipsLayout.setVisibility(View.GONE);
                                            couponCategoryHeader.triangleImageView.setVisibility(View.GONE);
                                        } else if (CouponCategoryHeader.changeQuickRedirect == null || !PatchProxy.proxy(new Object[]{adapter}, couponCategoryHeader, CouponCategoryHeader.changeQuickRedirect, false, "335", new Class[]{CouponCategoryRecyclerAdapter.class}, Void.TYPE).isSupported) {
                                            if (couponCategoryHeader.selectedData == null || couponCategoryHeader.selectedData.getTipInfo() == null) {
                                                LoggerFactory.getTraceLogger().info("CouponCategoryHeader", "tips is empty");
                                            } else {
                                                String content = couponCategoryHeader.selectedData.getTipInfo().getTipTitle();
                                                String linkText = couponCategoryHeader.selectedData.getTipInfo().getLinkText();
                                                if (TextUtils.isEmpty(content)) {
                                                    LoggerFactory.getTraceLogger().info("CouponCategoryHeader", "content is empty");
                                                } else {
                                                    try {
                                                        // String.split treats "%s" as a regex matching that
                                                        // literal text and drops trailing empty pieces. For
                                                        // "Use %s today" the pieces are "Use " and " today";
                                                        // for "Tap %s" only "Tap "; text without %s stays
                                                        // one piece.
                                                        String[] pieces = content.split("%s");
                                                        AgreeTextBuilder agreeTextBuilder = new AgreeTextBuilder();
                                                        for (String piece : pieces) {
                                                            agreeTextBuilder.appendCommonText(piece);
                                                            // The link follows only the first piece, because
                                                            // linkText is emptied after use. So "Use %s today"
                                                            // renders as "Use ", link, " today", and a title
                                                            // without %s ends with the link.
                                                            if (!TextUtils.isEmpty(linkText)) {
                                                                agreeTextBuilder.appendClickText(linkText, couponCategoryHeader.selectedData.getTipInfo().getLinkUrl(), new UrlClickableSpanListener() {
                                                                    public static ChangeQuickRedirect changeQuickRedirect;

                                                                    public void onClick(Context context, String url) {
                                                                        // The tap opens the link URL of whichever category
                                                                        // is selected when the tap happens, read from
                                                                        // selectedData rather than the url argument. It is
                                                                        // dropped when Utilz.isFastClick() returns true.
                                                                        if ((changeQuickRedirect == null || !PatchProxy.proxy(new Object[]{context, url}, this, changeQuickRedirect, false, "342", new Class[]{Context.class, String.class}, Void.TYPE).isSupported) && !Utilz.isFastClick() && CouponCategoryHeader.this.selectedData != null && CouponCategoryHeader.this.selectedData.getTipInfo() != null) {
                                                                            UrlRouterUtil.jumpTo(CouponCategoryHeader.this.selectedData.getTipInfo().getLinkUrl());
                                                                        }
                                                                    }
                                                                });
                                                                linkText = "";
                                                            }
                                                        }
                                                        couponCategoryHeader.tipsTextView.setText(agreeTextBuilder.buildText());
                                                        // LinkMovementMethod is what makes the clickable
                                                        // span respond to taps.
                                                        couponCategoryHeader.tipsTextView.setMovementMethod(LinkMovementMethod.getInstance());
                                                        couponCategoryHeader.tipsLayout.setVisibility(View.VISIBLE);
                                                        float currSelectViewCentralPointX = adapter.getCurrentSelectViewCenter();
                                                        // The triangle is placed from the selected tab's
                                                        // center as reported by the adapter; for example, a
                                                        // center of 300 sets x to 276.
                                                        couponCategoryHeader.triangleImageView.setX(currSelectViewCentralPointX - 24.0f);
                                                        couponCategoryHeader.triangleImageView.setVisibility(View.VISIBLE);
                                                    } catch (Throwable e) {
                                                        LoggerFactory.getTraceLogger().error("CouponCategoryHeader", e.toString());
                                                    }
                                                }
                                            }
                                        }
                                        // This fires on every accepted switch, whether the tips
                                        // were shown or hidden.
                                        if (couponCategoryHeader.onItemClickListener != null) {
                                            couponCategoryHeader.onItemClickListener.onTipClick();
                                        }
                                    }
                                }
                            }
                        }
                    }
                };
                // The holder is created only once, even if initView were run again.
                if (this.childHolder == null) {
                    this.childHolder = new ChildHolder(convertView);
                }
            } catch (Throwable e) {
                LoggerFactory.getTraceLogger().error("CouponCategoryHeader", e.toString());
            }
        }
    }

    /**
     * Returns null when nothing is selected, for example after an invalid list was rejected;
     * otherwise returns whatever the selected data's getType() returns.
     */
    public final List<String> getSelectedTypes() {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "340", new Class[0], List.class);
            if (proxyResult.isSupported) {
                return (List) proxyResult.result;
            }
        }
        if (this.selectedData == null) {
            return null;
        }
        return this.selectedData.getType();
    }

    /**
     * Index of the selection in the stored list; category ids are list positions, so this is also
     * the index into the adapter's category list.
     */
    public final int getCurrentIndex() {
        // indexOf compares with equals and returns -1 when selectedData is null or not in the
        // list.
        return this.couponCategoryDataList.indexOf(this.selectedData);
    }

    /**
     * Builds one entity per stored category in list order, so adapter positions match
     * couponCategoryDataList positions. The type list is copied into a new ArrayList, so later
     * changes to an entity's list don't reach the data object.
     */
    private List<CouponCategoryEntity> buildCategoryEntities() {
        List<CouponCategoryEntity> result;
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "336", new Class[0], List.class);
            if (proxyResult.isSupported) {
                return (List) proxyResult.result;
            }
        }
        result = new ArrayList();
        for (CouponCategoryData couponCategoryData : this.couponCategoryDataList) {
            CouponCategoryEntity categoryEntity = new CouponCategoryEntity();
            categoryEntity.id = couponCategoryData.getId();
            categoryEntity.name = couponCategoryData.getTitle();
            categoryEntity.spmId = couponCategoryData.getSpm();
            categoryEntity.typeList = new ArrayList(couponCategoryData.getType());
            result.add(categoryEntity);
        }
        return result;
    }
}
