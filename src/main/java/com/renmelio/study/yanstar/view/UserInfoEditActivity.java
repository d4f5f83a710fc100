/*
 * Lets a new user pick an avatar, a nickname and a sex, then save or skip to the main screen.
 * Photo picking runs through the TakePhoto library. getTakePhoto builds a TakePhoto whose calls
 * pass through invoke for a permission check. onRequestPermissionsResult then hands the stored
 * InvokeParam back so that a waiting call can continue. The picked image's path goes into iconPath
 * and the avatar view. Saving passes the nickname, the sex code and the school to UserPresenter,
 * whose saveUserResult callback moves on to MainActivity on success.
 */
package com.renmelio.study.yanstar.view;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.app.TakePhotoActivity;
import com.jph.takephoto.app.TakePhotoImpl;
import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.InvokeParam;
import com.jph.takephoto.model.TContextWrap;
import com.jph.takephoto.model.TResult;
import com.jph.takephoto.permission.PermissionManager;
import com.jph.takephoto.permission.TakePhotoInvocationHandler;
import com.renmelio.study.yanstar.R;
import com.renmelio.study.yanstar.bean.UserBean;
import com.renmelio.study.yanstar.presenter.UserPresenter;
import com.renmelio.study.yanstar.presenter.impl.IUserPresenter;
import com.renmelio.study.yanstar.view.impl.IUserInfoView;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;

import java.io.File;
import java.util.List;

public class UserInfoEditActivity extends TakePhotoActivity implements IUserInfoView {
    /**
     * Original path of the last picked image, set in takeSuccess.
     */
    String iconPath;
    /**
     * Stored only when a permission check returns WAIT, so the pending call can resume after the
     * user answers the permission dialog.
     */
    InvokeParam invokeParam;
    TakePhoto takePhotos;
    EditText nick_input;
    TextView sex_choose;
    ImageView takePhoto,man_choose,women_choose;
    Button save_button,save_skip;
    IUserPresenter iUserPresenter;
    /**
     * Only the failure path acts. When a permission was denied for good, a settings dialog with
     * request code 103 sends the user to the system settings.
     */
    private PermissionListener listener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {

        }

        @Override
        public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
            if (AndPermission.hasAlwaysDeniedPermission(UserInfoEditActivity.this,deniedPermissions)){
                AndPermission.defaultSettingDialog(UserInfoEditActivity.this,103)
                        .setTitle("权限申请失败")
                        .setMessage("我们需要的一些权限被您拒绝或者系统发生错误申请失败，请您到设置页面手动授权，否则功能无法正常使用！")
                        .setPositiveButton("好，去设置").show();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_userinfo_edit);

        iUserPresenter = new UserPresenter(this);

        takePhoto = findViewById(R.id.avatar_image);
        takePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // takePhotos is created in getTakePhoto, and this handler relies on that having
                // run first.
                takePhotos.onPickFromGallery();
            }
        });
        nick_input = findViewById(R.id.nick_input);
        sex_choose = findViewById(R.id.sex_value);
        man_choose = findViewById(R.id.sex_man);
        man_choose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // sex_value holds the choice as text: "0" for man, "1" for woman. The chosen icon
                // gets a light blue background and the other gets 0x00FF0000, whose zero alpha
                // makes it transparent. women_choose is assigned below, but this listener only
                // reads it at click time.
                sex_choose.setText("0");
                man_choose.setBackgroundColor(Color.argb(255, 236, 245, 255));
                women_choose.setBackgroundColor(0x00FF0000);
            }
        });
        women_choose = findViewById(R.id.sex_women);
        women_choose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sex_choose.setText("1");
                man_choose.setBackgroundColor(0x00FF0000);
                women_choose.setBackgroundColor(Color.argb(255, 236, 245, 255));
            }
        });
        save_button = findViewById(R.id.save_button);
        save_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String nick = getUserNickInput();
                String sex = getUserSexChoose();
                String school = getUserSchool();

                // The presenter receives the strings exactly as typed, with no check here for an
                // empty nickname.
                iUserPresenter.saveUser(nick,sex,school);
            }
        });
        // Skip goes straight to MainActivity and closes this screen without saving.
        save_skip = findViewById(R.id.save_skip);
        save_skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goMainActivity();
            }
        });
    }

    public String getUserNickInput(){
        return nick_input.getText().toString();
    }

    public String getUserSexChoose(){
        return sex_choose.getText().toString();
    }

    public String getUserSchool(){

        // School is not collected on this screen, and this value is sent as is.
        return "";
    }

    public void goMainActivity(){
        Intent intentMain = new Intent(this,MainActivity.class);
        startActivity(intentMain);
        finish();
    }

    @Override
    public void saveUserResult(final boolean isSuccess) {
        // The presenter calls this on its worker thread, so the work below is posted to the main
        // thread, which shows the messages and moves on.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Only success leaves the screen, so after a failure the user can press save
                // again.
                if (isSuccess){
                    Toast.makeText(UserInfoEditActivity.this,"信息保存成功",Toast.LENGTH_SHORT).show();
                    goMainActivity();
                }else {
                    Toast.makeText(UserInfoEditActivity.this,"信息保存失败，可在个人中心修改",Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void saveUserFailMsg(String msg) {

    }

    @Override
    public void createUserResult(String userID) {

    }

    @Override
    public void createUserFailMsg(String FailMsg) {

    }

    @Override
    public void checkLoginResult(UserBean.User user) {

    }

    @Override
    public void checkLoginFailMsg(String FailMsg) {

    }

    /**
     * Builds a file named after the current time in milliseconds inside an avatar folder on
     * external storage. It creates the folder if needed and returns the file's URI.
     */
    private Uri getImageCropUri(){
        File cropImageFile = new File(Environment.getExternalStorageDirectory(),"/avatar/"
                + System.currentTimeMillis() + ".jpg");
        if (!cropImageFile.getParentFile().exists())
            cropImageFile.getParentFile().mkdirs();
        return Uri.fromFile(cropImageFile);
    }

    @Override
    public void takeSuccess(TResult result){
        super.takeSuccess(result);
        // The original path is kept and loaded with Glide into the avatar view.
        iconPath = result.getImage().getOriginalPath();
        Glide.with(this).load(iconPath).into(takePhoto);
    }

    @Override
    public void takeFail(TResult result, String msg) {
        super.takeFail(result, msg);
    }

    @Override
    public void takeCancel() {
        super.takeCancel();
    }

    @Override
    public TakePhoto getTakePhoto() {
        if (takePhoto==null) {
            // The proxy sends each TakePhoto call through invoke, so the permission check happens
            // before the library acts.
            takePhotos = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this,this));
        }
        // A limit of 512000 bytes caps compressed images at 500 KB. The config is applied again on
        // every call.
        CompressConfig config=new CompressConfig.Builder().setMaxSize(512000).create();
        takePhotos.onEnableCompress(config,true);
        return takePhotos;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Maps the grant results to a permission type and lets the library continue or drop the
        // call held in invokeParam.
        PermissionManager.handlePermissionsResult(this,type,invokeParam,this);
    }

    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        // The check is keyed on the TakePhoto method being called.
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        if(PermissionManager.TPermissionType.WAIT.equals(type)){
            this.invokeParam=invokeParam;
        }
        return type;
    }

    private void initPermission(){
        // Asks for camera and storage-write access under request code 100.
        AndPermission.with(this).requestCode(100).permission(Manifest.permission.CAMERA,Manifest.permission.WRITE_EXTERNAL_STORAGE).send();
    }
}
