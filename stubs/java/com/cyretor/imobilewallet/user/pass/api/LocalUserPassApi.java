package com.cyretor.imobilewallet.user.pass.api;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.framework.service.common.LocalServerData;
import com.alipayplus.mobile.component.domain.model.request.BasePluginRpcRequest;
import com.alipayplus.mobile.component.domain.model.result.BasePluginRpcResult;
import com.cyretor.imobilewallet.user.pass.api.model.MerchantPassInfo;
import com.cyretor.imobilewallet.user.pass.api.model.PassData;
import com.cyretor.imobilewallet.user.pass.api.model.PassMerchantInfo;
import com.cyretor.imobilewallet.user.pass.api.request.MerchantGroupInfoRequest;
import com.cyretor.imobilewallet.user.pass.api.request.PassDataQueryRequest;
import com.cyretor.imobilewallet.user.pass.api.result.MerchantGroupInfoQueryResult;
import com.cyretor.imobilewallet.user.pass.api.result.PassDataQueryResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the pass server: answers UserPassApi from the "merchants" of the data file, each
 * {"merchantId", "merchantName", "passes": [PassData...]}, in file order. Scene PASSHISTORY holds the passes
 * USED or EXPIRE, PASSLIST the others. Read state is kept here: updatePassStatus marks every pass handed out so far.
 */
public class LocalUserPassApi implements UserPassApi {
    private final Set<String> handedOut = ConcurrentHashMap.newKeySet();
    private final Set<String> read = ConcurrentHashMap.newKeySet();

    @Override
    public MerchantGroupInfoQueryResult queryMechantGroupInfo(MerchantGroupInfoRequest request) {
        JSONObject root = LocalServerData.read();
        MerchantGroupInfoQueryResult result = LocalServerData.errorAnswer(root, MerchantGroupInfoQueryResult.class);
        if (result != null) {
            return result;
        }
        List<MerchantPassInfo> merchants = new ArrayList<>();
        for (MerchantPassInfo merchant : merchants(root)) {
            List<PassData> passes = filter(merchant.passDataList, request.sceneType, null, request.productList);
            if (!passes.isEmpty()) {
                merchant.passCount = passes.size();
                merchant.passDataList = page(passes, 1, request.passPageSize);
                merchants.add(merchant);
            }
        }
        result = new MerchantGroupInfoQueryResult();
        result.merchantInfos = page(merchants, request.pageNo, request.pageSize);
        for (MerchantPassInfo merchant : result.merchantInfos) {
            handOut(merchant.passDataList);
        }
        result.hasMore = Math.max(request.pageNo, 1) * Math.max(request.pageSize, 0) < merchants.size();
        result.success = true;
        return result;
    }

    @Override
    public PassDataQueryResult queryPassDataList(PassDataQueryRequest request) {
        JSONObject root = LocalServerData.read();
        PassDataQueryResult result = LocalServerData.errorAnswer(root, PassDataQueryResult.class);
        if (result != null) {
            return result;
        }
        List<PassData> passes = new ArrayList<>();
        for (MerchantPassInfo merchant : merchants(root)) {
            passes.addAll(filter(merchant.passDataList, request.sceneType, request.merchantId, request.productList));
        }
        result = new PassDataQueryResult();
        result.totalCount = passes.size();
        result.passDataList = handOut(page(passes, request.pageNo, request.pageSize));
        result.success = true;
        return result;
    }

    @Override
    public BasePluginRpcResult updatePassStatus(BasePluginRpcRequest request) {
        JSONObject root = LocalServerData.read();
        BasePluginRpcResult result = LocalServerData.errorAnswer(root, BasePluginRpcResult.class);
        if (result != null) {
            return result;
        }
        read.addAll(handedOut);
        result = new BasePluginRpcResult();
        result.success = true;
        return result;
    }

    private List<PassData> handOut(List<PassData> passes) {
        for (PassData pass : passes) {
            handedOut.add(pass.passId);
        }
        return passes;
    }

    private List<PassData> filter(List<PassData> passes, String sceneType, String merchantId, List<String> productList) {
        List<PassData> kept = new ArrayList<>();
        boolean history = "PASSHISTORY".equals(sceneType);
        for (PassData pass : passes) {
            boolean over = "USED".equals(pass.status) || "EXPIRE".equals(pass.status);
            if (over == history && (merchantId == null || merchantId.equals(pass.merchantInfo.merchantId))
                    && (productList == null || productList.isEmpty() || productList.contains(pass.product))) {
                pass.isRead |= read.contains(pass.passId);
                kept.add(pass);
            }
        }
        return kept;
    }

    /** The merchants of the file, each pass carrying its merchant. */
    private static List<MerchantPassInfo> merchants(JSONObject root) {
        List<MerchantPassInfo> merchants = new ArrayList<>();
        JSONArray array = root.getJSONArray("merchants");
        for (int i = 0; array != null && i < array.size(); i++) {
            JSONObject item = array.getJSONObject(i);
            MerchantPassInfo merchant = new MerchantPassInfo();
            merchant.merchantId = item.getString("merchantId");
            merchant.merchantName = item.getString("merchantName");
            JSONArray passes = item.getJSONArray("passes");
            merchant.passDataList = passes == null ? new ArrayList<PassData>() : JSON.parseArray(passes.toJSONString(), PassData.class);
            for (PassData pass : merchant.passDataList) {
                pass.merchantInfo = new PassMerchantInfo();
                pass.merchantInfo.merchantId = merchant.merchantId;
            }
            merchants.add(merchant);
        }
        return merchants;
    }

    /** Page pageNo (from 1) of pageSize items. */
    private static <T> List<T> page(List<T> all, int pageNo, int pageSize) {
        int size = Math.max(pageSize, 0);
        int from = Math.min(all.size(), (Math.max(pageNo, 1) - 1) * size);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }
}
