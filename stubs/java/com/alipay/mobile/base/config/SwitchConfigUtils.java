package com.alipay.mobile.base.config;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

/**
 * Stand-in for the host's switch config: a system property of the key wins, else the properties file named by
 * system property voucher.config.file (default stubs/data/config.properties), read on each call; else null.
 */
public final class SwitchConfigUtils {
    private SwitchConfigUtils() {
    }

    public static String getConfigValue(String key) {
        String value = System.getProperty(key);
        if (value != null) {
            return value;
        }
        Properties properties = new Properties();
        try (Reader reader = new InputStreamReader(new FileInputStream(
                System.getProperty("voucher.config.file", "stubs/data/config.properties")), StandardCharsets.UTF_8)) {
            properties.load(reader);
        } catch (IOException e) {
            return null;
        }
        return properties.getProperty(key);
    }
}
