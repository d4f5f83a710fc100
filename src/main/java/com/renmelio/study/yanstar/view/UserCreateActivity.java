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
import com.renmelio.study.yanstar.view.impl.IUserInfoView;
import com.onurkagan.ksnack_lib.MinimalKSnack.MinimalKSnack;

/**
 * Account creation screen. It checks the name and password, asks the presenter to create the user,
 * then leaves for another screen.
 */
public class UserCreateActivity extends AppCompatActivity implements IUserInfoView{

    EditText name_input,pass_input;
    Button link_userinfo,next_button;
    IUserPresenter iUserPresenter;
    MinimalKSnack minimalKSnack;
    /**
     * The skipType of the last request, followed once createUserResult reports the account created.
     */
    int skipType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_user);
        iUserPresenter = new UserPresenter(this);
        minimalKSnack = new MinimalKSnack(this);
        name_input = findViewById(R.id.name_input);
        pass_input = findViewById(R.id.password_input);
        link_userinfo = findViewById(R.id.link_userinfo);
        // This link opens the edit screen directly, without validating or creating anything.
        link_userinfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goUserEditActivity();
            }
        });
        next_button = findViewById(R.id.next_button);
        next_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /*
                **选择跳转方式
                **1为跳转至用户编辑
                **2为跳转至主页面
                */
                skipActivityWay(2);
            }
        });
    }

    /**
     * Once the account is created, skipType 1 opens the user edit screen and 2 opens the main
     * screen. Any other value sends the request and stays here.
     */
    public void skipActivityWay(int skipType){
        String user_name = getUserNameInput();
        String user_pass = getUserPassInput();

        // Name is checked before password, and only the first missing field is reported. Input is
        // not trimmed, so a name of spaces passes.
        if (user_name.isEmpty()){
            minimalKSnack.setMessage("账号还没有输入").setStyle(3).setBackgroundColor(R.color.error_stroke_color).setDuration(3000).show();
            name_input.requestFocus();
        }else if (user_pass.isEmpty()){
            minimalKSnack.setMessage("密码还没有输入").setStyle(3).setBackgroundColor(R.color.error_stroke_color).setDuration(3000).show();
        }else {
            minimalKSnack.setMessage("正在保存账户信息").setStyle(2).setBackgroundColor(R.color.main_green_stroke_color).setDuration(4000).show();
            // Navigation waits for createUserResult. Each go method also finishes this activity.
            this.skipType = skipType;
            iUserPresenter.createUser(user_name,user_pass);
        }
    }

    public void goMainActivity(){
        Intent intentMain = new Intent(this,MainActivity.class);
        startActivity(intentMain);
        finish();
    }

    public void goUserEditActivity(){
        Intent intent = new Intent(this,UserInfoEditActivity.class);
        startActivity(intent);
        finish();
    }

    public String getUserNameInput(){
        return name_input.getText().toString();
    }

    public String getUserPassInput(){
        return pass_input.getText().toString();
    }

    @Override
    public void createUserResult(final String userID) {
        // The presenter calls this on its worker thread, so the work below is posted to the main
        // thread, which shows the messages and moves on.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // An empty userID takes the success branch and opens the screen skipType names. A
                // non-empty one shows the failure toast and stays.
                if (userID.isEmpty()){
                    Toast.makeText(UserCreateActivity.this,"账户创建成功",Toast.LENGTH_SHORT).show();
                    if (skipType==1){
                        goUserEditActivity();
                    }
                    if (skipType==2){
                        goMainActivity();
                    }
                }else {
                    Toast.makeText(UserCreateActivity.this,"账户创建失败，邀请码不会失效",Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void createUserFailMsg(String FailMsg) {

    }

    @Override
    public void saveUserResult(boolean isSuccess) {

    }

    @Override
    public void saveUserFailMsg(final String FailMsg) {
        // The model reports a failed creation (network, status) here, on the presenter's worker
        // thread; the user stays on this screen and is told.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(UserCreateActivity.this, FailMsg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void checkLoginResult(UserBean.User user) {

    }

    @Override
    public void checkLoginFailMsg(String FailMsg) {

    }
}
