package com.alipay.mobile.base.config;

/** Stand-in for the host's config service: reads the same settings as {@link SwitchConfigUtils}. */
public class ConfigService {
    public String getConfig(String key) {
        return SwitchConfigUtils.getConfigValue(key);
    }
}
