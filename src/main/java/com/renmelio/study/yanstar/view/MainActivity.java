/*
 * Home screen: shows a recommended list, answer and reply notice counts, and buttons that open the
 * other screens. onCreate wires the buttons, reads the stored book scope and user id, and asks
 * MainPresenter for the list and the counts. The presenter answers through the IMainView methods,
 * each of which posts its UI work to the main looper. Asking a question goes through the gallery
 * picker, whose result arrives in takeSuccess and opens ConfirmQuestionActivity with the image
 * path.
 */
package com.renmelio.study.yanstar.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.jph.takephoto.app.TakePhotoActivity;
import com.jph.takephoto.model.TResult;
import com.renmelio.study.yanstar.R;
import com.renmelio.study.yanstar.adapter.MainAdapter;
import com.renmelio.study.yanstar.bean.MainBean;
import com.renmelio.study.yanstar.presenter.MainPresenter;
import com.renmelio.study.yanstar.presenter.impl.IMainPresenter;
import com.renmelio.study.yanstar.utils.SharedPreferencesHelper;
import com.renmelio.study.yanstar.view.impl.IMainView;

import java.util.ArrayList;
import java.util.List;

/**
 * 主页：推荐回答列表、消息数量与各功能入口。提问时从相册选图（TakePhoto），再到确认提问页面。
 */
public class MainActivity extends TakePhotoActivity implements IMainView {

    private IMainPresenter iMainPresenter;
    private RecyclerView recyclerView;
    /**
     * The adapter is given this same list object, so loadMainListResult refills it in place before
     * setting a new adapter.
     */
    private List<MainBean> mainBeanList = new ArrayList<>();
    private Button noticeAnswer, noticeReply;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // An adapter over the still empty list is set at once, so the list has one before any
        // answer arrives.
        recyclerView.setAdapter(new MainAdapter(this, mainBeanList));

        noticeAnswer = findViewById(R.id.notice_answer);
        noticeReply = findViewById(R.id.notice_reply);
        openOnClick(noticeAnswer, NoticeAnswerActivity.class);
        openOnClick(noticeReply, NoticeReplyActivity.class);
        openOnClick(findViewById(R.id.my_questions), UserQuestionsActivity.class);
        openOnClick(findViewById(R.id.my_favorites), UserFavoritesActivity.class);
        openOnClick(findViewById(R.id.user_info), UserInfoEditActivity.class);
        openOnClick(findViewById(R.id.choose_school), ChooseSchoolActivity.class);
        findViewById(R.id.ask_question).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 从相册选择问题图片，结果在 takeSuccess 中
                getTakePhoto().onPickFromGallery();
            }
        });

        // 推荐范围：上次选择问题来源时保存的书本，没有则为全部（scope 接口中的 null）
        String scope = (String) new SharedPreferencesHelper(this, "userscope").get("book_id", "");
        // An empty string when no login was stored; it is passed to loadMainNotices as it is.
        String user_id = (String) new SharedPreferencesHelper(this, "userinfo").get("user_id", "");
        iMainPresenter = new MainPresenter(this);
        // Example: no stored book gives "", which is sent as the text "null"; a stored id "12" is
        // sent as "12".
        iMainPresenter.loadMainList(scope.isEmpty() ? "null" : scope);
        iMainPresenter.loadMainNotices(user_id);
    }

    /**
     * screen is final so the anonymous listener can capture it; each click starts a new instance
     * of that activity.
     */
    private void openOnClick(View entry, final Class<?> screen) {
        entry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, screen));
            }
        });
    }

    @Override
    public void takeSuccess(TResult result) {
        super.takeSuccess(result);
        Intent intent = new Intent(this, ConfirmQuestionActivity.class);
        // ConfirmQuestionActivity reads the picked image's original file path from the "imagePath"
        // extra.
        intent.putExtra("imagePath", result.getImage().getOriginalPath());
        startActivity(intent);
    }

    @Override
    public void loadMainListResult(final List<MainBean> mainList) {
        // The list the adapter shows changes on the main thread only.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                mainBeanList.clear();
                mainBeanList.addAll(mainList);
                recyclerView.setAdapter(new MainAdapter(MainActivity.this, mainBeanList));
            }
        });
    }

    @Override
    public void loadMainListFailMsg(String msg) {
        showMessage(msg);
    }

    @Override
    public void loadMainNoticesResult(final int noticeCount, final int replyCount) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Example: counts 3 and 0 give the labels "回答通知 3" and "回复通知 0".
                noticeAnswer.setText("回答通知 " + noticeCount);
                noticeReply.setText("回复通知 " + replyCount);
            }
        });
    }

    @Override
    public void loadMainNoticesFailMsg(String msg) {
        showMessage(msg);
    }

    /**
     * Failure messages may arrive on a network thread, so the toast is shown from the main looper.
     */
    private void showMessage(final String msg) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(MainActivity.this, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
