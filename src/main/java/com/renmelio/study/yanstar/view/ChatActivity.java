/*
 * Shows one teacher answer to a question, reached from a notice, together with its comment thread
 * and a box for adding a reply. initView reads the ids from the launching Intent, then asks
 * NoticePresenter for the question image, the answer and the notice's read-status change. The
 * answer callback stores answer_id and only then requests the comment list, so comments wait on
 * the answer. Callbacks may arrive off the main thread, so each one posts its view work to the
 * main Looper. A sent reply goes through AnswerCommentPresenter, and its result reloads the
 * comments into an emptied list; both exits set RESULT_OK before finishing.
 */
package com.renmelio.study.yanstar.view;

import android.app.ActivityOptions;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.renmelio.study.yanstar.Constants;
import com.renmelio.study.yanstar.R;
import com.renmelio.study.yanstar.adapter.CommentAdapter;
import com.renmelio.study.yanstar.bean.AnswerBean;
import com.renmelio.study.yanstar.bean.CommentBean;
import com.renmelio.study.yanstar.bean.NoticeBean;
import com.renmelio.study.yanstar.presenter.AnswerCommentPresenter;
import com.renmelio.study.yanstar.presenter.NoticePresenter;
import com.renmelio.study.yanstar.presenter.impl.IAnswerCommentPresenter;
import com.renmelio.study.yanstar.presenter.impl.INoticePresenter;
import com.renmelio.study.yanstar.utils.SharedPreferencesHelper;
import com.renmelio.study.yanstar.view.impl.IAnswerCommentView;
import com.renmelio.study.yanstar.view.impl.IUserNoticesView;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：创建回复界面Activity
 */
public class ChatActivity extends AppCompatActivity implements IUserNoticesView , IAnswerCommentView {
    private ImageView question_image;
    private ImageView answer_image;
    private ImageView answer_play; // "answer_type" : 1增加显示answer_text字段，2时增加显示answer_image字段，4时增加显示answer_video_id字段
    private TextView answer_text;
    private RecyclerView recyclerView;
    private CommentAdapter commentAdapter;
    /**
     * Backing list shared with whichever CommentAdapter is current; callbacks append to it and
     * createAnswerCommentResult empties it, both on the main thread.
     */
    private List<CommentBean.Comment> commentsList = new ArrayList<>();
    private TextView replyInput; // 回复输入框
    private Button replySend; // 回复发送按钮
    private INoticePresenter iNoticePresenter;
    private IAnswerCommentPresenter iAnswerCommentPresenter;
    private SharedPreferencesHelper sharedPreferencesHelper;
    private String techId = ""; // 指导老师id
    private String techNick = ""; // 指导老师昵称
    private String techAvatar = ""; // 指导老师头像
    private String noticeContent = ""; // 消息通知内容
    private String questionId = ""; // 对应指导老师题目id
    private String noticeId = ""; // 对应消息通知id
    /**
     * Holds the full-size question image URL for PhotoActivity, while the on-screen view loads the
     * thumbnail form of it.
     */
    private String temp_question_image = ""; // (问题)全局图片渲染地址
    private String temp_answer_image = ""; // (回答)全局图片渲染地址
    private String user_id = ""; // 当前登陆用户id，用于评论渲染
    /**
     * Stays empty until loadNoticeAnswerInfo receives a non-null answer; the comment list request
     * and any sent reply use whatever value it holds at that moment.
     */
    private String answer_id = ""; // 获取到的指导老师回复对应id
    /**
     * Set from the answer before the UI post; the answer_image click handler reads it to choose
     * between opening the photo and playing the video, and does nothing for any other value.
     */
    private int answer_type = 0;
    private String answer_createtime = ""; // 回复时间
    /**
     * Filled only for video answers; while it is empty, tapping the answer image shows a toast
     * instead of starting VideoPlayerActivity.
     */
    private String answer_video_id = ""; // 视频id

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        // Installing the toolbar as the action bar makes its up arrow arrive in
        // onOptionsItemSelected as android.R.id.home.
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if(actionBar != null){
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeAsUpIndicator(R.drawable.ic_back);
            actionBar.setTitle("查看详情");
        }
        initView();
    }

    /**
     * 初始化view组件
     */
    public void initView(){
        // Both presenters receive this activity as their view, which is how their results come
        // back through the interface methods further down.
        iNoticePresenter = new NoticePresenter(this);
        iAnswerCommentPresenter = new AnswerCommentPresenter(this);
        sharedPreferencesHelper = new SharedPreferencesHelper(this,"userinfo");
        // Read before the adapter is built because CommentAdapter receives it, and it becomes the
        // author id of any reply sent from this screen.
        user_id = (String) sharedPreferencesHelper.get("user_id",""); // 当前登陆用户id，用于评论渲染
        // getStringExtra returns null for any extra the caller did not put, which replaces the
        // empty-string defaults above.
        techId = getIntent().getStringExtra("id");
        techNick = getIntent().getStringExtra("nick");
        techAvatar = getIntent().getStringExtra("avatar");
        noticeId = getIntent().getStringExtra("nid");
        questionId = getIntent().getStringExtra("qid");
        noticeContent = getIntent().getStringExtra("content");

        question_image = findViewById(R.id.question_image);
        question_image.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent intent = new Intent(ChatActivity.this, PhotoActivity.class);
                intent.putExtra("image",temp_question_image);
                // The tapped view is passed under the name sharedView so the scene transition can
                // animate it into the new activity.
                startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(ChatActivity.this,view,"sharedView").toBundle());
            }
        });

        answer_image = findViewById(R.id.answer_image);
        answer_image.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if(answer_type == Constants.MainViewType.ANSWER_TYPE_WORD_AND_IMAGES){ // 图片
                    Intent intent = new Intent(ChatActivity.this, PhotoActivity.class);
                    intent.putExtra("image",temp_answer_image);
                    startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(ChatActivity.this,view,"sharedView").toBundle());
                }else if(answer_type == Constants.MainViewType.ANSWER_TYPE_WORD_AND_VIDEO){ // 视频
                    if(!answer_video_id.isEmpty()){
                        Intent intent = new Intent(ChatActivity.this, VideoPlayerActivity.class);
                        intent.putExtra("vid",answer_video_id);
                        startActivity(intent);
                    }else{
                        Toast.makeText(ChatActivity.this,"无法获取到回答内容，稍后再试",Toast.LENGTH_LONG).show();
                    }
                }
            }
        });

        answer_text = findViewById(R.id.answer_text);
        answer_play = findViewById(R.id.answer_play);

        // These requests may run before recyclerView and commentAdapter are assigned below,
        // because every callback posts its UI work to the main Looper, and a post made during
        // onCreate runs only after onCreate returns.
        initQuestionInfo(questionId); // 获取问题图片
        initAnswerInfo(questionId,techId); // 获取到问题对应的老师回复信息 (包含回答图片/回答视频)(带有回答id)
        updateNoticeStatusWithId(noticeId); // 修改消息通知已读状态
        // 评论列表
        recyclerView = findViewById(R.id.comment_list_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // This first adapter shows the still-empty list; loadNoticeCommentList later sets a new
        // adapter in its place.
        commentAdapter = new CommentAdapter(ChatActivity.this, commentsList, user_id);
        recyclerView.setAdapter(commentAdapter);
        createAnswerReply();
    }


    /**
     * 获取问题界面图片
     * @param question_id
     */
    public void initQuestionInfo(String question_id){
        iNoticePresenter.loadNoticeQuestionInfo(question_id);
    }

    /**
     * 获取老师预先回答和以及评论
     * @param question_id 问题id
     * @param technical_id 老师id
     */
    public void initAnswerInfo(String question_id,String technical_id){
        iNoticePresenter.loadNoticeAnswerInfo(question_id,technical_id);
    }

    /**
     * 修改notice_id对应的消息通知状态
     * @param notice_id
     */
    public void updateNoticeStatusWithId(String notice_id){
        // Neither callback for this request acts on its outcome, so the screen looks the same
        // whether the update succeeds or fails.
        iNoticePresenter.noticeUpdateById(notice_id);
    }

    /**
     * 获取评论列表 (带上对应answer_id)
     * @param answer_id
     */
    public void loadNoticeCommentListWithAnswerId(String answer_id){
        // Called from loadNoticeAnswerInfo and again after a reply is created; the rows come back
        // through loadNoticeCommentList, which appends them.
        iNoticePresenter.loadNoticeCommentList(answer_id);
    }

    /**
     * 顶部栏返回按钮事件监听
     * @param item
     * @return
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // 返回结果给消息界面
                setResult(RESULT_OK);
                finish();
                break;
        }
        // Returns true for every item, not only for home.
        return true;
    }

    /**
     * 实体按键监听事件
     * @param keyCode
     * @param event
     * @return
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch(keyCode)
        {
            case KeyEvent.KEYCODE_BACK:
                // 返回结果给消息界面
                setResult(RESULT_OK);
                finish();
                break;
        }
        // Returns false for every key; for back, the result is set and finish is called first.
        return false;
    }

    /**
     * 创建回复提问组件
     */
    public void createAnswerReply(){
        // 创建回复组件
        replyInput = findViewById(R.id.reply_input);
        replySend = findViewById(R.id.reply_send);
        // 监听输入框内容变化
        replyInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Checks the untrimmed text, so a single space already turns the button blue.
                if (!TextUtils.isEmpty(s) && s.length() > 0) { // 当输入框有值监听颜色改变
                    replySend.setBackgroundColor(Color.parseColor("#1e90ff"));
                } else {
                    replySend.setBackgroundColor(Color.parseColor("#D8D8D8"));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // 监听发送按钮事件
        replySend.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Trimming turns "  " into an empty string, which the toast branch catches, and
                // sends "hi " as "hi".
                String replyContent = replyInput.getText().toString().trim();
                if (TextUtils.isEmpty(replyContent)) {
                    Toast.makeText(ChatActivity.this, "评论内容不能为空", Toast.LENGTH_SHORT).show();
                } else {
                    // answer_id is taken as it stands at the moment of the tap, so it is empty if
                    // the answer has not loaded yet.
                    iAnswerCommentPresenter.createAnswerComment(questionId, answer_id, user_id, replyContent);
                }
            }
        });
    }

    @Override
    public void noticeUpdateByIdSuccess(boolean result) {
    }

    @Override
    public void noticeUpdateByIdFail(String msg) {

    }

    @Override
    public void loadNoticeAnswerInfo(final AnswerBean.Answer answer) {
        if(answer != null){
            // Must be set before the comment request on the next line, because that request is
            // keyed by this id.
            answer_id = answer.getAnswer_id();
            // 获取评论列表
            loadNoticeCommentListWithAnswerId(answer_id);

            // Written on the calling thread before the UI post, so the image tap handler can use
            // answer_type as soon as this method returns.
            answer_type = answer.getAnswer_type();
            answer_createtime = answer.getAnswer_createdate();
            // 修改前端ui代码，该段代码使用Handle进行异步处理，减少该代码在子线程调用引发的异常
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable(){
                public void run(){
                    // Each branch shows only the views its type needs; a type outside these three
                    // leaves every view as it was.
                    if(answer.getAnswer_type() == Constants.MainViewType.ANSWER_TYPE_WORD_AND_IMAGES){ // 图片
                        answer_image.setVisibility(View.VISIBLE);
                        temp_answer_image = answer.getAnswer_content();
                        Glide.with(ChatActivity.this).load(answer.getAnswer_content()).into(answer_image); // 加载制定数据
                    }else if(answer.getAnswer_type() == Constants.MainViewType.ANSWER_TYPE_WORD_AND_VIDEO){ // 视频
                        answer_image.setVisibility(View.VISIBLE);
                        answer_play.setVisibility(View.VISIBLE);
                        answer_video_id = answer.getAnswer_content();
                        // The thumbnail comes from answer_logo with /question/ swapped for
                        // /question/thumb/, e.g. …/question/a.jpg becomes …/question/thumb/a.jpg,
                        // while answer_content is kept as the video id for the tap.
                        Glide.with(ChatActivity.this).load(answer.getAnswer_logo().replace("/question/","/question/thumb/")).into(answer_image);
                    }else if(answer.getAnswer_type() == Constants.MainViewType.ANSWER_TYPE_ONLY_WORD){ // 文字
                        answer_image.setVisibility(View.GONE);
                        answer_text.setVisibility(View.VISIBLE);
                        answer_text.setText(answer.getAnswer_content());
                    }
                }
            });
        }
    }

    @Override
    public void loadNoticeQuestionInfo(final String questionImage) {
        // A null image leaves the question view blank and temp_question_image empty, so a tap then
        // opens PhotoActivity with an empty string.
        if(questionImage != null){
            temp_question_image = questionImage;
            // 修改前端ui代码，该段代码使用Handle进行异步处理，减少该代码在子线程调用引发的异常
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable(){
                public void run(){
                    // Only the view gets the thumbnail path; temp_question_image keeps the full
                    // URL for the enlarged view.
                    Glide.with(ChatActivity.this).load(questionImage.replace("/question/","/question/thumb/")).into(question_image); // 加载制定数据
                }
            });
        }
    }



    @Override
    public void loadNoticeCommentList(final List<CommentBean.Comment> commentList) {
        if(commentList != null){
            // Results are appended to commentsList rather than replacing it, on the main thread
            // only. A null list leaves both the list and the view unchanged.
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable(){
                public void run(){
                    commentsList.addAll(commentList);
                    // A new adapter over the same list is set each time, so the RecyclerView
                    // rebinds every row from commentsList.
                    commentAdapter = new CommentAdapter(ChatActivity.this, commentsList, user_id);
                    commentAdapter.notifyDataSetChanged();
                    recyclerView.setAdapter(commentAdapter);
                }
            });
        }
    }

    @Override
    public void loadNoticeCommentFail(String msg) {

    }

    @Override
    public void createAnswerCommentResult(boolean result) {
        // The thread is loaded again; loadNoticeCommentList appends, so the old rows go first.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable(){
            public void run(){
                commentsList.clear();
                commentAdapter.notifyDataSetChanged();
                // The request reuses the stored answer_id, so the new reply is fetched along with
                // the other comments of that same answer.
                loadNoticeCommentListWithAnswerId(answer_id);
            }
        });
    }

    @Override
    public void createAnswerCommentFailMsg(String msg) {

    }


    @Override
    public void loadNoticeReplyList(List<NoticeBean.Notice> noticeList) {

    }

    @Override
    public void loadNoticeReplyListFail(String msg) {

    }



    @Override
    public void loadNoticeAnswerList(List<NoticeBean.Notice> noticeList) {

    }

    @Override
    public void loadNoticeAnswerListFail(String msg) {

    }
}
