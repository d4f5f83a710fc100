/*
 * Runs once per app process at start-up. It configures and initializes the video SDK client
 * singleton, then asks the push service to register this device, logging the returned token or the
 * error code and message.
 */
package com.renmelio.study.yanstar;

import android.app.Application;
import android.util.Log;

import com.easefun.polyvsdk.PolyvSDKClient;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushManager;

public class StarApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        //初始化PolyvSDK
        initPolyvClient();
        //注册推送服务
        tokenRegister();
    }


    /**
     * 对PolyvClient进行配置
     *
     */
    public void initPolyvClient() {
        // The application context is passed so the long-lived singleton holds no activity
        // reference; the configuration is set before initSetting runs.
        PolyvSDKClient client=PolyvSDKClient.getInstance();
        client.setConfig("YOUR_POLYV_CONFIG",
                "YOUR_AES_KEY", "YOUR_AES_IV", getApplicationContext());
        client.initSetting(getApplicationContext());
    }



    //APP注册


    public void tokenRegister() {
        // 申请开启推送服务
        XGPushManager.registerPush(this, new XGIOperateCallback() {
            @Override
            public void onSuccess(Object data, int flag) {
                Log.d("TPush", "注册成功，设备token为：" + data);
            }

            @Override
            public void onFail(Object data, int errCode, String msg) {
                Log.d("TPush", "注册失败，错误码：" + errCode + ",错误信息：" + msg);
            }
        });
    }
}
