/*
 * Runs registered data processors over vouchers before listeners hear about them. A singleton
 * keeps an ordered list of filter and processor pairs. processAdd(VoucherList) lets every matching
 * processor edit the category list in place, and processAdd(Voucher) chains each processor's
 * returned voucher into the next. Both then hand the result to VoucherListenerManager. Any scan
 * removes wrappers with a null filter or processor as it meets them, and government lists skip the
 * processors entirely.
 */
package com.alipay.voucher.data;

import com.alipay.instantrun.ChangeQuickRedirect;
import com.alipay.instantrun.PatchProxy;
import com.alipay.instantrun.PatchProxyResult;
import com.alipay.mobile.base.config.SwitchConfigUtils;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.framework.MpaasClassInfo;
import com.alipay.voucher.VoucherConstants;
import com.alipay.voucher.data.model.Voucher;
import com.alipay.voucher.data.model.VoucherCategory;
import com.alipay.voucher.data.model.VoucherList;

import hk.landelor.wallet.user.HkUserInfoConfig;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

@MpaasClassInfo(BundleName = "android-phone-wallethk-voucher", ExportJarName = "unknown", Level = "product", Product = ":android-phone-wallethk-voucher")
public class VoucherDataProcessorManager {
    /**
     * When set and supported by PatchProxy, this replaces a method's body with the proxy result.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "VoucherDataProcessorManager";

    @MpaasClassInfo(BundleName = "android-phone-wallethk-voucher", ExportJarName = "unknown", Level = "product", Product = ":android-phone-wallethk-voucher")
    static class ProcessorWrap {
        public static ChangeQuickRedirect changeQuickRedirect;
        VoucherFilter filter;
        VoucherDataProcessor processor;

        /**
         * Leaves both fields null; validate rejects such a wrapper, so it would be removed at the
         * next scan of processorList.
         */
        public ProcessorWrap() {
        }

        public ProcessorWrap(VoucherFilter filter, VoucherDataProcessor processor) {
            this.filter = filter;
            this.processor = processor;
        }

        @Override
        public String toString() {
            if (changeQuickRedirect != null) {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "22", new Class[0], String.class);
                if (proxyResult.isSupported) {
                    return (String) proxyResult.result;
                }
            }
            // Used by the debug logging in processAdd to show which pair is running.
            return "filter:" + filter + ",processor:" + processor;
        }
    }

    private static final VoucherDataProcessorManager sInstance = new VoucherDataProcessorManager();

    /**
     * Registration order is processing order: in processAdd(Voucher), the voucher an earlier
     * processor returns is what the next one receives.
     */
    private List<ProcessorWrap> processorList = new ArrayList<>();

    public static VoucherDataProcessorManager getInstance() {
        return sInstance;
    }

    private VoucherDataProcessorManager() {
    }


    public void addDataProcessor(VoucherFilter voucherFilter, VoucherDataProcessor dataProcessor) {
        if (changeQuickRedirect != null && PatchProxy.proxy(new Object[]{voucherFilter, dataProcessor}, this, changeQuickRedirect, false, "13", new Class[]{VoucherFilter.class, VoucherDataProcessor.class}, Void.TYPE).isSupported) {
            return;
        }
        // The identity check keeps the same pair from being added twice. With filters F1 and F2
        // both matching, a processor P registered under each runs twice on the same list.
        if (!contains(voucherFilter, dataProcessor)) {
            processorList.add(new ProcessorWrap(voucherFilter, dataProcessor));
        }
    }

    public void removeDataProcessor(VoucherFilter voucherFilter, VoucherDataProcessor voucherDataProcessor) {
        if (changeQuickRedirect != null && PatchProxy.proxy(new Object[]{voucherFilter, voucherDataProcessor}, this, changeQuickRedirect, false, "14", new Class[]{VoucherFilter.class, VoucherDataProcessor.class}, Void.TYPE).isSupported) {
            return;
        }
        // The scan stops at the first match, so invalid wrappers after it stay until a later scan.
        // With null arguments no valid wrapper can match, and the call only prunes invalid ones.
        Iterator<ProcessorWrap> itr = processorList.iterator();
        while (itr.hasNext()){
            ProcessorWrap next = itr.next();
            if (validate(next)){
                if (next.filter == voucherFilter && next.processor == voucherDataProcessor){
                    itr.remove();
                    return;
                }
            }else{
                itr.remove();
            }
        }
    }


    /**
     * 处理优惠券政府券数据
     *
     * @param data
     */
    public void processGovernment(VoucherList data){
        if (changeQuickRedirect != null && PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, "15", new Class[]{VoucherList.class}, Void.TYPE).isSupported) {
            return;
        }
        // Skips every processor and the empty-list hasMore rule. The list goes to listeners as
        // OP_ADD_GOVERNMENT, and null data is passed on rather than rejected.
        VoucherListenerManager.getInstance().notifyListener(VoucherDataService.OP_ADD_GOVERNMENT, data);
    }
    /**
     * 处理优惠券数据
     * @param data
     */
    public void processAdd(VoucherList data) {
        if (changeQuickRedirect != null && PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, "16", new Class[]{VoucherList.class}, Void.TYPE).isSupported) {
            return;
        }
        // Unlike processGovernment, this path rejects null before any processor runs.
        if (data == null) {
            throw new IllegalArgumentException("voucherList is null.");
        }

        LoggerFactory.getTraceLogger().debug(TAG, "processAdd:" + "processorList.size:" + processorList.size());

        Iterator<ProcessorWrap> itr = processorList.iterator();
        while (itr.hasNext()) {
            ProcessorWrap processorWrap = itr.next();
            LoggerFactory.getTraceLogger().debug(TAG, "processAdd:processorWrap:" + processorWrap);
            // The wrapper is removed through the iterator, so pruning during the loop does not
            // break iteration.
            if (!validate(processorWrap)) {
                itr.remove();
                continue;
            }

            // Each matching processor edits data.data in place, so a later processor sees the list
            // as earlier ones left it.
            if (matchesFilter(processorWrap.filter, data)) {
                LoggerFactory.getTraceLogger().debug(TAG, "internalProcessAdd:processor:" + processorWrap.processor + ",data:" + data);
                internalProcessAdd(processorWrap.processor, data);
            }
        }
        LoggerFactory.getTraceLogger().debug(TAG, "notifyListener:data:" + data);
        // This check runs after all processors. A list that was null, or that processors emptied,
        // gets hasMore=false. For example, a page of 3 categories all removed by a processor is
        // reported as having no more pages.
        if(data.data == null || data.data.isEmpty()){
            LoggerFactory.getTraceLogger().error(TAG,"processor处理数据后，数据集无数据，将hasMore设置为false");
            data.hasMore = false;
        }
        // Listeners are notified even when the list ended up empty or null.
        VoucherListenerManager.getInstance().notifyListener(VoucherDataService.OP_ADD_MULTIPLE, data);
    }

    /**
     * 处理优惠券数据
     *
     * @param voucher
     */
    public boolean processAdd(Voucher voucher) {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{voucher}, this, changeQuickRedirect, false, "17", new Class[]{Voucher.class}, Boolean.TYPE);
            if (proxyResult.isSupported) {
                return ((Boolean) proxyResult.result).booleanValue();
            }
        }
        if (voucher == null) {
            throw new IllegalArgumentException("voucher is null");
        }

        // Stays true unless a processor drops the voucher; the branches below then set the final
        // value.
        boolean notify = true;
        Iterator<ProcessorWrap> itr = processorList.iterator();
        while (itr.hasNext()) {
            ProcessorWrap processorWrap = itr.next();
            if (!validate(processorWrap)) {
                itr.remove();
                continue;
            }

            if (matchesFilter(processorWrap.filter, voucher)) {
                voucher = processorWrap.processor.processAdd(voucher);
                // A null return drops the voucher: the loop stops, later processors never see it,
                // and no listener is notified.
                if (voucher == null) {
                    notify = false;
                    break;
                }
            }
        }
        if (voucher != null) {
            // The branch is taken when the switch is unset, since "true".equalsIgnoreCase(null) is
            // false. A government coupon resets the user flag to false and notifies listeners, but
            // the method returns false. A false result therefore means either dropped or a
            // notified government coupon.
            if (VoucherConstants.TYPE_GOVERNMENT_COUPON.equalsIgnoreCase(voucher.couponType) && !"true".equalsIgnoreCase(SwitchConfigUtils.getConfigValue(VoucherConstants.KEY_HK_COUPON_QUERY_GOVERMENT_DISABLE))) {
                HkUserInfoConfig.getInstance().putAntValue(VoucherConstants.KEY_HAS_SHOW_SESSION_NEW_VIEW, false);
                VoucherListenerManager.getInstance().notifyListener(VoucherDataService.OP_ADD_SINGLE, voucher);
                return false;
            }
            VoucherListenerManager.getInstance().notifyListener(VoucherDataService.OP_ADD_SINGLE, voucher);
            notify = true;
        } else {
            notify = false;
        }
        return notify;
    }


    private void internalProcessAdd(VoucherDataProcessor processor, VoucherList data) {
        if (changeQuickRedirect != null && PatchProxy.proxy(new Object[]{processor, data}, this, changeQuickRedirect, false, "18", new Class[]{VoucherDataProcessor.class, VoucherList.class}, Void.TYPE).isSupported) {
            return;
        }
        List<VoucherCategory> list = data.data;
        // Processors are skipped when the category list is null, so a processor never receives a
        // null list.
        if (processor != null && list != null) {
            processor.processAdd(list, data.isAvailable, data.needRefresh);
        }
    }


    /**
     * Prunes invalid wrappers while searching and returns at the first identity match, so wrappers
     * after that match are not checked.
     */
    private boolean contains(VoucherFilter voucherFilter, VoucherDataProcessor voucherDataProcessor) {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{voucherFilter, voucherDataProcessor}, this, changeQuickRedirect, false, "19", new Class[]{VoucherFilter.class, VoucherDataProcessor.class}, Boolean.TYPE);
            if (proxyResult.isSupported) {
                return ((Boolean) proxyResult.result).booleanValue();
            }
        }

        if (!processorList.isEmpty()) {
            Iterator<ProcessorWrap> itr = processorList.iterator();
            while (itr.hasNext()) {
                ProcessorWrap processorWrap = itr.next();
                if(!validate(processorWrap)){
                    itr.remove();
                    continue;
                }
                if (processorWrap.filter == voucherFilter && processorWrap.processor
                        == voucherDataProcessor) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * A wrapper must have both filter and processor; matchesFilter relies on this and never null-checks
     * the filter.
     */
    private boolean validate(ProcessorWrap processorWrap) {
        // Returning false makes every scan remove the wrapper through its iterator.
        if (processorWrap == null || processorWrap.filter == null || processorWrap.processor == null){
            return false;
        }
        return true;
    }


    /**
     * A filter whose isAvailable is null matches every list. Otherwise the flags must agree, so a
     * filter with isAvailable=false runs only on lists that are not available. Null data also
     * matches, but processAdd has already rejected it.
     */
    private boolean matchesFilter(VoucherFilter voucherFilter, VoucherList data) {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{voucherFilter, data}, this, changeQuickRedirect, false, "20", new Class[]{VoucherFilter.class, VoucherList.class}, Boolean.TYPE);
            if (proxyResult.isSupported) {
                return ((Boolean) proxyResult.result).booleanValue();
            }
        }
        if (voucherFilter.isAvailable == null || data == null){
            return true;
        }
        return voucherFilter.isAvailable == data.isAvailable;
    }

    /**
     * Same rule for a single voucher: a null filter flag matches all, and otherwise the voucher's
     * isAvailable must agree.
     */
    private boolean matchesFilter(VoucherFilter voucherFilter, Voucher data) {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{voucherFilter, data}, this, changeQuickRedirect, false, "21", new Class[]{VoucherFilter.class, Voucher.class}, Boolean.TYPE);
            if (proxyResult.isSupported) {
                return ((Boolean) proxyResult.result).booleanValue();
            }
        }
        if (voucherFilter.isAvailable == null || data == null){
            return true;
        }
        return voucherFilter.isAvailable == data.isAvailable;
    }
}
