/*
 * Supplies a fixed list of fragments to a view pager through the support FragmentPagerAdapter. The
 * list passed to the constructor is kept by reference: getItem returns the entry at the requested
 * position and getCount returns the list size. Each method first offers the call to PatchProxy
 * when changeQuickRedirect is set, and returns that result if it is reported as supported.
 */
package com.alipay.wallethk.voucher.list.pager;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.alipay.instantrun.ChangeQuickRedirect;
import com.alipay.instantrun.PatchProxy;
import com.alipay.instantrun.PatchProxyResult;
import com.alipay.mobile.framework.MpaasClassInfo;

import java.util.List;

@MpaasClassInfo(BundleName = "android-phone-wallethk-voucher", ExportJarName = "unknown", Product = ":android-phone-wallethk-voucher", Level = "product")
public class HKFragmentPagerAdapter extends FragmentPagerAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Held by reference, not copied, so later changes the caller makes to this list show up in
     * getCount and getItem; a null list makes both throw.
     */
    private List<Fragment> fragments;

    public HKFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    public Fragment getItem(int position) {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{position}, this, changeQuickRedirect, false, "412", new Class[]{Integer.TYPE}, Fragment.class);
            if (proxyResult.isSupported) {
                return (Fragment) proxyResult.result;
            }
        }
        // A position outside 0 to size-1 throws IndexOutOfBoundsException from List.get.
        return this.fragments.get(position);
    }

    public int getCount() {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "413", new Class[0], Integer.TYPE);
            if (proxyResult.isSupported) {
                return ((Integer) proxyResult.result).intValue();
            }
        }
        return this.fragments.size();
    }
}
