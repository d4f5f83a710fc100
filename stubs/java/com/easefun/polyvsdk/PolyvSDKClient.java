// Stand-in for the Polyv video SDK's PolyvSDKClient: a singleton that keeps the configuration it
// is given and reads the device id as imei and viewer id. No network, no playback.
package com.easefun.polyvsdk;

import android.content.Context;
import android.provider.Settings;

public class PolyvSDKClient {
    private static PolyvSDKClient instance;

    private String config;
    private String aesKey;
    private String aesIv;
    private String imei;
    private String viewerId;

    private PolyvSDKClient() {
    }

    public static synchronized PolyvSDKClient getInstance() {
        if (instance == null) {
            instance = new PolyvSDKClient();
        }
        return instance;
    }

    public void setConfig(String config, String aesKey, String aesIv, Context context) {
        this.config = config;
        this.aesKey = aesKey;
        this.aesIv = aesIv;
    }

    public void initSetting(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (id == null) {
            id = "";
        }
        imei = id;
        viewerId = id;
    }

    public String getImei() {
        return imei;
    }

    public String getViewerId() {
        return viewerId;
    }

    public String getUserId() {
        return config;
    }
}
