/*
 * Shows an upgrade screen whose title and optional ad banner come from the launching intent's
 * "title" and "banner_space_code" extras. setContentView must run before the findViewById calls,
 * or they return null. Button clicks go to an UpgradeButtonListener that receives this activity.
 */
package com.alipay.wallethk.voucher.upgrade;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.alipay.android.hackbyte.ClassVerifier;
import com.alipay.android.phone.businesscommon.advertisement.ui.APAdvertisementView;
import com.alipay.mobile.antui.basic.AUTitleBar;
import com.alipay.mobile.framework.app.ui.BaseActivity;
import com.alipay.wallethk.voucher.R;

public class UpgradeActivity extends BaseActivity {
    private AUTitleBar titleBar;
    private APAdvertisementView adBannerView;
    private View upgradeButton;
    private View upgradePage;

    public UpgradeActivity() {
        if (Boolean.FALSE) {
            ClassVerifier.class.toString();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String title = getIntent().getStringExtra("title");
        String bannerSpaceCode = getIntent().getStringExtra("banner_space_code");

        setContentView(R.layout.activity_upgrade);

        titleBar = findViewById(R.id.title_bar);
        titleBar.setTitleText(title, 0, 0);

        adBannerView = findViewById(R.id.ad_banner_view);
        // A missing or empty space code hides the banner with GONE, so it takes no layout space,
        // instead of loading an ad.
        if (TextUtils.isEmpty(bannerSpaceCode)) {
            adBannerView.setVisibility(View.GONE);
        } else {
            adBannerView.updateSpaceCode(bannerSpaceCode);
        }

        upgradePage = findViewById(R.id.upgrade_page);
        // Set to VISIBLE here whatever visibility the layout file gives the page.
        upgradePage.setVisibility(View.VISIBLE);

        upgradeButton = findViewById(R.id.btn_upgrade);
        upgradeButton.setOnClickListener(new UpgradeButtonListener(this));
    }
}
