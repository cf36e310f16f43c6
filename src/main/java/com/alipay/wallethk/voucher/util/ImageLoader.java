/*
 * Loads an image into an ImageView through the framework's MultimediaImageService, or shows a
 * local drawable when the URL does not start with http. A single lazily created instance looks up
 * the service when it is built. The service reference is static, and loadImage retries the lookup
 * while it is still null, giving up with a monitor report. getLocalImage turns a resource id into
 * a Drawable, returning null for id 0 or when loading fails.
 */
package com.alipay.wallethk.voucher.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.alipay.android.phone.mobilecommon.multimedia.api.MultimediaImageService;
import com.alipay.instantrun.ChangeQuickRedirect;
import com.alipay.instantrun.PatchProxy;
import com.alipay.instantrun.PatchProxyResult;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.framework.AlipayApplication;
import com.alipay.mobile.framework.MpaasClassInfo;

@MpaasClassInfo(BundleName = "android-phone-wallethk-voucher", ExportJarName = "unknown", Product = ":android-phone-wallethk-voucher", Level = "product")
public class ImageLoader {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Static, so one lookup serves every caller. It can stay null after a failed lookup, which
     * loadImage checks on each call.
     */
    private static MultimediaImageService imageService;
    private static ImageLoader instance;
    private static final String logTag = ("Voucher:" + ImageLoader.class.getSimpleName());

    private ImageLoader() {
        initService();
    }

    /**
     * Synchronized on the class, so concurrent first calls create only one instance.
     */
    public static synchronized ImageLoader getInstance() {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "431", new Class[0], ImageLoader.class);
            if (proxyResult.isSupported) {
                return (ImageLoader) proxyResult.result;
            }
        }
        if (instance == null) {
            instance = new ImageLoader();
        }
        return instance;
    }

    public final void loadImage(Context context, String url, int defaultImage, int width, int height, ImageView imageView) {
        // A null imageView turns the whole call into a no-op.
        if ((changeQuickRedirect == null || !PatchProxy.proxy(new Object[]{context, url, defaultImage, width, height, imageView}, this, changeQuickRedirect, false, "432", new Class[]{Context.class, String.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, ImageView.class}, Void.TYPE).isSupported) && imageView != null) {
            if (imageService == null) {
                initService();
                if (imageService == null) {
                    // Without the service the view is left unchanged, with not even the default
                    // image set, and this report is sent on every such call.
                    LoggerFactory.getMonitorLogger().mtBizReport("BIZ_HOME_CARD", "IMAGE_SERVICE_INIT_ERROR", "", null);
                    return;
                }
            }
            // Any value starting with "http", so "https" too, goes to the service. Null, empty or
            // anything else shows the default drawable instead. The check is case-sensitive.
            if (TextUtils.isEmpty(url) || !url.startsWith("http")) {
                imageView.setImageDrawable(getLocalImage(defaultImage, context));
            } else {
                // The default drawable is used as the placeholder, while width and height
                // pass through as ints.
                imageService.loadImage(url, imageView, getLocalImage(defaultImage, context), width, height, "20000002");
            }
        }
    }

    private Drawable getLocalImage(int resID, Context context) {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{resID, context}, this, changeQuickRedirect, false, "433", new Class[]{Integer.TYPE, Context.class}, Drawable.class);
            if (proxyResult.isSupported) {
                return (Drawable) proxyResult.result;
            }
        }
        // 0 means no default image, so callers get a null placeholder, or a cleared view on the
        // local path.
        if (resID == 0) {
            return null;
        }
        Resources resources = context.getResources();
        if (resources != null) {
            try {
                // getDrawable throws Resources.NotFoundException for an unknown id; it is caught
                // and logged here, and null is returned.
                return resources.getDrawable(resID);
            } catch (Exception e) {
                LoggerFactory.getTraceLogger().warn(logTag, "Exception occurs in getLocalImage()");
            }
        }
        return null;
    }

    private void initService() {
        if (changeQuickRedirect == null || !PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "434", new Class[0], Void.TYPE).isSupported) {
            try {
                // If the lookup throws, imageService keeps its previous value; if it returns null,
                // the field becomes null.
                imageService = (MultimediaImageService) AlipayApplication.getInstance().getMicroApplicationContext().findServiceByInterface(MultimediaImageService.class.getName());
            } catch (Exception e) {
                LoggerFactory.getTraceLogger().warn(logTag, "imageService init error : " + e);
            }
        }
    }
}
