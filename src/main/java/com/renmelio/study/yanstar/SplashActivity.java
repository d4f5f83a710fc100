/*
 * Shows a splash image picked by hour of day, then after three seconds opens either the main
 * screen or the invitation screen. onCreate reads the stored login flag and posts one delayed
 * message to a Handler. The Handler callback maps the message code to goHome or goInvitation, each
 * of which starts the next activity and finishes the splash. onDestroy clears the Handler queue so
 * a destroyed splash never launches anything.
 */
package com.renmelio.study.yanstar;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;

import com.renmelio.study.yanstar.utils.SharedPreferencesHelper;
import com.renmelio.study.yanstar.view.InvitationActivity;
import com.renmelio.study.yanstar.view.MainActivity;

import java.util.Calendar;

/*
 * 开启引导页前
 * 需要判断用户是否已经注册登录
 * 未注册或者未登录
 * 跳转至登录注册界面
 * 已经登录直接跳转至主页面
 */

public class SplashActivity extends AppCompatActivity {
    public static final String SHAREDPREFERENCES_NAME = "userinfo";// 存储用户信息文件名称
    SharedPreferencesHelper sharedPreferencesHelper;
    ImageView loadImg;

    // 是否登录
    boolean isLogin = false;

    // 延迟3秒
    private static final long SPLASH_DELAY_MILLIS = 3000;

    // 跳转到主页
    private static final int GO_HOME = 1000;

    // 跳转到登录页
    private static final int GO_INVITATION = 1001;

    // 用于操作线程
    Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Unknown message codes match no case and are still reported as handled, because the
            // callback returns true.
            switch (msg.what) {
                case GO_HOME:
                    goHome();
                    break;
                case GO_INVITATION:
                    goInvitation();
                    break;
            }

            return true;
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        init();//判断用户是否登录以及跳转界面

        //背景图 早中晚自动加载分时背景图
        autoLoadBackgroundImage();
    }

    //背景图 早中晚自动加载分时背景图
    private void autoLoadBackgroundImage() {
        loadImg = this.findViewById(R.id.splash_image);
        Calendar c = Calendar.getInstance();
        int curTime = c.get(Calendar.HOUR_OF_DAY); //小时
        // Hours 6 to 17 get the morning image; hours 18 to 23 and 0 to 5 get the night image, so
        // 19 or 3 both show the night one.
        if (curTime >= 6 && curTime < 18) {
            loadImg.setImageResource(R.drawable.invitation_bg_mor); //界面背景图
        } else if (curTime >= 18 && curTime < 24) {
            loadImg.setImageResource(R.drawable.invitation_bg_nig);
        } else {
            loadImg.setImageResource(R.drawable.invitation_bg_nig);
        }
    }

    //判断用户是否登录以及跳转界面
    private void init() {
        sharedPreferencesHelper = new SharedPreferencesHelper(this, SHAREDPREFERENCES_NAME);

        // The stored value is cast to boolean; a missing key yields the default false, which sends
        // the user to the invitation screen.
        isLogin = (boolean) sharedPreferencesHelper.get("is_login", false);
        System.out.println("用户是否登录：" + isLogin);
        // 是否登录跳转判断
        if (isLogin) {// 如果登录发送3秒延迟消息进入主页面
            mHandler.sendEmptyMessageDelayed(GO_HOME, SPLASH_DELAY_MILLIS);
        } else {// 未登录进入登录页面
            mHandler.sendEmptyMessageDelayed(GO_INVITATION, SPLASH_DELAY_MILLIS);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Back during the splash destroys it; the pending move must not open the next screen.
        mHandler.removeCallbacksAndMessages(null);
    }

    // 跳转到主页
    private void goHome() {
        Intent intent = new Intent(SplashActivity.this, MainActivity.class);
        startActivity(intent);
        // finish removes the splash from the back stack, so Back from the main screen does not
        // return here.
        finish();
    }

    // 跳转到登录页
    private void goInvitation() {
        Intent intent = new Intent(SplashActivity.this, InvitationActivity.class);
        startActivity(intent);
        finish();
    }
}
