/*
 * Lets the user confirm a picked question image, choose where the question comes from, and submit
 * it. onCreate previews the image path from the Intent and starts an asynchronous compression.
 * When compression succeeds, the compressed file replaces the preview and its path is stored. The
 * scope is chosen on ChooseQuestionActivity, whose result fills currentScopeID and the label. The
 * submit button applies a five-second click guard and checks the stored user id and the scope,
 * then shows a wait dialog and calls save. save hands the compressed path, or the original while
 * none exists, to the question presenter, and createQuestionResult shows a dialog whose buttons
 * close the screen.
 */
package com.renmelio.study.yanstar.view;

import android.app.ActivityOptions;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.kongzue.dialog.v2.SelectDialog;
import com.kongzue.dialog.v2.WaitDialog;
import com.renmelio.study.yanstar.R;
import com.renmelio.study.yanstar.presenter.QuestionPresenter;
import com.renmelio.study.yanstar.presenter.impl.IQuestionPresenter;
import com.renmelio.study.yanstar.utils.SharedPreferencesHelper;
import com.renmelio.study.yanstar.view.impl.IConfirmQuestionView;

import java.io.File;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class ConfirmQuestionActivity extends AppCompatActivity implements IConfirmQuestionView{
    /**
     * Minimum gap in milliseconds between two accepted submit clicks.
     */
    private static final int Fast_Click_Delay_Time = 5000;

    SharedPreferencesHelper sharedPreferencesHelper;

    View contentView;
    private ImageView back;
    private RelativeLayout scope_choose;
    private ImageView imageView;
    private TextView scope_title;
    private TextView save_button;
    private TextView current_scope_title;

    IQuestionPresenter iQuestionPresenter;

    String imagePath = "";
    String currentScopeID = "";
    String currentQuestionImagePath = "";

    /**
     * Starts at 0, so the first click always passes the guard, since the current time is far above
     * 5000 ms.
     */
    private long lastClickTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView = LayoutInflater.from(this).inflate(R.layout.activity_confirm_question,null);
        sharedPreferencesHelper = new SharedPreferencesHelper(ConfirmQuestionActivity.this, "userinfo");
        setContentView(contentView);

        // 初始化问题提交Presenter
        iQuestionPresenter = new QuestionPresenter(this);

        imageView=findViewById(R.id.current_question_image);
        // Even after compression succeeds, the image click still opens this original path, while
        // the preview and the upload switch to the compressed file.
        imagePath=getIntent().getStringExtra("imagePath");
        Glide.with(this).load(imagePath).into(imageView);
        // 调用问题图片压缩
        File f = new File(imagePath);
        compressWithImage(f);

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ConfirmQuestionActivity.this,PhotoActivity.class);
                // 传递需要显示的图片地址
                intent.putExtra("image", imagePath);
                // 设置动画过渡
                startActivity(intent,
                        ActivityOptions. makeSceneTransitionAnimation(ConfirmQuestionActivity.this, v, "sharedView").toBundle());
            }
        });

        back=findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 点击返回按钮，触发返回
                ConfirmQuestionActivity.this.finish();
            }
        });

        scope_title=findViewById(R.id.current_question_scope_label);

        scope_choose=findViewById(R.id.scope_choose);
        scope_choose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ConfirmQuestionActivity.this,ChooseQuestionActivity.class);
                startActivityForResult(intent,3);
            }
        });

        save_button=findViewById(R.id.save_button);
        save_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: an accepted click at t=10000 ms sets lastClickTime. A click at 13000 ms
                // gives 3000 < 5000 and only shows the toast, while one at 15000 ms passes. The
                // time is stored before the login and scope checks, so a click rejected by them
                // also blocks the next five seconds.
                if (System.currentTimeMillis() - lastClickTime < Fast_Click_Delay_Time) {
                    // 快速点击
                    Toast.makeText(ConfirmQuestionActivity.this, "不要心急哟~", Toast.LENGTH_LONG).show();
                } else {
                    lastClickTime = System.currentTimeMillis();
                    // 获取用户信息
                    String user_id = (String) sharedPreferencesHelper.get("user_id", "");
                    if (user_id.isEmpty()) {
                        Toast.makeText(ConfirmQuestionActivity.this, "登录授权过期，需要重新登录 :)", Toast.LENGTH_LONG).show();
                    } else if (currentScopeID.isEmpty()) {
                        // 进行参数检查
                        Toast.makeText(ConfirmQuestionActivity.this, "这个问题的来源不要忘记哟", Toast.LENGTH_LONG).show();
                    } else {
                        // 显示等待对话框
                        WaitDialog.show(ConfirmQuestionActivity.this, "正在发表问题中 ...");
                        // 调用创建问题方法
                        save(user_id, currentScopeID);
                    }
                }
            }
        });
        // Bound to the same view id as scope_title, so both fields point at one label.
        // onActivityResult writes the chosen scope title through this field.
        current_scope_title = findViewById(R.id.current_question_scope_label);

    }

    /**
     * 调用问题图片压缩
     * @param file
     */
    private void compressWithImage(File file){
        // launch() starts the compression asynchronously and nothing waits for it. If the user
        // submits before onSuccess, the original file is uploaded.
        Luban.with(this).load(file).setCompressListener(new OnCompressListener() {
            @Override
            public void onStart() {
                Toast.makeText(ConfirmQuestionActivity.this, "正在压缩提问图片", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onSuccess(File file) {
                Log.i("QuestionImagePath", file.getAbsolutePath());
                // This is the path save prefers; it stays empty if compression never succeeds.
                currentQuestionImagePath = file.getAbsolutePath();
                Glide.with(ConfirmQuestionActivity.this).load(file).into(imageView);
                Toast.makeText(ConfirmQuestionActivity.this, "压缩完成", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onError(Throwable e) {

            }
        }).launch();
    }

    /**
     * 用于接收选中的问题来源
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        System.out.println(requestCode+"  "+resultCode);
        if(requestCode == 3 && resultCode == RESULT_OK){
            String msg = "选择问题来源";
            Bundle bundle = data.getExtras();
            // Without extras, the label is reset to the default prompt and currentScopeID keeps
            // its previous value.
            if(bundle != null){
                String scope_id = bundle.getString("scope_id");
                msg = bundle.getString("scope_title");
                currentScopeID = scope_id;
            }
            current_scope_title.setText(msg);
        }
    }

    @Override
    public void save(String userid, String scopeid) {
        // Example: once compression has finished, currentQuestionImagePath names the compressed
        // file and that file is sent. While it is still empty, the original imagePath is sent
        // instead.
        if(currentQuestionImagePath.isEmpty()){
            iQuestionPresenter.createQuestion(userid, scopeid, imagePath);
        }else {
            iQuestionPresenter.createQuestion(userid, scopeid, currentQuestionImagePath);
        }
    }

    /**
     * 问题创建结果
     * @param result
     * @param msg
     */
    @Override
    public void createQuestionResult(final boolean result, final String msg) {
        // The presenter calls this on its worker thread, so the work below is posted to the main
        // thread, which shows the dialog. Every dialog button closes the screen, whatever the
        // result.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // The two branches differ only in the second button's label. msg from the
                // presenter is shown as given.
                if(result){
                    SelectDialog.show(ConfirmQuestionActivity.this,
                            "提示", msg, "知道了",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    ConfirmQuestionActivity.this.finish();
                                }
                            }, "返回首页", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    ConfirmQuestionActivity.this.finish();
                                }
                            });
                }else {
                    SelectDialog.show(ConfirmQuestionActivity.this,
                            "提示", msg, "知道了",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    ConfirmQuestionActivity.this.finish();
                                }
                            }, "取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    ConfirmQuestionActivity.this.finish();
                                }
                            });
                }
            }
        });
    }
}
