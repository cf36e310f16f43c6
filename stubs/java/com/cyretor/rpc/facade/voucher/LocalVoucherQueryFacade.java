package com.cyretor.rpc.facade.voucher;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.framework.service.common.LocalServerData;
import com.cyretor.rpc.facade.voucher.dto.VoucherCategoryDTO;
import com.cyretor.rpc.facade.voucher.dto.VoucherInfoDTO;
import com.cyretor.rpc.facade.voucher.request.VoucherQueryByCategoryRequest;
import com.cyretor.rpc.facade.voucher.request.VoucherQueryByCouponTypeRequest;
import com.cyretor.rpc.facade.voucher.request.VoucherQueryByIdRequest;
import com.cyretor.rpc.facade.voucher.request.VoucherQueryByTypeRequest;
import com.cyretor.rpc.facade.voucher.result.VoucherDetailQueryResult;
import com.cyretor.rpc.facade.voucher.result.VoucherListQueryResult;
import com.cyretor.rpc.facade.voucher.result.VoucherQueryByCategoryResult;
import com.cyretor.rpc.facade.voucher.result.VoucherQueryResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the voucher server: answers VoucherQueryFacade from the "vouchers" of the data file, newest
 * gmtModified first. A requested type "COUPON", the lists' default, matches every type but GOVERMENT_COUPON, which
 * the lists show apart; "ALL" asks for every type (by category: one category per type in the file).
 */
public class LocalVoucherQueryFacade implements VoucherQueryFacade {
    private static final String GOVERNMENT = "GOVERMENT_COUPON";

    @Override
    public VoucherListQueryResult queryVoucherByType(VoucherQueryByTypeRequest request) {
        JSONObject root = LocalServerData.read();
        VoucherListQueryResult result = LocalServerData.errorAnswer(root, VoucherListQueryResult.class);
        if (result != null) {
            return result;
        }
        result = new VoucherListQueryResult();
        List<VoucherInfoDTO> rows = find(root, request.voucherType, request.available);
        result.totalItems = rows.size();
        result.voucherInfos = new ArrayList<>();
        for (VoucherInfoDTO row : rows) {
            if (result.voucherInfos.size() >= request.pageSize) {
                break;
            }
            if (request.startCursor == 0 || row.gmtModified < request.startCursor) {
                result.voucherInfos.add(row);
            }
        }
        result.success = true;
        return result;
    }

    @Override
    public VoucherQueryResult queryGovernmentVoucher(VoucherQueryByCouponTypeRequest request) {
        JSONObject root = LocalServerData.read();
        VoucherQueryResult result = LocalServerData.errorAnswer(root, VoucherQueryResult.class);
        if (result != null) {
            return result;
        }
        result = new VoucherQueryResult();
        result.voucherInfoDTOList = new ArrayList<>();
        for (VoucherInfoDTO row : find(root, null, request.available)) {
            if (row.voucherType != null && row.voucherType.equals(request.CouponType)) {
                result.voucherInfoDTOList.add(row);
            }
        }
        result.success = true;
        return result;
    }

    @Override
    public VoucherQueryByCategoryResult queryVoucherByCategory(VoucherQueryByCategoryRequest request) {
        JSONObject root = LocalServerData.read();
        VoucherQueryByCategoryResult result = LocalServerData.errorAnswer(root, VoucherQueryByCategoryResult.class);
        if (result != null) {
            return result;
        }
        result = new VoucherQueryByCategoryResult();
        boolean available = "VALID".equals(request.status);
        Map<String, List<VoucherInfoDTO>> categories = new LinkedHashMap<>();
        if (request.voucherType != null && request.voucherType.contains("ALL")) {
            for (VoucherInfoDTO row : find(root, null, available)) {
                if (!categories.containsKey(row.voucherType)) {
                    categories.put(row.voucherType, new ArrayList<VoucherInfoDTO>());
                }
                categories.get(row.voucherType).add(row);
            }
        } else if (request.voucherType != null) {
            for (String type : request.voucherType) {
                categories.put(type, find(root, Collections.singletonList(type), available));
            }
        }
        result.voucherCategoryInfos = new ArrayList<>();
        for (Map.Entry<String, List<VoucherInfoDTO>> entry : categories.entrySet()) {
            List<VoucherInfoDTO> rows = entry.getValue();
            VoucherCategoryDTO category = new VoucherCategoryDTO();
            category.type = entry.getKey();
            category.totalSize = rows.size();
            int from = (int) Math.min(Math.max(request.startIndex, 0), rows.size());
            category.voucherInfos = new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + Math.max(request.pageSize, 0))));
            result.voucherCategoryInfos.add(category);
        }
        result.success = true;
        return result;
    }

    @Override
    public VoucherDetailQueryResult queryVoucherById(VoucherQueryByIdRequest request) {
        JSONObject root = LocalServerData.read();
        VoucherDetailQueryResult result = LocalServerData.errorAnswer(root, VoucherDetailQueryResult.class);
        if (result != null) {
            return result;
        }
        result = new VoucherDetailQueryResult();
        for (VoucherInfoDTO row : vouchers(root)) {
            if (row.voucherId != null && row.voucherId.equals(request.voucherId)) {
                result.voucherInfo = row;
                result.success = true;
                return result;
            }
        }
        result.errorCode = "VOUCHER_NOT_EXIST";
        result.errorReason = "No voucher " + request.voucherId;
        return result;
    }

    /** The vouchers of one of the types (any type when types is null) with the given availability, newest first. */
    private static List<VoucherInfoDTO> find(JSONObject root, List<String> types, boolean available) {
        List<VoucherInfoDTO> rows = new ArrayList<>();
        for (VoucherInfoDTO row : vouchers(root)) {
            if (row.available == available && (types == null || matches(types, row.voucherType))) {
                rows.add(row);
            }
        }
        Collections.sort(rows, (a, b) -> Long.compare(b.gmtModified, a.gmtModified));
        return rows;
    }

    private static boolean matches(List<String> types, String type) {
        return types.contains("ALL") || types.contains(type) || (types.contains("COUPON") && !GOVERNMENT.equals(type));
    }

    private static List<VoucherInfoDTO> vouchers(JSONObject root) {
        JSONArray vouchers = root.getJSONArray("vouchers");
        return vouchers == null ? new ArrayList<VoucherInfoDTO>() : JSON.parseArray(vouchers.toJSONString(), VoucherInfoDTO.class);
    }
}
