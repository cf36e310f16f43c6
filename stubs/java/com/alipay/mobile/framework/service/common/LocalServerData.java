package com.alipay.mobile.framework.service.common;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.common.rpc.RpcException;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Stand-in for the servers' storage: the JSON data file behind the local RPC servers, read afresh on every call.
 * Path: system property voucher.data.file, default stubs/data/sample.json. A top-level "rpcError": code makes every
 * call throw RpcException with that code; a top-level "error": {"code", "reason"} makes every call answer success=false.
 */
public final class LocalServerData {
    private LocalServerData() {
    }

    public static JSONObject read() {
        String path = System.getProperty("voucher.data.file", "stubs/data/sample.json");
        JSONObject root;
        try {
            root = JSON.parseObject(new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new UncheckedIOException("data file " + path, e);
        }
        if (root == null) {
            root = new JSONObject();
        }
        Integer rpcError = root.getInteger("rpcError");
        if (rpcError != null) {
            throw new RpcException(rpcError, "rpcError " + rpcError);
        }
        return root;
    }

    /** The failed answer of type cls that the file's "error" asks for, or null when the file asks for none. */
    public static <T> T errorAnswer(JSONObject root, Class<T> cls) {
        JSONObject error = root.getJSONObject("error");
        if (error == null) {
            return null;
        }
        JSONObject answer = new JSONObject();
        answer.put("success", false);
        answer.put("errorCode", error.getString("code"));
        answer.put("errorReason", error.getString("reason"));
        return answer.toJavaObject(cls);
    }
}
