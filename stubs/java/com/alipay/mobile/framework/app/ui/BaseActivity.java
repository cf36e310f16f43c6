package com.alipay.mobile.framework.app.ui;

import android.app.Activity;
import android.content.Intent;

import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.MicroApplicationContext;
import com.alipay.mobile.framework.app.ActivityApplication;

/** Stand-in for the host's base activity: service lookup and the app that started this activity. */
public class BaseActivity extends Activity {
    public <T> T findServiceByInterface(String name) {
        return LauncherApplicationAgent.getInstance().getMicroApplicationContext().findServiceByInterface(name);
    }

    public ActivityApplication getActivityApplication() {
        Intent intent = getIntent();
        String appId = intent == null ? null : intent.getStringExtra(MicroApplicationContext.EXTRA_APP_ID);
        return appId == null ? null : LauncherApplicationAgent.getInstance().getMicroApplicationContext().findAppById(appId);
    }

    /** An activity started from here belongs to this activity's app. */
    @Override
    public void startActivity(Intent intent) {
        intent.putExtra(MicroApplicationContext.EXTRA_APP_ID, getIntent().getStringExtra(MicroApplicationContext.EXTRA_APP_ID));
        super.startActivity(intent);
    }
}
