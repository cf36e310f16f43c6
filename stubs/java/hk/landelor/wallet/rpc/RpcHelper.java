package hk.landelor.wallet.rpc;

import android.os.Handler;
import android.os.Looper;

import com.alipay.iap.android.common.errorcode.IAPError;
import com.alipay.mobile.common.rpc.RpcException;
import com.alipay.mobile.commonbiz.error.ErrorInteractionModel;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.MicroApplicationContext;
import com.alipay.mobile.framework.service.common.RpcService;
import com.alipay.mobile.framework.service.common.TaskScheduleService;
import com.alipayplus.mobile.component.domain.model.result.BasePluginRpcResult;

/** Stand-in for the host's plugin RPC helper: runs a facade call on an RPC executor and answers on the main thread; an unsuccessful plugin result or an RPC exception answers onFailed. */
public final class RpcHelper {
    private RpcHelper() {
    }

    public interface Callback<T> {
        void onSuccess(T result);

        void onFailed(IAPError error, ErrorInteractionModel model, boolean handled);

        void onFinished();
    }

    public interface RpcFunction<F, R> {
        R doRequest(F facade);

        Class<F> getFacadeCls();
    }

    public static <F, R> void runPluginRequest(final RpcFunction<F, R> fn, final Callback<R> cb) {
        MicroApplicationContext context = LauncherApplicationAgent.getInstance().getMicroApplicationContext();
        final RpcService rpcService = (RpcService) context.findServiceByInterface(RpcService.class.getName());
        TaskScheduleService scheduler = (TaskScheduleService) context.findServiceByInterface(TaskScheduleService.class.getName());
        final Handler main = new Handler(Looper.getMainLooper());
        scheduler.acquireExecutor(TaskScheduleService.ScheduleType.RPC).execute(new Runnable() {
            @Override
            public void run() {
                Runnable answer;
                try {
                    final R result = fn.doRequest(rpcService.getRpcProxy(fn.getFacadeCls()));
                    if (result instanceof BasePluginRpcResult && !((BasePluginRpcResult) result).success) {
                        answer = failure(cb, null, "unsuccessful result");
                    } else {
                        answer = () -> cb.onSuccess(result);
                    }
                } catch (RuntimeException e) {
                    answer = failure(cb, e instanceof RpcException ? String.valueOf(((RpcException) e).getCode()) : null, e.getMessage());
                }
                final Runnable reply = answer;
                main.post(() -> {
                    reply.run();
                    cb.onFinished();
                });
            }
        });
    }

    private static Runnable failure(final Callback<?> cb, String code, String message) {
        final IAPError error = new IAPError();
        error.errorCode = code;
        error.errorMessage = message;
        return () -> cb.onFailed(error, null, false);
    }
}
