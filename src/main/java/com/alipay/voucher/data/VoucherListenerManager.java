/*
 * Keeps one shared, eagerly created list of filter and listener pairs and delivers voucher data
 * changes to them on the main thread. Registration ignores a pair that is already present,
 * comparing both by reference, and unregistration removes the first such pair. Every walk over the
 * list also drops entries whose filter or listener is null. notifyListener sends data only to
 * entries whose filter accepts the operation and the data type, while request failures go to every
 * valid entry. The detail callbacks skip the list and go straight to the single listener the
 * caller passes in.
 */
package com.alipay.voucher.data;

import android.os.Handler;
import android.os.Looper;

import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.framework.MpaasClassInfo;
import com.alipay.voucher.data.model.Voucher;
import com.alipay.voucher.data.model.VoucherList;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 对礼券列表页面监听管理的封装类
 *
 */
@MpaasClassInfo(BundleName = "android-phone-wallethk-voucher", ExportJarName = "unknown", Level = "product", Product = ":android-phone-wallethk-voucher")
public class VoucherListenerManager {
    private final static String TAG = "Voucher:VoucherListenerManager";

    /**
     * 主线程Handler
     */
    private Handler handler;

    /**
     * 已注册的监听
     */
    private List<ListenerWrap> listenerList;

    /**
     * 使用单例
     */
    private final static VoucherListenerManager sInstance = new VoucherListenerManager();

    /**
     * The instance is created when the class loads, so every caller shares one listener list.
     */
    public static VoucherListenerManager getInstance() {
        return sInstance;
    }

    /**
     * 构造函数
     */
    private VoucherListenerManager() {
        listenerList = new ArrayList<>();
        // Bound to the main looper, so every listener callback below runs on the main thread
        // whatever thread sent the notification.
        handler = new Handler(Looper.getMainLooper());
    }

    /**
     * 注册数据更新监听
     * @param filter    数据过滤器
     * @param listener  更新监听
     */
    public void registerDataListener(VoucherFilter filter, VoucherDataListener listener) {
        // Identity, not equality, decides duplicates: the same listener with two distinct filter
        // objects, even with equal values, is stored as two entries and notified twice.
        if (contains(filter, listener)) {
            return;
        }
        // A null filter or listener is still added here, but such an entry is removed by the next
        // walk over the list and never notified.
        listenerList.add(new ListenerWrap(filter, listener));
    }

    /**
     * 取消注册数据更新监听
     * @param filter    数据过滤器
     * @param listener  更新监听
     */
    public void unregisterDataListener(VoucherFilter filter, VoucherDataListener listener) {
        // The loop keeps pruning invalid entries until it reaches the pair, so a call with an
        // unknown pair still walks and cleans the whole list.
        for (Iterator<ListenerWrap> iterator = listenerList.iterator(); iterator.hasNext();) {
            ListenerWrap wrap = iterator.next();

            //无效的数据，直接删除
            if (!validate(wrap)) {
                iterator.remove();
                continue;
            }

            // Both references must be the very objects given at registration; passing a new filter
            // with the same value removes nothing.
            if (wrap.filter == filter && wrap.listener == listener) {
                iterator.remove();
                return;
            }
        }
    }

    /**
     * 通知监听
     * @param op    操作类型
     * @param data  数据，此处可能为Voucher，也可能为VoucherList，甚至可能为null
     */
    public void notifyListener(int op, final Object data) {
        LoggerFactory.getTraceLogger().debug(TAG, "notifyListener:op:" + op + ",data:" + data + ",listenerList.size:" + listenerList.size());
        // The empty check happens on the calling thread, but the posted runnable walks the list as
        // it stands when it runs, so entries added in between are notified too.
        if (listenerList.isEmpty()) {
            return;
        }

        handler.post(new Runnable() {
            @Override
            public void run() {
                for (Iterator<ListenerWrap> iterator = listenerList.iterator(); iterator.hasNext();) {
                    ListenerWrap wrap = iterator.next();
                    LoggerFactory.getTraceLogger().debug(TAG, "notifyListener:ListenerWrap:" + wrap);
                    //无效的数据，直接删除
                    if (!validate(wrap)) {
                        iterator.remove();
                        continue;
                    }

                    // matchesFilter decides per entry, so one notification can reach some listeners and
                    // skip others.
                    if (matchesFilter(wrap.filter, op, data)) {
                        wrap.listener.onChanged(op, data);
                    }
                }
            }
        });
    }

    /**
     * 通知请求失败
     * @param errorCode     错误代码
     * @param errorMessage  错误信息
     */
    public void notifyListenerRequestFailed(final String errorCode, final String errorMessage) {
        // No filter is applied to failures: every valid entry gets onRequestFailed, whatever its
        // availability condition.
        if (listenerList.isEmpty()) {
            return;
        }

        handler.post(new Runnable() {
            @Override
            public void run() {
                for (Iterator<ListenerWrap> iterator = listenerList.iterator(); iterator.hasNext();) {
                    ListenerWrap wrap = iterator.next();

                    //无效的数据，直接删除
                    if (!validate(wrap)) {
                        iterator.remove();
                        continue;
                    }

                    wrap.listener.onRequestFailed(errorCode, errorMessage);
                }
            }
        });
    }

    /**
     * 通知详情同步，加载成功
     * @param voucher   礼券详情
     * @param listener  监听
     */
    public void notifyDetailListener(final Voucher voucher, final RequestVoucherListener listener) {
        // A null listener means there is nobody to notify, so nothing is posted.
        if (listener == null) {
            return;
        }

        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    // The voucher is passed on as given, even if it is null.
                    listener.onSuccess(voucher);
                }
            }
        });
    }


    /**
     * 通知数据同步，加载失败
     * @param errorCode     错误代码
     * @param errorMessage  错误信息
     * @param listener      监听
     */
    public void notifyDetailListenerFailed(final String errorCode, final String errorMessage, final RequestVoucherListener listener) {
        if (listener == null) {
            return;
        }

        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onFailed(errorCode, errorMessage);
                }
            }
        });
    }

    /**
     * 是否包含
     * @param filter    过滤器
     * @param listener  监听
     * @return true-包含
     */
    private boolean contains(VoucherFilter filter, VoucherDataListener listener) {
        // Besides answering the question, this walk removes invalid entries, so registering also
        // cleans the list.
        if (listenerList.isEmpty()) {
            return false;
        }

        for (Iterator<ListenerWrap> iterator = listenerList.iterator(); iterator.hasNext();) {
            ListenerWrap wrap = iterator.next();
            //无效的数据，直接删除
            if (!validate(wrap)) {
                iterator.remove();
                continue;
            }

            if (wrap.filter == filter && wrap.listener == listener) {
                return true;
            }
        }

        return false;
    }

    /**
     * 过滤条件是否满足
     * @param filter    过滤器
     * @param op        操作类型
     * @param data      数据
     * @return  true-符合过滤条件
     */
    private boolean matchesFilter(VoucherFilter filter, int op, Object data) {
        // 操作0、4对应列表数据，操作1、2、3对应单张礼券，其他操作不通知
        if (op == VoucherDataService.OP_ADD_MULTIPLE || op == VoucherDataService.OP_ADD_GOVERNMENT) {
            // isInstance is false for null, so a list operation with null data or a single Voucher
            // reaches no one.
            if (!VoucherList.class.isInstance(data)) {
                return false;
            }

            VoucherList list = (VoucherList) data;

            // Example: a VoucherList with isAvailable false and a filter holding TRUE returns
            // false, while a filter whose isAvailable is null lets the list through.
            if (filter.isAvailable != null && filter.isAvailable.booleanValue() != list.isAvailable) {
                return false;
            }

        } else if (op == VoucherDataService.OP_UPDATE_SINGLE || op == VoucherDataService.OP_ADD_SINGLE || op == VoucherDataService.OP_DELETE_SINGLE) {
            if (!Voucher.class.isInstance(data)) {
                return false;
            }

            Voucher voucher = (Voucher) data;

            // The same availability rule applies to a single voucher, which is compared through
            // its own isAvailable flag.
            if (filter.isAvailable != null && filter.isAvailable.booleanValue() != voucher.isAvailable) {
                return false;
            }
        } else {
            // Any other operation code reaches no listener, even with valid data.
            return false;
        }

        return true;
    }

    /**
     * 监听是否有效
     * @param wrap  数据包装类
     * @return true-有效
     */
    private boolean validate(ListenerWrap wrap) {
        // The filter must be non-null because matchesFilter reads filter.isAvailable without
        // checking it first.
        if (wrap == null || wrap.filter == null || wrap.listener == null) {
            return false;
        }

        return true;
    }

    /**
     * 包装了一层数据
     */
    @MpaasClassInfo(BundleName = "android-phone-wallethk-voucher", ExportJarName = "unknown", Level = "product", Product = ":android-phone-wallethk-voucher")
    static class ListenerWrap {
        /**
         * 数据过滤器
         */
        VoucherFilter filter;

        /**
         * 对应的监听
         */
        VoucherDataListener listener;

        /**
         * 构造函数
         */
        public ListenerWrap() {
        }

        /**
         * 构造函数
         * @param filter    过滤器
         * @param listener  监听
         */
        public ListenerWrap(VoucherFilter filter, VoucherDataListener listener) {
            // The fields are package-private and compared by reference in the manager, so this
            // constructor only stores the two references given.
            this.filter = filter;
            this.listener = listener;
        }

        @Override
        public String toString() {
            // Used only in the debug log while notifying, to show which pair is being visited.
            return "filter:" + filter + ",listener:" + listener;
        }
    }
}
