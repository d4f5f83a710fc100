/*
 * Login screen: it checks that the account and password fields are filled, remembers the account
 * name in the "userinfo" preferences store, and asks UserPresenter to verify the credentials. The
 * presenter answers through checkLoginResult, which moves to the main thread. A non-null user is
 * stored as id, nickname, avatar and an is_login flag, and then MainActivity replaces this screen;
 * null shows an error toast. onCreate also fills the account field from the stored name, so a
 * returning user only types the password.
 */
package com.renmelio.study.yanstar.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.renmelio.study.yanstar.R;
import com.renmelio.study.yanstar.bean.UserBean;
import com.renmelio.study.yanstar.presenter.UserPresenter;
import com.renmelio.study.yanstar.presenter.impl.IUserPresenter;
import com.renmelio.study.yanstar.utils.SharedPreferencesHelper;
import com.renmelio.study.yanstar.view.impl.IUserInfoView;
import com.onurkagan.ksnack_lib.MinimalKSnack.MinimalKSnack;

public class UserLoginActivity extends AppCompatActivity implements IUserInfoView {

    IUserPresenter iUserPresenter;
    /**
     * This is assigned near the end of onCreate. The click listener only runs when tapped, which
     * is after onCreate has returned, so the helper is already set by then.
     */
    SharedPreferencesHelper sharedPreferencesHelper;
    MinimalKSnack minimalKSnack;

    UserBean.User userInfo = null;

    EditText name_input;
    EditText pass_input;
    Button login;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_login);
        // 创建用户接口的presenter
        iUserPresenter = new UserPresenter(this);
        // 提示框
        minimalKSnack = new MinimalKSnack(this);

        /**
         * 页面绑定
         * */
        name_input = this.findViewById(R.id.name_input);
        pass_input = this.findViewById(R.id.password_input);
        login = this.findViewById(R.id.login);
        // 登录的监听事件
        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String user_name = getUserNameInput();
                String user_pass = getUserPassInput();
                // The checks run in order, so only the first empty field is reported, and the
                // presenter is called only when both are filled. The raw text is tested with
                // isEmpty, so input made only of spaces still counts as filled.
                if(user_name.isEmpty()){
                    minimalKSnack.setMessage("账号还没有输入").setStyle(3)
                            .setBackgroundColor(R.color.error_stroke_color).setDuration(3000).show();
                    // 光标定位
                    name_input.setFocusable(true);
                    name_input.setFocusableInTouchMode(true);
                }else if(user_pass.isEmpty()){
                    minimalKSnack.setMessage("密码还没有输入").setStyle(3)
                            .setBackgroundColor(R.color.error_stroke_color).setDuration(3000).show();
                }else{
                    minimalKSnack.setMessage("正在登录").setStyle(2)
                            .setBackgroundColor(R.color.main_green_stroke_color).setDuration(4000).show();
                    // 把用户名存到本地
                    sharedPreferencesHelper.put("user_name", user_name);
                    // 进行登录的验证
                    iUserPresenter.checkLogin(user_name, user_pass);
                }

            }
        });

        // 本地用户名的读取
        sharedPreferencesHelper = new SharedPreferencesHelper(this, "userinfo");
        // The "" default makes a first launch skip the pre-fill. The cast relies on the value
        // having been stored as a String by the put in the click handler.
        String uname = (String) sharedPreferencesHelper.get("user_name", "");
        if(!uname.isEmpty()){
            name_input.setText(uname);
            pass_input.setFocusable(true);
            pass_input.setFocusableInTouchMode(true);
        }

    }

    /**
     * 页面跳转
     * */
    public void goMainActivity(){
        Intent intentMain = new Intent(this, MainActivity.class);
        startActivity(intentMain);
        // finish removes the login screen from the back stack, so pressing back in MainActivity
        // does not return here.
        finish();
    }
    /**
     * 获取表单的账号
     * */
    public String getUserNameInput(){
        return name_input.getText().toString();
    }
    /**
     * 获取表单的密码
     * */
    public String getUserPassInput(){
        return pass_input.getText().toString();
    }

    @Override
    public void checkLoginResult(final UserBean.User userInfo) {
        // The presenter calls this on its worker thread, so the work below is posted to the main
        // thread, which shows the messages and moves on.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                System.out.println(userInfo);
                // The error toast treats null as a wrong account or password, and only a non-null
                // user is stored.
                if(userInfo != null) {
                    // 存储用户信息
                    sharedPreferencesHelper.put("user_id", userInfo.getUser_id());  // 用户id
                    sharedPreferencesHelper.put("user_nick", userInfo.getUser_nick());  // 用户昵称
                    sharedPreferencesHelper.put("user_avatar", userInfo.getUser_avatar());  // 用户头像
                    // All four values are written to the "userinfo" store before goMainActivity
                    // runs.
                    sharedPreferencesHelper.put("is_login", true);  // 用户的登陆状态
                    Toast.makeText(UserLoginActivity.this, "登录成功", Toast.LENGTH_SHORT).show();
                    goMainActivity();
                }else{
                    Toast.makeText(UserLoginActivity.this, "账号或密码错误，请检查", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void checkLoginFailMsg(String msg) {

    }

    @Override
    public void createUserResult(String userID) {

    }

    @Override
    public void createUserFailMsg(String msg) {

    }

    @Override
    public void saveUserResult(boolean result) {

    }

    @Override
    public void saveUserFailMsg(String msg) {

    }

}
