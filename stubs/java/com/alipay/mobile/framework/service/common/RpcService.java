package com.alipay.mobile.framework.service.common;

import com.cyretor.imobilewallet.user.pass.api.LocalUserPassApi;
import com.cyretor.imobilewallet.user.pass.api.UserPassApi;
import com.cyretor.rpc.facade.voucher.LocalVoucherQueryFacade;
import com.cyretor.rpc.facade.voucher.VoucherQueryFacade;

/** Stand-in for the host's RPC service: hands out the local replacements of the server facades. */
public class RpcService {
    private final VoucherQueryFacade voucherQueryFacade = new LocalVoucherQueryFacade();
    private final UserPassApi userPassApi = new LocalUserPassApi();

    /** The facade's server, or null for a facade that no local server replaces. */
    @SuppressWarnings("unchecked")
    public <T> T getRpcProxy(Class<T> facadeInterface) {
        if (facadeInterface == VoucherQueryFacade.class) {
            return (T) voucherQueryFacade;
        }
        if (facadeInterface == UserPassApi.class) {
            return (T) userPassApi;
        }
        return null;
    }
}
