/*
 * Acts as the working facade behind the voucher data service. init builds an RpcDataSource on the
 * given executor and a MessageCenterDataSource bound to this manager, and it takes the processor
 * and listener singletons. Request methods delegate to the RPC source. Processor and listener
 * registration delegate to the singletons. update and delete notify listeners directly, with no
 * server call and no processor step. init must run before anything else, because every other
 * method dereferences fields that only init sets.
 */
package com.alipay.voucher.data;

import com.alipay.instantrun.ChangeQuickRedirect;
import com.alipay.instantrun.PatchProxy;
import com.alipay.mobile.framework.MpaasClassInfo;
import com.alipay.voucher.data.model.Voucher;
import com.alipay.voucher.data.model.VoucherCategoryRequest;
import com.alipay.voucher.data.model.VoucherListRequest;
import com.alipay.voucher.data.source.MessageCenterDataSource;
import com.alipay.voucher.data.source.RpcDataSource;

import java.util.concurrent.Executor;

@MpaasClassInfo(BundleName = "android-phone-wallethk-voucher", ExportJarName = "unknown", Level = "product", Product = ":android-phone-wallethk-voucher")
public class VoucherDataManager {
    /**
     * When this is set and PatchProxy reports a call as supported, each method returns at its
     * first check without running its own body; while it is null, every method takes its normal
     * path.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Both sources are created in init; any request method called before init throws
     * NullPointerException here.
     */
    private RpcDataSource rpcDataSource;
    private MessageCenterDataSource messageCenterSource;

    /**
     * These are process-wide singletons, so processors and listeners registered through any
     * manager instance are shared by all of them, and VoucherDataProcessorManager notifies the
     * same listener set.
     */
    private VoucherDataProcessorManager dataProcessorManager;
    private VoucherListenerManager listenerManager;

    /**
     * Call once before any other method. The executor reaches only RpcDataSource, and
     * messageCenterSource receives this manager so it can call back into it.
     */
    public void init(Executor appExecutor){
        if (changeQuickRedirect != null && PatchProxy.proxy(new Object[]{appExecutor}, this, changeQuickRedirect, false, "1", new Class[]{Executor.class}, Void.TYPE).isSupported) {
            return;
        }
        rpcDataSource = new RpcDataSource(appExecutor);
        messageCenterSource = new MessageCenterDataSource();
        messageCenterSource.init(this);

        dataProcessorManager =  VoucherDataProcessorManager.getInstance();
        listenerManager =  VoucherListenerManager.getInstance();

    }

    public void addDataProcessor(VoucherFilter voucherFilter, VoucherDataProcessor dataProcessor) {
        if (changeQuickRedirect != null && PatchProxy.proxy(new Object[]{voucherFilter, dataProcessor}, this, changeQuickRedirect, false, "2", new Class[]{VoucherFilter.class, VoucherDataProcessor.class}, Void.TYPE).isSupported) {
            return;
        }
        // A pair whose filter and processor are the same instances as an existing entry is
        // ignored. The same processor under a different filter instance is added again and runs
        // once per pairing.
        dataProcessorManager.addDataProcessor(voucherFilter, dataProcessor);
    }

    public void removeDataProcessor(VoucherFilter voucherFilter, VoucherDataProcessor voucherDataProcessor) {
        if (changeQuickRedirect != null && PatchProxy.proxy(new Object[]{voucherFilter, voucherDataProcessor}, this, changeQuickRedirect, false, "3", new Class[]{VoucherFilter.class, VoucherDataProcessor.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only the entry matching both instances by identity is removed. Wrappers missing a filter
        // or processor are dropped while the list is scanned.
        dataProcessorManager.removeDataProcessor(voucherFilter, voucherDataProcessor);
    }

    public void requestCategory(VoucherCategoryRequest request) {
        if (changeQuickRedirect != null && PatchProxy.proxy(new Object[]{request}, this, changeQuickRedirect, false, "4", new Class[]{VoucherCategoryRequest.class}, Void.TYPE).isSupported) {
            return;
        }
        // Returns nothing itself, so any result has to reach callers through a callback or
        // listener, not through this call.
        rpcDataSource.requestCategory(request);
    }

    public void requestList(VoucherListRequest request) {
        if (changeQuickRedirect != null && PatchProxy.proxy(new Object[]{request}, this, changeQuickRedirect, false, "5", new Class[]{VoucherListRequest.class}, Void.TYPE).isSupported) {
            return;
        }
        rpcDataSource.requestList(request);
    }

    public void requestCategoryList(VoucherListRequest request){
        if (changeQuickRedirect != null && PatchProxy.proxy(new Object[]{request}, this, changeQuickRedirect, false, "6", new Class[]{VoucherListRequest.class}, Void.TYPE).isSupported) {
            return;
        }
        rpcDataSource.requestCategoryList(request);
    }

    public void requestGovernmentList(VoucherListRequest request){
        if (changeQuickRedirect != null && PatchProxy.proxy(new Object[]{request}, this, changeQuickRedirect, false, "7", new Class[]{VoucherListRequest.class}, Void.TYPE).isSupported) {
            return;
        }
        // Delegates to the source's requestGovernment, whose name differs from this method's.
        rpcDataSource.requestGovernment(request);
    }

    public void registerDataListener(VoucherFilter filter, VoucherDataListener listener) {
        if (changeQuickRedirect != null && PatchProxy.proxy(new Object[]{filter, listener}, this, changeQuickRedirect, false, "8", new Class[]{VoucherFilter.class, VoucherDataListener.class}, Void.TYPE).isSupported) {
            return;
        }
        listenerManager.registerDataListener(filter, listener);
    }

    public void unregisterDataListener(VoucherFilter filter, VoucherDataListener listener) {
        if (changeQuickRedirect != null && PatchProxy.proxy(new Object[]{filter, listener}, this, changeQuickRedirect, false, "9", new Class[]{VoucherFilter.class, VoucherDataListener.class}, Void.TYPE).isSupported) {
            return;
        }
        listenerManager.unregisterDataListener(filter, listener);
    }

    public void requestById(String voucherId, RequestVoucherListener listener){
        if (changeQuickRedirect != null && PatchProxy.proxy(new Object[]{voucherId, listener}, this, changeQuickRedirect, false, "10", new Class[]{String.class, RequestVoucherListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // The listener is passed straight through; this manager neither stores it nor notifies the
        // registered data listeners for this lookup.
        rpcDataSource.requestById(voucherId, listener);
    }

    public void update(Voucher voucher){
        if (changeQuickRedirect != null && PatchProxy.proxy(new Object[]{voucher}, this, changeQuickRedirect, false, "11", new Class[]{Voucher.class}, Void.TYPE).isSupported) {
            return;
        }
        // The voucher goes straight to listeners as OP_UPDATE_SINGLE. Unlike processAdd in
        // VoucherDataProcessorManager, no processor gets a chance to rewrite or drop it first.
        listenerManager.notifyListener(VoucherDataService.OP_UPDATE_SINGLE, voucher);
    }

    public void delete(Voucher voucher){
        if (changeQuickRedirect != null && PatchProxy.proxy(new Object[]{voucher}, this, changeQuickRedirect, false, "12", new Class[]{Voucher.class}, Void.TYPE).isSupported) {
            return;
        }
        // As with update, listeners receive OP_DELETE_SINGLE directly, with no server call and no
        // processor step.
        listenerManager.notifyListener(VoucherDataService.OP_DELETE_SINGLE, voucher);
    }

}
