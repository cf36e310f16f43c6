/*
 * Receives pushed messages from the message center, stores newly added vouchers and raises badges
 * for new vouchers, merchant passes and configured sync items. The constructor reads the
 * merchant-tab and cabin-coupon flags once, and `init` then looks up the notify and badge
 * services, loads the list of sync business types and registers one listener per channel. Each
 * listener hands a non-empty message to a handler that parses the outer JSON and its nested `body`
 * string and acts only on `ADD` operations. The handlers share `dataManager`, `badgeService` and
 * the two flags, and the flags decide which badge ids get written.
 */
package com.alipay.voucher.data.source;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alipay.android.launcher.messagecenter.MessageCenterNotifyListener;
import com.alipay.android.launcher.messagecenter.MessageCenterNotifyService;
import com.alipay.badge.BadgeService;
import com.alipay.instantrun.ChangeQuickRedirect;
import com.alipay.instantrun.PatchProxy;
import com.alipay.instantrun.PatchProxyResult;
import com.alipay.mobile.base.config.SwitchConfigUtils;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.MpaasClassInfo;
import com.alipay.voucher.data.VoucherDataManager;
import com.alipay.voucher.data.VoucherDataProcessorManager;
import com.alipay.voucher.data.model.Voucher;
import com.alipay.voucher.data.model.merchant.MerchantPass;
import com.alipay.voucher.data.util.ModelConvertUtil;
import com.alipay.voucher.data.util.PageSizeUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Not usable until `init` runs: before that `dataManager` and both services are null, and no
 * listener is registered, so no message reaches the handlers.
 */
@MpaasClassInfo(BundleName="android-phone-wallethk-voucher", ExportJarName="unknown", Level="product", Product=":android-phone-wallethk-voucher")
public class MessageCenterDataSource
{
    /**
     * When non-null, each method first passes its arguments to `PatchProxy`. If the result is
     * marked supported, the method body is skipped, and boolean methods return the proxy's result
     * instead.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String VOUCHER_BADGE_ID = "VOUCHER_TAB";
    public static final String MERCHANT_TAB_BADGE_ID_PREFIX = "VOUCHER_TAB/MERCHANT";
    public static final String VOUCHER_ITEM_BADGE_ID_PREFIX = "VOUCHER/COUPON";
    public static final String VOUCHER_TAB_BADGE_ID_PREFIX = "VOUCHER_TAB/COUPON";
    public static final String MERCHANT_PASS_BADGE_ID_PREFIX = "VOUCHER/MERCHANT";
    public static final String VOUCHER_MEMBER_CARD_ID = "MEMBER_CARD";
    private static final String TAG = "Voucher:" + MessageCenterDataSource.class.getSimpleName();
    private static final String CONFIG_VOUCHER_SYNC_BIZ_TYPE_LIST = "VOUCHER_SYNC_BIZ_TYPE_LIST";
    /**
     * A JSON array with a single entry, so with no remote config exactly one config-sync listener
     * is registered, under `MERCHANT_PASS_NEW`.
     */
    private static final String CONFIG_VOUCHER_SYNC_BIZ_TYPE_DEFAULT = "[\"MERCHANT_PASS_NEW\"]";
    /**
     * Same value as the key `OnMessageReceiveListener` is registered under and the `bizType` that
     * `handleMessage` accepts.
     */
    private static final String MESSAGE_CENTER_BIZ_TYPE = "VOUCHER";
    /**
     * Same value as the merchant listener's registration key and the `bizType` that
     * `handleMerchantMessage` accepts.
     */
    private static final String SYNC_BIZ_TYPE_MERCHANT_PASS = "MERCHANT_PASS";
    private static final String OPERATE_TYPE_ADD = "ADD";
    private static final String VOUCHER_INFO = "voucherInfo";
    private static final String VOUCHER_EXTENDINFO = "extendInfo";
    private static final String JSON_KEY_PASS_ID = "passId";
    private static final String JSON_KEY_VOUCHER_ID = "voucherId";
    private static final String JSON_KEY_VOUCHER_TYPE = "voucherType";
    private static final String PASS_INFO = "passInfo";
    private VoucherDataManager dataManager;
    private MessageCenterNotifyService messageCenterNotifyService;
    private BadgeService badgeService;
    private OnMessageReceiveListener onMessageReceiveListener;
    private OnMerchantSyncReceiveListener onMerchantSyncReceiveListener;
    /**
     * Maps each configured sync business type to the listener added for it. A type gets an entry
     * only when the notify service was found.
     */
    private Map<String, VoucherConfigSyncReceiveListener> syncReceiveListenerMap;
    /**
     * Starts empty, so if the config fails to parse, the registration loop sees size zero and adds
     * no sync listeners.
     */
    private List<String> syncBizTypeList = new ArrayList<String>();
    /**
     * Read once in the constructor. It gates both the merchant listener's registration and the
     * badge branch chosen in `handleMessage`.
     */
    private boolean isMerchantOpen = false;
    /**
     * When true, this overrides `isMerchantOpen` in `handleMessage`, and it is the only case where
     * `handleSyncMessage` adds a per-item badge.
     */
    private boolean isCabinCoupon = false;
    
    public MessageCenterDataSource() {
        this.isMerchantOpen = PageSizeUtil.isMerchantTabOpen();
        this.isCabinCoupon = PageSizeUtil.isCabinCoupon();
    }
    
    /**
     * Resolves both services through the micro-application context. Either one may come back null,
     * and every later use checks for that.
     */
    public void init(final VoucherDataManager dataManager) {
        if (MessageCenterDataSource.changeQuickRedirect == null || !PatchProxy.proxy(new Object[] { dataManager }, (Object)this, MessageCenterDataSource.changeQuickRedirect, false, "71", new Class[] { VoucherDataManager.class }, Void.TYPE).isSupported) {
            this.dataManager = dataManager;
            this.messageCenterNotifyService = (MessageCenterNotifyService)LauncherApplicationAgent.getInstance().getMicroApplicationContext().findServiceByInterface(MessageCenterNotifyService.class.getName());
            this.badgeService = (BadgeService)LauncherApplicationAgent.getInstance().getMicroApplicationContext().findServiceByInterface(BadgeService.class.getName());
            // Must run before registration, because `registerMessageCenterListener` loops over the
            // list this step fills.
            this.initSyncBizTypeList();
            this.registerMessageCenterListener();
        }
    }
    
    private void initSyncBizTypeList() {
        if (MessageCenterDataSource.changeQuickRedirect == null || !PatchProxy.proxy(new Object[0], (Object)this, MessageCenterDataSource.changeQuickRedirect, false, "72", new Class[0], Void.TYPE).isSupported) {
            // An empty or missing config value falls back to the default array.
            String configString = SwitchConfigUtils.getConfigValue("VOUCHER_SYNC_BIZ_TYPE_LIST");
            if (TextUtils.isEmpty(configString)) {
                LoggerFactory.getTraceLogger().debug(MessageCenterDataSource.TAG, "initSyncBizTypeList use default");
                configString = "[\"MERCHANT_PASS_NEW\"]";
            }
            try {
                LoggerFactory.getTraceLogger().debug(MessageCenterDataSource.TAG, "initSyncBizTypeList:" + configString);
                // If parsing throws, the error is logged and `syncBizTypeList` keeps its earlier
                // value. For example, a config of `["A","B"]` yields a list of two types.
                this.syncBizTypeList = JSONArray.parseArray(configString, String.class);
            }
            catch (Throwable th) {
                LoggerFactory.getTraceLogger().error(MessageCenterDataSource.TAG, "initSyncBizTypeList error:" + th);
            }
        }
    }
    
    private void registerMessageCenterListener() {
        if (MessageCenterDataSource.changeQuickRedirect == null || !PatchProxy.proxy(new Object[0], (Object)this, MessageCenterDataSource.changeQuickRedirect, false, "73", new Class[0], Void.TYPE).isSupported) {
            // The null guard means a repeated call does not add the voucher listener a second
            // time.
            if (this.onMessageReceiveListener == null) {
                this.onMessageReceiveListener = new OnMessageReceiveListener();
                if (this.messageCenterNotifyService != null) {
                    this.messageCenterNotifyService.addListener("VOUCHER", this.onMessageReceiveListener);
                }
            }
            // The merchant listener exists only when the merchant tab flag was set at
            // construction.
            if (this.isMerchantOpen && this.onMerchantSyncReceiveListener == null) {
                this.onMerchantSyncReceiveListener = new OnMerchantSyncReceiveListener();
                if (this.messageCenterNotifyService != null) {
                    this.messageCenterNotifyService.addListener("MERCHANT_PASS", this.onMerchantSyncReceiveListener);
                }
            }
            // One config-sync listener is registered per non-empty type. If a type appears twice,
            // such as `["A","A"]`, the second pass finds the map entry, reuses that listener and
            // calls `addListener` again with it.
            if (this.syncBizTypeList != null && this.syncBizTypeList.size() > 0) {
                this.syncReceiveListenerMap = new HashMap<String, VoucherConfigSyncReceiveListener>(this.syncBizTypeList.size());
                for (int i = 0; i < this.syncBizTypeList.size(); ++i) {
                    final String bizType = this.syncBizTypeList.get(i);
                    if (!TextUtils.isEmpty(bizType)) {
                        VoucherConfigSyncReceiveListener configSyncListener = null;
                        if (this.syncReceiveListenerMap.containsKey(bizType) && this.syncReceiveListenerMap.get(bizType) != null) {
                            configSyncListener = this.syncReceiveListenerMap.get(bizType);
                            LoggerFactory.getTraceLogger().debug(MessageCenterDataSource.TAG, "registerMessageCenterListener bizType:" + bizType + " already exist");
                        }
                        if (configSyncListener == null) {
                            configSyncListener = new VoucherConfigSyncReceiveListener();
                        }
                        LoggerFactory.getTraceLogger().debug(MessageCenterDataSource.TAG, "registerMessageCenterListener new bizType:" + bizType);
                        if (this.messageCenterNotifyService != null) {
                            this.messageCenterNotifyService.addListener(bizType, configSyncListener);
                            this.syncReceiveListenerMap.put(bizType, configSyncListener);
                        }
                    }
                }
            }
        }
    }
    
    /**
     * Expects `{"bizType":...,"body":"<json string>"}`, where `body` holds `operationType` and,
     * for `ADD`, a `voucherInfo` JSON string. Any parse failure or missing field throws and is
     * caught by the listener.
     */
    private void handleMessage(final String message) {
        if (MessageCenterDataSource.changeQuickRedirect == null || !PatchProxy.proxy(new Object[] { message }, (Object)this, MessageCenterDataSource.changeQuickRedirect, false, "74", new Class[] { String.class }, Void.TYPE).isSupported) {
            final JSONObject msgObject = JSON.parseObject(message);
            final String bizType = msgObject.getString("bizType");
            // Messages whose `bizType` is not `VOUCHER` are dropped before `body` is parsed.
            if (!"VOUCHER".equals(bizType)) {
                return;
            }
            final JSONObject bizMsg = JSON.parseObject(msgObject.getString("body"));
            final String operationType = bizMsg.getString("operationType");
            // Only `ADD` is acted on; every other operation type is ignored.
            if ("ADD".equals(operationType)) {
                final boolean isAddSuccess = this.addNewVoucher(bizMsg.getString("voucherInfo"));
                // A badge is raised only when the voucher was stored and is available, because
                // `addNewVoucher` returns false otherwise.
                if (isAddSuccess && this.badgeService != null) {
                    final JSONObject voucherInfo = JSON.parseObject(bizMsg.getString("voucherInfo"));
                    final JSONObject extendInfoJsonObject = JSON.parseObject(voucherInfo.getString("extendInfo"));
                    // isCabinCoupon takes precedence over isMerchantOpen. Cabin badges sit under
                    // VOUCHER_TAB; the other two branches write the id the list rows read.
                    if (this.isCabinCoupon) {
                        this.badgeService.add("VOUCHER_TAB");
                        final String badgeId = "VOUCHER_TAB/" + voucherInfo.getString("voucherId");
                        this.badgeService.add(badgeId);
                    }
                    else if (this.isMerchantOpen) {
                        this.badgeService.add("VOUCHER_TAB");
                        this.badgeService.add("VOUCHER_TAB/COUPON");
                        // For voucherType "CASH" and voucherId "1001" this gives
                        // "VOUCHER/COUPON/CASH/1001". Only this branch needs extendInfo, so a
                        // message without it fails here and not in the other branches.
                        final String badgeId = "VOUCHER/COUPON/" + extendInfoJsonObject.getString("voucherType") + "/" + voucherInfo.getString("voucherId");
                        this.badgeService.add(badgeId);
                        LoggerFactory.getTraceLogger().verbose(MessageCenterDataSource.TAG, "badge add: " + badgeId);
                    }
                    else {
                        this.badgeService.add("VOUCHER_ENTRY");
                        // The list rows read "VOUCHER/COUPON/<type>/<id>", with the type addNewVoucher settled on.
                        final String type = extendInfoJsonObject != null && !TextUtils.isEmpty(extendInfoJsonObject.getString("voucherType")) ? extendInfoJsonObject.getString("voucherType") : voucherInfo.getString("voucherType");
                        this.badgeService.add("VOUCHER/COUPON/" + type + "/" + voucherInfo.getString("voucherId"));
                    }
                }
            }
        }
    }
    
    /**
     * Expects the same outer shape as `handleMessage`, but with a `passInfo` string in `body`
     * instead of voucher data.
     */
    private void handleMerchantMessage(final String message) {
        if (MessageCenterDataSource.changeQuickRedirect == null || !PatchProxy.proxy(new Object[] { message }, (Object)this, MessageCenterDataSource.changeQuickRedirect, false, "75", new Class[] { String.class }, Void.TYPE).isSupported) {
            final JSONObject msgObject = JSON.parseObject(message);
            final String bizType = msgObject.getString("bizType");
            if (!"MERCHANT_PASS".equals(bizType)) {
                return;
            }
            final JSONObject bizMsg = JSON.parseObject(msgObject.getString("body"));
            final String operationType = bizMsg.getString("operationType");
            if ("ADD".equals(operationType)) {
                final String passInfoString = bizMsg.getString("passInfo");
                // An empty `passInfo` is logged and skipped, so no parse is attempted and no badge
                // is set.
                if (TextUtils.isEmpty(passInfoString)) {
                    LoggerFactory.getTraceLogger().warn(MessageCenterDataSource.TAG, "passInfoString is empty");
                    return;
                }
                // `addMerchantData` reads `data.status`, so a null result from the parser throws
                // there and is caught by the listener.
                final MerchantPass data = ModelConvertUtil.parseMerchantPass(passInfoString);
                final boolean isAddSuccess = this.addMerchantData(data);
                if (isAddSuccess && this.badgeService != null) {
                    this.badgeService.add("VOUCHER_TAB");
                    this.badgeService.add("VOUCHER_TAB/MERCHANT");
                    // For passId `P9` this adds `VOUCHER/MERCHANT/P9`, after the tab-level and
                    // merchant-tab badges.
                    this.badgeService.add("VOUCHER/MERCHANT/" + data.passId);
                }
            }
        }
    }
    
    /**
     * Unlike the other handlers, this one does not filter on `bizType`. It puts whatever type
     * arrived into the badge id and stores nothing; it only sets badges.
     */
    private void handleSyncMessage(final String message) {
        if (MessageCenterDataSource.changeQuickRedirect == null || !PatchProxy.proxy(new Object[] { message }, (Object)this, MessageCenterDataSource.changeQuickRedirect, false, "76", new Class[] { String.class }, Void.TYPE).isSupported) {
            final JSONObject msgObject = JSON.parseObject(message);
            final String bizType = msgObject.getString("bizType");
            final JSONObject bizMsg = JSON.parseObject(msgObject.getString("body"));
            final String operationType = bizMsg.getString("operationType");
            if ("ADD".equals(operationType)) {
                final String syncId = bizMsg.getString("syncId");
                if (this.badgeService != null) {
                    if (this.isCabinCoupon) {
                        this.badgeService.add("VOUCHER_TAB");
                        // For bizType `MERCHANT_PASS_NEW` and syncId `s1` this gives
                        // `VOUCHER_TAB/MERCHANT_PASS_NEW/s1`.
                        final String badgeId = String.format("%s/%s/%s", "VOUCHER_TAB", bizType, syncId);
                        this.badgeService.add(badgeId);
                    }
                    else {
                        // Outside cabin mode, only the tab-level badge is added, whatever the
                        // `bizType` or `syncId`.
                        this.badgeService.add("VOUCHER_TAB");
                    }
                }
            }
        }
    }
    
    /**
     * Parses `voucherInfo` into a `Voucher`, deletes any stored counterpart, then hands the
     * voucher to the processor manager. It returns true only when processing succeeded and the
     * voucher is available; an unparsable message returns false.
     */
    private boolean addNewVoucher(final String message) {
        if (MessageCenterDataSource.changeQuickRedirect != null) {
            final PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] { message }, (Object)this, MessageCenterDataSource.changeQuickRedirect, false, "77", new Class[] { String.class }, Boolean.TYPE);
            if (proxyResult.isSupported) {
                return (boolean)proxyResult.result;
            }
        }
        final Voucher voucher = ModelConvertUtil.parse(message);
        if (voucher != null) {
            // A non-empty `extendInfo.voucherType` replaces the parsed type before the delete and
            // add, so both steps use the same type. For example, type `A` with extendInfo `B` is
            // stored as `B`.
            if (voucher.extendInfo != null && voucher.extendInfo.containsKey("voucherType")) {
                final String newType = voucher.extendInfo.get("voucherType");
                if (!TextUtils.isEmpty(newType)) {
                    LoggerFactory.getTraceLogger().info(MessageCenterDataSource.TAG, "addNewVoucher: replace voucher type: " + voucher.type + "->" + newType);
                    voucher.type = newType;
                }
            }
            // The removal record copies the id, type and modified time but flips `isAvailable`, so
            // the delete targets the same voucher under the opposite availability state before the
            // new copy is added.
            final Voucher removeRecord = new Voucher();
            removeRecord.id = voucher.id;
            removeRecord.isAvailable = !voucher.isAvailable;
            removeRecord.type = voucher.type;
            removeRecord.gmtModified = voucher.gmtModified;
            this.dataManager.delete(removeRecord);
            boolean isProcessSuccess = false;
            try {
                // An exception here is logged and counts as failure. The delete above has already
                // run by then.
                isProcessSuccess = VoucherDataProcessorManager.getInstance().processAdd(voucher);
            }
            catch (Exception e) {
                LoggerFactory.getTraceLogger().error(MessageCenterDataSource.TAG, e);
            }
            // An unavailable voucher returns false even when it was processed, so no badge is
            // raised for it.
            return isProcessSuccess && voucher.isAvailable;
        }
        return false;
    }
    
    /**
     * Stores nothing. It only decides whether a pass counts as new: status `USED` or `EXPIRE`
     * returns false, and any other status, including null, returns true.
     */
    private boolean addMerchantData(final MerchantPass merchantPass) {
        if (MessageCenterDataSource.changeQuickRedirect != null) {
            final PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] { merchantPass }, (Object)this, MessageCenterDataSource.changeQuickRedirect, false, "78", new Class[] { MerchantPass.class }, Boolean.TYPE);
            if (proxyResult.isSupported) {
                return (boolean)proxyResult.result;
            }
        }
        return !"USED".equals(merchantPass.status) && !"EXPIRE".equals(merchantPass.status);
    }
    
    /**
     * Registered under `VOUCHER`. It forwards each message to `handleMessage` and stops any
     * exception there from reaching the notify service.
     */
    @MpaasClassInfo(BundleName="android-phone-wallethk-voucher", ExportJarName="unknown", Level="product", Product=":android-phone-wallethk-voucher")
    final class OnMessageReceiveListener implements MessageCenterNotifyListener
    {
        public static ChangeQuickRedirect changeQuickRedirect;
        
        private OnMessageReceiveListener() {}
        
        public final void onMessageReceive(final String bizType, final String message) {
            if (OnMessageReceiveListener.changeQuickRedirect == null || !PatchProxy.proxy(new Object[] { bizType, message }, (Object)this, OnMessageReceiveListener.changeQuickRedirect, false, "80", new Class[] { String.class, String.class }, Void.TYPE).isSupported) {
                LoggerFactory.getTraceLogger().debug(MessageCenterDataSource.TAG, "bizType:" + bizType + ",message:" + message);
                // A null or empty payload is logged and ignored before any parsing.
                if (TextUtils.isEmpty(message)) {
                    LoggerFactory.getTraceLogger().debug(MessageCenterDataSource.TAG, "VoucherSync onMessageReceive message is null, return");
                    return;
                }
                // Catches `Throwable`, so JSON errors and null fields in the handler are logged at
                // debug level, and the message is dropped with no retry.
                try {
                    MessageCenterDataSource.this.handleMessage(message);
                }
                catch (Throwable t) {
                    LoggerFactory.getTraceLogger().debug(MessageCenterDataSource.TAG, "bizType:" + bizType + ", error:" + t);
                }
            }
        }
    }
    
    /**
     * Registered under `MERCHANT_PASS`, and only when the merchant tab was open at construction.
     * It routes messages to `handleMerchantMessage`.
     */
    @MpaasClassInfo(BundleName="android-phone-wallethk-voucher", ExportJarName="unknown", Level="product", Product=":android-phone-wallethk-voucher")
    final class OnMerchantSyncReceiveListener implements MessageCenterNotifyListener
    {
        public static ChangeQuickRedirect changeQuickRedirect;
        
        private OnMerchantSyncReceiveListener() {}
        
        public final void onMessageReceive(final String bizType, final String message) {
            if (OnMerchantSyncReceiveListener.changeQuickRedirect == null || !PatchProxy.proxy(new Object[] { bizType, message }, (Object)this, OnMerchantSyncReceiveListener.changeQuickRedirect, false, "79", new Class[] { String.class, String.class }, Void.TYPE).isSupported) {
                LoggerFactory.getTraceLogger().debug(MessageCenterDataSource.TAG, "bizType:" + bizType + ", message:" + message);
                // An empty payload returns early, so `handleMerchantMessage` never sees a null
                // string.
                if (TextUtils.isEmpty(message)) {
                    LoggerFactory.getTraceLogger().debug(MessageCenterDataSource.TAG, "MerchantSync onMessageReceive message is null, return");
                    return;
                }
                try {
                    MessageCenterDataSource.this.handleMerchantMessage(message);
                }
                catch (Throwable t) {
                    LoggerFactory.getTraceLogger().debug(MessageCenterDataSource.TAG, "bizType:" + bizType + ", error:" + t);
                }
            }
        }
    }
    
    /**
     * One instance is registered for each configured sync business type. It passes messages to
     * `handleSyncMessage`, which uses the message's own `bizType` rather than the type the
     * listener was registered under.
     */
    @MpaasClassInfo(BundleName="android-phone-wallethk-voucher", ExportJarName="unknown", Level="product", Product=":android-phone-wallethk-voucher")
    final class VoucherConfigSyncReceiveListener implements MessageCenterNotifyListener
    {
        public static ChangeQuickRedirect changeQuickRedirect;
        
        private VoucherConfigSyncReceiveListener() {}
        
        public final void onMessageReceive(final String bizType, final String message) {
            if (VoucherConfigSyncReceiveListener.changeQuickRedirect == null || !PatchProxy.proxy(new Object[] { bizType, message }, (Object)this, VoucherConfigSyncReceiveListener.changeQuickRedirect, false, "81", new Class[] { String.class, String.class }, Void.TYPE).isSupported) {
                LoggerFactory.getTraceLogger().debug(MessageCenterDataSource.TAG, "bizType:" + bizType + ", message:" + message);
                if (TextUtils.isEmpty(message)) {
                    LoggerFactory.getTraceLogger().debug(MessageCenterDataSource.TAG, "onMessageReceive message is null, return");
                    return;
                }
                try {
                    // Failures inside `handleSyncMessage` stop here after a debug log, so one bad
                    // sync push does not affect later ones.
                    MessageCenterDataSource.this.handleSyncMessage(message);
                }
                catch (Throwable t) {
                    LoggerFactory.getTraceLogger().debug(MessageCenterDataSource.TAG, "bizType:" + bizType + ", error:" + t);
                }
            }
        }
    }
}
