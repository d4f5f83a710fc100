/*
 * Lists reply notices for the signed-in user and opens a chat for the tapped one. The user id from
 * the userinfo preferences goes to a NoticePresenter, whose loadNoticeReplyList(List) callback
 * refills the shared list on the main thread. When the chat returns RESULT_OK for request 10, a
 * read toast is shown and the list reloads. The toolbar up arrow brings MainActivity forward.
 */
package com.renmelio.study.yanstar.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import com.renmelio.study.yanstar.R;
import com.renmelio.study.yanstar.adapter.NoticeAdapter;
import com.renmelio.study.yanstar.bean.AnswerBean;
import com.renmelio.study.yanstar.bean.CommentBean;
import com.renmelio.study.yanstar.bean.NoticeBean;
import com.renmelio.study.yanstar.presenter.NoticePresenter;
import com.renmelio.study.yanstar.presenter.impl.INoticePresenter;
import com.renmelio.study.yanstar.utils.SharedPreferencesHelper;
import com.renmelio.study.yanstar.view.impl.IUserNoticesView;

import java.util.ArrayList;
import java.util.List;

public class NoticeReplyActivity extends AppCompatActivity implements IUserNoticesView {

    private RecyclerView recyclerView;
    private NoticeAdapter noticeAdapter;
    /**
     * This list backs the adapter and is the click handler's source, and it is only modified
     * inside the main-thread runnable.
     */
    private List<NoticeBean.Notice> noticeBeanList = new ArrayList<>();
    private INoticePresenter iNoticePresenter;
    private String user_id;
    private SharedPreferencesHelper sharedPreferencesHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_reply);
        initView();
    }

    private void initView() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar(); //activity的标题栏
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true); //使左面的返回箭头显示出来
            actionBar.setHomeAsUpIndicator(R.drawable.ic_back); //更换按钮图标
        }

        sharedPreferencesHelper = new SharedPreferencesHelper(this, "userinfo");
        user_id = (String) sharedPreferencesHelper.get("user_id", "");

        // Loading starts before the RecyclerView exists. That works because the callback defers
        // its view work to the main looper, which runs after onCreate finishes. An unset user id
        // arrives here as an empty string.
        iNoticePresenter = new NoticePresenter(this);
        loadNoticeReplyList(user_id);

        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);//使RecyclerView保持固定的大小
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);//创建LinearLayoutManager对象,RecyclerView.VERTICAL 默认
        recyclerView.setLayoutManager(layoutManager);//设置RecyclerView 布局
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));//设置Item之间间隔样式
        noticeAdapter = new NoticeAdapter(this, noticeBeanList);
        recyclerView.setAdapter(noticeAdapter); //添加适配器
        noticeAdapter.setOnItemClickListener(new NoticeAdapter.ClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                NoticeBean.Notice notice = noticeBeanList.get(position);
                // A null entry is skipped, so tapping it opens nothing.
                if (null != notice) {
                    String id = notice.getAnswer_user_id();
                    String nick = notice.getAnswer_user_nick();
                    String avatar = notice.getAnswer_user_avatar();
                    String nId = notice.getNotice_id();
                    String qId = notice.getNotice_question_id();
                    String msg = notice.getNotice_content();
                    // Passes the answering user's id, nick and avatar plus the notice id, question
                    // id and content as separate extras. The chat result returns under request
                    // code 10.
                    Intent intent = new Intent(NoticeReplyActivity.this, ChatActivity.class);
                    intent.putExtra("id", id);
                    intent.putExtra("nick", nick);
                    intent.putExtra("avatar", avatar);
                    intent.putExtra("nid", nId);
                    intent.putExtra("qid", qId);
                    intent.putExtra("content", msg);
                    startActivityForResult(intent, 10);
                }
            }

            @Override
            public void onItemLongClick(int position, View v) {
                Toast.makeText(NoticeReplyActivity.this, "你按着我干嘛呢", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10 && resultCode == RESULT_OK) {
            // A RESULT_OK from the chat is taken to mean the notice was read; any other result
            // keeps the list unchanged.
            Toast.makeText(NoticeReplyActivity.this, "消息已读", Toast.LENGTH_LONG).show();
            loadNoticeReplyList(user_id);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Unlike the answer screen, no result is set and no result is expected back. CLEAR_TOP
            // closes this screen only if MainActivity is already below it in the task. True is
            // returned for every menu item.
            Intent intent = new Intent(NoticeReplyActivity.this, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
        return true;
    }

    /**
     * Starts a load; the list arrives through the List overload below rather than as a return
     * value.
     */
    public void loadNoticeReplyList(String user_id){
        iNoticePresenter.loadNoticeReplyList(user_id);
    }

    @Override
    public void loadNoticeReplyList(final List<NoticeBean.Notice> noticeList) {
        // A null list leaves the notices as they are. The list the adapter shows changes on the
        // main thread only.
        if (noticeList != null) {
            //使用主线程的handler,在主线程中修改UI
            Handler mHandler = new Handler(Looper.getMainLooper());
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Refilling the same list object keeps the click handler's positions in step
                    // with what is shown. An empty result clears the screen, and a null one is
                    // ignored.
                    noticeBeanList.clear();
                    noticeBeanList.addAll(noticeList);
                    noticeAdapter = new NoticeAdapter(NoticeReplyActivity.this, noticeBeanList);
                    noticeAdapter.notifyDataSetChanged();
                    recyclerView.setAdapter(noticeAdapter);
                }
            });
        }
    }

    /**
     * A failed load keeps whatever is already shown and reports nothing.
     */
    @Override
    public void loadNoticeReplyListFail(String msg) {

    }

    /**
     * These callbacks serve other notice screens and are no-ops here.
     */
    @Override
    public void loadNoticeQuestionInfo(String qImage) {

    }

    @Override
    public void loadNoticeAnswerInfo(AnswerBean.Answer answer) {

    }

    @Override
    public void loadNoticeAnswerList(List<NoticeBean.Notice> noticeList) {

    }

    @Override
    public void loadNoticeAnswerListFail(String msg) {

    }

    @Override
    public void loadNoticeCommentList(List<CommentBean.Comment> commentList) {

    }

    @Override
    public void loadNoticeCommentFail(String msg) {

    }

    @Override
    public void noticeUpdateByIdSuccess(boolean result) {

    }

    @Override
    public void noticeUpdateByIdFail(String msg) {

    }
}
