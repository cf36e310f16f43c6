/*
 * Fetches vouchers from the server over RPC and passes the results to the voucher data layer. Each
 * public request method checks its argument on the caller's thread, reports bad input straight to
 * VoucherListenerManager, and otherwise queues the work on the executor passed in. The queued task
 * builds a facade request and calls the RpcService proxy. It then checks the result, converts and
 * filters it into a VoucherList or Voucher, and hands that to VoucherDataProcessorManager. Thrown
 * failures become error codes sent to the listener manager, while government-coupon results,
 * including a null on failure, go only through processGovernment.
 */
package com.alipay.voucher.data.source;

import android.text.TextUtils;

import com.alipay.mobile.base.config.SwitchConfigUtils;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.common.rpc.RpcException;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.MicroApplicationContext;
import com.alipay.mobile.framework.MpaasClassInfo;
import com.alipay.mobile.framework.exception.IllegalParameterException;
import com.alipay.mobile.framework.service.common.RpcService;
import com.alipay.voucher.data.RequestVoucherListener;
import com.alipay.voucher.data.VoucherDataProcessorManager;
import com.alipay.voucher.data.VoucherListenerManager;
import com.alipay.voucher.data.error.BusinessException;
import com.alipay.voucher.data.model.Voucher;
import com.alipay.voucher.data.model.VoucherCategory;
import com.alipay.voucher.data.model.VoucherCategoryRequest;
import com.alipay.voucher.data.model.VoucherList;
import com.alipay.voucher.data.model.VoucherListRequest;
import com.alipay.voucher.data.util.BizAvailabilityUtil;
import com.alipay.voucher.data.util.DataValidationUtil;
import com.alipay.voucher.data.util.ModelConvertUtil;
import com.alipay.voucher.data.util.RpcErrorCodeMappingUtil;
import com.cyretor.rpc.facade.voucher.VoucherQueryFacade;
import com.cyretor.rpc.facade.voucher.request.VoucherQueryByCategoryRequest;
import com.cyretor.rpc.facade.voucher.request.VoucherQueryByCouponTypeRequest;
import com.cyretor.rpc.facade.voucher.request.VoucherQueryByIdRequest;
import com.cyretor.rpc.facade.voucher.request.VoucherQueryByTypeRequest;
import com.cyretor.rpc.facade.voucher.result.VoucherDetailQueryResult;
import com.cyretor.rpc.facade.voucher.result.VoucherListQueryResult;
import com.cyretor.rpc.facade.voucher.result.VoucherQueryByCategoryResult;
import com.cyretor.rpc.facade.voucher.result.VoucherQueryResult;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

/**
 * 远程数据源
 */
@MpaasClassInfo(BundleName="android-phone-wallethk-voucher",ExportJarName="unknown",Level="product",Product=":android-phone-wallethk-voucher")
public class RpcDataSource {

    private static final String TAG = "Voucher:" + RpcDataSource.class.getSimpleName();

    /**
     * Looked up once in the constructor from the micro application context and shared by every RPC
     * call in this class.
     */
    private RpcService rpcService;

    /**
     * Worker pool that runs every queued query, so results and failures from queued work reach the
     * managers off the caller's thread.
     */
    private Executor requestExecutor;

    public RpcDataSource(Executor executor){
        MicroApplicationContext microApplicationContext = LauncherApplicationAgent.getInstance().getMicroApplicationContext();
        this.rpcService = (RpcService) microApplicationContext.findServiceByInterface(RpcService.class.getName());
        this.requestExecutor = executor;
    }

    /**
     * Queries vouchers grouped by category; the result is added through processAdd, and every
     * failure goes to the broadcast listeners rather than a per-call listener.
     */
    public void requestCategory(final VoucherCategoryRequest request) {
        LoggerFactory.getTraceLogger().debug(TAG,"requestCategory:" + request);
        //参数校验，pageSize为负数时通知请求失败
        if (request == null || request.pageSize < 0) {
            // Bad input is reported at once on the caller's thread with the fixed code
            // AE15002221000004, and nothing is queued.
            VoucherListenerManager.getInstance().notifyListenerRequestFailed(
                    "AE15002221000004", "");
            return;
        }
        //使用线程池请求
        requestExecutor.execute(new Runnable() {

            @Override
            public void run() {
                // Server failures reach this task as BusinessException thrown by invokeRpc (null
                // or unsuccessful result) or as RpcException from the proxy call, and each is
                // turned into a listener failure.
                try {
                    VoucherList voucherList = invokeRpc(request);

                    LoggerFactory.getTraceLogger().debug(TAG, "invoke rpc result:" + voucherList);
                    VoucherDataProcessorManager.getInstance().processAdd(voucherList);

                } catch (IllegalParameterException e){
                    // Reported with the fixed code AE15002221000003 instead of a code taken from
                    // the exception.
                    LoggerFactory.getTraceLogger().error(TAG, e);

                    //业务根据应该根据不同的errorCode提示不同文案
                    VoucherListenerManager.getInstance().notifyListenerRequestFailed(
                            "AE15002221000003", "");

                } catch (BusinessException e){
                    LoggerFactory.getTraceLogger().error(TAG, e);

                    //业务根据应该根据不同的errorCode提示不同文案
                    VoucherListenerManager.getInstance().notifyListenerRequestFailed(e.getErrorCode(), e.getErrorMessage());

                } catch (RpcException e) {
                    LoggerFactory.getTraceLogger().error(TAG, e);

                    // The RPC layer's numeric code is translated by RpcErrorCodeMappingUtil, and
                    // the message is left empty.
                    VoucherListenerManager.getInstance().notifyListenerRequestFailed(
                            RpcErrorCodeMappingUtil.getErrorCode(e.getCode()), "");
                }
            }
        });
    }

    /**
     * 请求券列表 包含 政府券及其他券
     */
    public void requestList(final VoucherListRequest request) {
        // Same checks as requestCategoryList, but a first page also fetches government coupons.
        LoggerFactory.getTraceLogger().debug(TAG,"requestList:" + request);
        //参数校验，startCursor或者querySize为负数时通知请求失败
        if (request == null || request.type == null || request.type.isEmpty() || request.startCursor < 0 || request.querySize < 0){
            VoucherListenerManager.getInstance().notifyListenerRequestFailed(
                    "AE15002221000004", "");
            return;
        }
        //使用线程池请求
        requestExecutor.execute(new Runnable(){

            @Override
            public void run() {
                //如果是首次查询，查询政府券
                if(request.startCursor == 0){
                    // Runs on the same worker thread before the list query, so for a first page
                    // the government result is processed before the list result; government
                    // failures are handled inside that call and never stop the list query.
                    invokeGovernmentRpc(request.isAvailable);
                }
                //查询其他张券
                invokeVoucherListRpc(request);
            }
        });
    }

    /**
     * 请求卡券详情
     *
     * @param voucherId cardUniqueId
     * @param detailDataListener 请求监听
     */
    public void requestById(final String voucherId, final RequestVoucherListener detailDataListener) {

        // An empty or null id fails at once on the caller's thread, and only the listener passed
        // in is told.
        if(TextUtils.isEmpty(voucherId)){
            VoucherListenerManager.getInstance().notifyDetailListenerFailed(
                    "AE15002221000004", "", detailDataListener);

        }else {
            requestExecutor.execute(new Runnable() {

                @Override
                public void run() {
                    try {
                        Voucher voucherInfo = invokeRpc(voucherId);
                        //通知监听
                        VoucherListenerManager.getInstance().notifyDetailListener(voucherInfo, detailDataListener);

                        // The listener is notified before the voucher is added to the shared data,
                        // so it receives the voucher even if later processing changes the stored
                        // copy.
                        VoucherDataProcessorManager.getInstance().processAdd(voucherInfo);
                    } catch (IllegalParameterException e) {
                        LoggerFactory.getTraceLogger().error(TAG, e);

                        //业务根据应该根据不同的errorCode提示不同文案
                        VoucherListenerManager.getInstance().notifyDetailListenerFailed(
                                "AE15002221000003", "", detailDataListener);

                    } catch (BusinessException e) {
                        LoggerFactory.getTraceLogger().error(TAG, e);

                        //业务根据应该根据不同的errorCode提示不同文案
                        VoucherListenerManager.getInstance().notifyDetailListenerFailed(
                                e.getErrorCode(), e.getErrorMessage(), detailDataListener);

                    } catch (RpcException e) {
                        LoggerFactory.getTraceLogger().error(TAG, e);

                        // Failures go only to the listener passed in, unlike the list queries,
                        // which notify the broadcast listeners.
                        VoucherListenerManager.getInstance().notifyDetailListenerFailed(
                                RpcErrorCodeMappingUtil.getErrorCode(e.getCode()), "", detailDataListener);

                    }
                }
            });
        }
    }

    /**
     * 调用rpc查券类别列表
     *
     * 标准返回OK，需过滤data。
     *
     * @param request 请求参数
     */
    private VoucherList invokeRpc(VoucherCategoryRequest request) {
        // Maps the business request onto the category facade request and turns the reply into a
        // VoucherList; a null or unsuccessful reply throws BusinessException instead of returning.
        VoucherQueryByCategoryRequest rpcRequest = new VoucherQueryByCategoryRequest();
        rpcRequest.voucherType = request.voucherType;
        // The available flag becomes the status string the server expects, so true sends VALID and
        // false sends INVALID.
        rpcRequest.status = (request.available ? "VALID" : "INVALID");
        rpcRequest.startIndex = request.startCursor;
        rpcRequest.pageSize = request.pageSize;
        VoucherQueryFacade rpcProxy = rpcService.getRpcProxy(VoucherQueryFacade.class);
        VoucherQueryByCategoryResult categoryResult = rpcProxy.queryVoucherByCategory(rpcRequest);
        if (categoryResult== null) {
            BizAvailabilityUtil.logBizUnavailable();
            LoggerFactory.getTraceLogger().error(TAG, "HomeCardsResult is null");
            throw new BusinessException(
                    "AE15002221000003", "rpc result is null");

        } else if (!categoryResult.success) {
            BizAvailabilityUtil.logBizUnavailable();
            LoggerFactory.getTraceLogger().error(TAG, "errorCode:" + categoryResult.errorCode + ",reason:" + categoryResult.errorReason);
            //这里封装返回错误的原因
            throw new BusinessException(categoryResult.errorCode, categoryResult.errorReason);
        } else {
            //这里把RPC返回的结构转换成业务返回的结构
            VoucherList voucherList = new VoucherList();
            // Only a first page (startCursor 0) asks the consumer to replace its data rather than
            // append to it.
            voucherList.needRefresh = request.startCursor == 0;
            voucherList.data = ModelConvertUtil.parseCategory(categoryResult.voucherCategoryInfos);
            // Filtering happens after conversion, so the checks below see only vouchers that
            // passed validation.
            voucherList.data = DataValidationUtil.validate(request, voucherList.data);
            voucherList.isAvailable = request.available;
            voucherList.voucherType = request.voucherType;
            // When every entry was filtered out, paging stops and the total is zeroed, even if the
            // server reported more.
            if(voucherList.data == null || voucherList.data.isEmpty()){
                //如果本页返回的数据被全部过滤，返回一个空的列表
                LoggerFactory.getTraceLogger().error(TAG, "rpc返回的所有数据都被过滤，将hasMore设置为false");
                voucherList.hasMore = false;
                voucherList.totalSize = 0;
            } else {
                List<VoucherCategory> voucherCategoryList = voucherList.data;
                boolean hasMore = false;
                // An available query whose voucherType contains "ALL" gets no paging, so hasMore
                // stays false and totalSize keeps its default.
                boolean isContainAll = request.voucherType.contains("ALL");
                //如果查询所有的优惠券，不应该有分页概念
                if (!request.available || !isContainAll) {
                    //这里的所有属性都是服务端返回的值，因此只要取第一个即可
                    VoucherCategory firstCategory = voucherCategoryList.get(0);
                    // Total and page fill are read from the first category only, since the server
                    // sets the same paging values on every category.
                    voucherList.totalSize = firstCategory.totalSize;
                    // For example, with pageSize 20, a first category holding 20 vouchers gives
                    // hasMore true, and one holding 12 gives false; the count is taken after
                    // filtering.
                    hasMore = firstCategory.voucherInfos != null
                            && firstCategory.voucherInfos.size() >= request.pageSize;
                }
                voucherList.hasMore = hasMore;
            }

            return voucherList;
        }
    }

    /**
     * Queries one page of vouchers by type and wraps them in a single VoucherCategory; null or
     * unsuccessful replies throw BusinessException.
     */
    private VoucherList invokeRpc(VoucherListRequest request){

        VoucherQueryByTypeRequest rpcRequest = new VoucherQueryByTypeRequest();
        rpcRequest.voucherType = request.type;
        rpcRequest.available = request.isAvailable;
        rpcRequest.startCursor = request.startCursor;
        rpcRequest.pageSize = request.querySize;
        VoucherQueryFacade rpcProxy = rpcService.getRpcProxy(VoucherQueryFacade.class);

        VoucherListQueryResult result = rpcProxy.queryVoucherByType(rpcRequest);
        if (result == null) {
            BizAvailabilityUtil.logBizUnavailable();
            LoggerFactory.getTraceLogger().error(TAG, "HomeCardsResult is null");
            throw new BusinessException(
                    "AE15002221000003", "rpc result is null");

        } else if (!result.success) {
            BizAvailabilityUtil.logBizUnavailable();
            LoggerFactory.getTraceLogger().error(TAG, "errorCode:" + result.errorCode + ",reason:" + result.errorReason);
            //这里封装返回错误的原因
            throw new BusinessException(result.errorCode, result.errorReason);
        } else {
            //这里把RPC返回的结构转换成业务返回的结构
            VoucherList voucherList = new VoucherList();
            voucherList.needRefresh = request.startCursor == 0;
            // hasMore uses the raw server count before filtering. With querySize 10, 10 returned
            // items give true and 7 give false.
            voucherList.hasMore =  result.voucherInfos == null
                    || result.voucherInfos.size() < request.querySize ? false : true;
            // The server total is cast to int, so a value above Integer.MAX_VALUE would not
            // survive the cast intact.
            voucherList.totalSize = (int) result.totalItems;
            // Conversion and validation run together; the filtered list is what is stored and what
            // decides the empty case below.
            List<Voucher> validVouchers = DataValidationUtil.validate(request, ModelConvertUtil.parseList(result.voucherInfos));
            voucherList.data = new ArrayList<VoucherCategory>();
            VoucherCategory voucherCategory = new VoucherCategory();
            voucherCategory.voucherInfos = validVouchers;
            if(request.type != null && !request.type.isEmpty()){
                // Only the first requested type labels the single category, even when several
                // types were queried.
                voucherCategory.type = request.type.get(0);
            }
            voucherList.data.add(voucherCategory);
            // When filtering removes every voucher, hasMore is cleared despite a full raw page,
            // which stops the caller from paging on.
            if(validVouchers == null || validVouchers.isEmpty()){
                //如果本页返回的数据被全部过滤，返回一个空的列表
                LoggerFactory.getTraceLogger().error(TAG, "rpc返回的所有数据都被过滤，将hasMore设置为false");
                voucherList.hasMore = false;
            }
            voucherList.isAvailable = request.isAvailable;
            voucherList.voucherType = request.type;
            return voucherList;
        }
    }

    /**
     * 调用RPC查券列表
     */
    private void invokeVoucherListRpc(VoucherListRequest request) {
        // Shared by requestList and requestCategoryList: runs the by-type query, passes the list
        // to processAdd, and turns each caught exception into a broadcast failure, as in
        // requestCategory.
        try {
            VoucherList voucherList = invokeRpc(request);
            LoggerFactory.getTraceLogger().debug(TAG, "invoke rpc result:" + voucherList);
            VoucherDataProcessorManager.getInstance().processAdd(voucherList);

        } catch (IllegalParameterException e){
            LoggerFactory.getTraceLogger().error(TAG, e);

            //业务根据应该根据不同的errorCode提示不同文案
            VoucherListenerManager.getInstance().notifyListenerRequestFailed(
                    "AE15002221000003", "");

        } catch (BusinessException e){
            LoggerFactory.getTraceLogger().error(TAG, e);

            //业务根据应该根据不同的errorCode提示不同文案
            VoucherListenerManager.getInstance().notifyListenerRequestFailed(
                    e.getErrorCode(), e.getErrorMessage());

        } catch (RpcException e) {
            LoggerFactory.getTraceLogger().error(TAG, e);

            VoucherListenerManager.getInstance().notifyListenerRequestFailed(
                    RpcErrorCodeMappingUtil.getErrorCode(e.getCode()), "");
        }
    }

    /**
     * Checks the request like requestList but queues only the by-type query and never the
     * government query, whatever the cursor.
     */
    public void requestCategoryList(final VoucherListRequest request) {
        LoggerFactory.getTraceLogger().debug(TAG, "requestList:" + request);

        //参数校验，startCursor或者querySize为负数时通知请求失败
        if (request == null || request.type == null || request.type.isEmpty() || request.startCursor < 0 || request.querySize < 0) {
            VoucherListenerManager.getInstance().notifyListenerRequestFailed(
                    "AE15002221000004", "");
            return;
        }
        //使用线程池请求
        requestExecutor.execute(new Runnable() {

            @Override
            public void run() {
                // Error handling lives inside invokeVoucherListRpc, so this task adds none of its
                // own.
                invokeVoucherListRpc(request);
            }
        });

    }

    /**
     * 请求政府券列表
     */
    public void requestGovernment(final VoucherListRequest request){
        // Only the type list is checked here; cursor and size are ignored because the government
        // query takes just the available flag.
        LoggerFactory.getTraceLogger().debug(TAG,"requestList:" + request);
        //参数校验，type为空时通知请求失败
        if (request == null || request.type == null || request.type.isEmpty()){
            VoucherListenerManager.getInstance().notifyListenerRequestFailed(
                    "AE15002221000004", "");
            return;
        }

        //使用线程池请求
        if(requestExecutor != null) {
            // When no executor was supplied, nothing runs and no listener is told.
            requestExecutor.execute(new Runnable() {

                @Override
                public void run() {
                    invokeGovernmentRpc(request.isAvailable);
                }
            });
        }

    }

    /**
     * Queries government coupons and reports them only through processGovernment, never through
     * the broadcast failure path.
     */
    private void invokeGovernmentRpc(final boolean isAvailable){
        // The query is skipped unless the switch value equals "true" ignoring case; a null value
        // also lets it run, since equalsIgnoreCase returns false for null.
        if(!"true".equalsIgnoreCase(SwitchConfigUtils.getConfigValue("HK_COUPON_QUERY_GOVERMENT_DISABLE"))){
            try {
                VoucherList voucherList = null;
                VoucherQueryByCouponTypeRequest rpcRequest = new VoucherQueryByCouponTypeRequest();
                rpcRequest.available = isAvailable;
                rpcRequest.CouponType = "GOVERMENT_COUPON";
                VoucherQueryFacade rpcProxy = rpcService.getRpcProxy(VoucherQueryFacade.class);

                // Only the available flag and the fixed coupon type are sent, with no cursor or
                // page size, so the reply is treated as one complete page.
                VoucherQueryResult result = rpcProxy.queryGovernmentVoucher(rpcRequest);
                if (result != null && result.success) {
                    //这里把RPC返回的结构转换成业务返回的结构
                    voucherList = new VoucherList();
                    // Government results are never a refresh and never page, which matches the
                    // single unpaged query above.
                    voucherList.needRefresh = false;
                    voucherList.hasMore = false;
                    List<Voucher> parsedVouchers = ModelConvertUtil.parseList(result.getVoucherInfoDTOList());
                    if(parsedVouchers == null){
                        BizAvailabilityUtil.logBizUnavailable();
                        LoggerFactory.getTraceLogger().error(TAG, "GovernmentCardsResult parse error");
                        // This throw is caught by the Throwable handler below, so a reply that
                        // cannot be parsed ends in processGovernment(null).
                        throw new BusinessException(result.errorCode, result.errorReason);
                    }
                    List<Voucher> validVouchers = DataValidationUtil.validate(isAvailable, parsedVouchers);
                    voucherList.data = new ArrayList<>();
                    // The total counts vouchers after validation, not what the server sent.
                    voucherList.totalSize = validVouchers.size();
                    VoucherCategory voucherCategory = new VoucherCategory();
                    voucherCategory.voucherInfos = validVouchers;
                    voucherCategory.type = "GOVERMENT_COUPON";
                    voucherList.data.add(voucherCategory);
                    voucherList.isAvailable = isAvailable;

                    List<String> voucherTypes = new ArrayList<String>(1);
                    voucherTypes.add("GOVERMENT_COUPON");
                    voucherList.voucherType = voucherTypes;
                } else {
                    // A null or unsuccessful reply leaves voucherList null, so processGovernment
                    // is not called and no failure is reported.
                    BizAvailabilityUtil.logBizUnavailable();
                    LoggerFactory.getTraceLogger().error(TAG, "GovernmentCardsResult is null");
                }

                if(voucherList != null){
                    LoggerFactory.getTraceLogger().debug(TAG, "invoke Government rpc result:" + voucherList);
                    VoucherDataProcessorManager.getInstance().processGovernment(voucherList);
                }
            } catch (Throwable t) {
                LoggerFactory.getTraceLogger().error(TAG, t.getMessage());
                // Any exception, including the parse failure above, is reported as a null list so
                // the processor can treat it as a failed government query.
                VoucherDataProcessorManager.getInstance().processGovernment(null);
            }
        }
    }

    /**
     * Fetches one voucher by id; a null reply, a failed reply or a conversion that yields null
     * each throws BusinessException instead of returning null.
     */
    private Voucher invokeRpc(String id){

        VoucherQueryByIdRequest rpcRequest = new VoucherQueryByIdRequest();
        rpcRequest.voucherId = id;
        VoucherQueryFacade rpcProxy = rpcService.getRpcProxy(VoucherQueryFacade.class);

        VoucherDetailQueryResult result = rpcProxy.queryVoucherById(rpcRequest);
        Voucher voucherInfo = null;
        if (result == null) {
            BizAvailabilityUtil.logBizUnavailable();
            LoggerFactory.getTraceLogger().error(TAG, "HomeCardsResult is null");
            throw new BusinessException(
                    "AE15002221000003", "rpc result is null");

        } else if (!result.success) {
            BizAvailabilityUtil.logBizUnavailable();
            LoggerFactory.getTraceLogger().error(TAG, "errorCode:" + result.errorCode + ",reason:" + result.errorReason);
            //这里封装返回错误的原因
            throw new BusinessException(result.errorCode, result.errorReason);
        } else {
            voucherInfo = ModelConvertUtil.parse(result.voucherInfo);
            // A successful reply whose voucher cannot be converted is treated as a failure with
            // the fixed code AE15002221000003.
            if(voucherInfo == null) {
                throw new BusinessException(
                        "AE15002221000003", "");
            }
        }
        return voucherInfo;
    }
}
