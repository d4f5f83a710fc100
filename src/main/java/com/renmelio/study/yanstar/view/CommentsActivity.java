/*
 * Shows one answer to the user's question as a conversation, marks the notice that opened it as
 * read, and lets the user post a follow-up comment or open the rating screen. onCreate reads the
 * ids and the answerer's nick and avatar from the Intent, and the user's own id and avatar from
 * the userinfo preferences. It then asks the notice presenter for the question image and the
 * answer, which come back through loadNoticeQuestionInfo and loadNoticeAnswerInfo. Those callbacks
 * store fields and post view updates to the main looper. Click handlers read the stored fields
 * later, so answer_id, answer_type, answer_image and answer_video_id keep their defaults until the
 * answer has arrived.
 */
package com.renmelio.study.yanstar.view;

import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.renmelio.study.yanstar.Constants;
import com.renmelio.study.yanstar.R;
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

import java.util.List;

/**
 * Serves as the view for two presenters at once. IUserNoticesView receives the question, answer
 * and notice results, and IAnswerCommentView receives the outcome of posting a comment.
 */
public class CommentsActivity extends AppCompatActivity implements IUserNoticesView, IAnswerCommentView{

    // 用于管理消息列表的Presenter
    private INoticePresenter iNoticePresenter;

    // 获取回答用户与用户评论的Presenter
    private IAnswerCommentPresenter iAnswerCommentPresenter;

    // 用于获取用户唯一标记ID
    private SharedPreferencesHelper sharedPreferencesHelper;

    // 从上一界面传入的参数(基础参数)
    private String notice_id = "";              // 系统消息ID
    private String question_id = "";            // 问题ID
    private String answer_user_id = "";         // 回答用户ID

    // 用户信息
    private String user_id = "";                // 当前用户ID
    private String user_avatar = "";            // 当前用户头像

    // 从上一界面传入的参数(回答用户信息)
    private String answer_user_nick = "";    // 回答用户昵称
    private String answer_user_avatar = "";    // 回答者头像

    // 回答信息
    private String answer_id = "";
    /**
     * Compared against the Constants.MainViewType answer types by the image click and the answer
     * callback. It keeps the default 0 until loadNoticeAnswerInfo stores the real type.
     */
    private int answer_type = 0;                // 回答数据类型
    private String answer_createtime = "";      // 回答创建时间
    /**
     * Set only for video answers, from the answer content. The image click checks it for emptiness
     * before starting the player.
     */
    private String answer_video_id = "";        // 视频ID
    /**
     * Full image address opened by the answer image click. It is only set for word-and-image
     * answers.
     */
    private String answer_image = "";          // 图片数据/地址
    /**
     * Holds the full-size address, while the view itself displays the thumb variant.
     */
    private String question_image = "";        // 问题图片数据/地址

    private TextView comments_head_info;
    private TextView answer_timeView;
    private ImageView user_ImageView;
    private ImageView question_imageView;
    private ImageView tech_ImageView;
    private ImageView answer_imageView;
    private ImageView answer_play;
    private TextView answer_text;
    private ImageView back_activity;
    private ImageView comments_post;
    private EditText comments_input;
    private Button star_comment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comments);

        // 初始化Presenter
        iNoticePresenter = new NoticePresenter(this);
        iAnswerCommentPresenter = new AnswerCommentPresenter(this);

        // 获取上一界面传入的参数
        notice_id = getIntent().getStringExtra("notice_id");
        question_id = getIntent().getStringExtra("question_id");
        answer_user_id = getIntent().getStringExtra("answer_user_id");
        answer_user_nick = getIntent().getStringExtra("answer_user_nick");
        answer_user_avatar = getIntent().getStringExtra("answer_user_avatar");

        // Reads the same "userinfo" preferences that ConfirmQuestionActivity reads. An empty
        // user_id is passed on unchanged to the rating screen and the comment request.
        sharedPreferencesHelper = new SharedPreferencesHelper(CommentsActivity.this, "userinfo");
        user_id = (String) sharedPreferencesHelper.get("user_id", "");
        user_avatar = (String) sharedPreferencesHelper.get("user_avatar", "");

        // initView has to run before the presenter requests, so that every view field is bound by
        // the time the result callbacks touch it.
        initView();
        initQuestionInfo(question_id);
        initAnswerInfo(question_id, answer_user_id);
        // 标记此消息已读
        iNoticePresenter.noticeUpdateById(notice_id);
    }

    /**
     * 获取当前问题详细信息
     * @param question_id
     */
    public void initQuestionInfo(String question_id){
        iNoticePresenter.loadNoticeQuestionInfo(question_id);
    }

    /**
     * 获取当前问题回答详细信息
     * @param question_id
     * @param answer_user_id
     */
    public void initAnswerInfo(String question_id, String answer_user_id){
        iNoticePresenter.loadNoticeAnswerInfo(question_id, answer_user_id);
    }

    public void initView(){
        comments_head_info = findViewById(R.id.comments_head_info);
        // answer_user_nick comes straight from the Intent. If that extra is absent, the string
        // concatenation shows "null" in the header.
        comments_head_info.setText("与 " + answer_user_nick + " 会话中");

        answer_timeView = findViewById(R.id.answer_time);
        // answer_createtime is still the empty default at this point; loadNoticeAnswerInfo writes
        // the real time later.
        answer_timeView.setText(answer_createtime);

        user_ImageView = findViewById(R.id.user_avatar);
        question_imageView = findViewById(R.id.question_image);
        question_imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(CommentsActivity.this,PhotoActivity.class);
                // 传递需要显示的图片地址
                intent.putExtra("image",question_image);
                // 设置动画过渡
                startActivity(intent,
                        ActivityOptions. makeSceneTransitionAnimation(CommentsActivity.this, view, "sharedView").toBundle());
            }
        });

        tech_ImageView = findViewById(R.id.tech_avatar);
        answer_imageView = findViewById(R.id.answer_image);
        answer_text = findViewById(R.id.answer_text);
        answer_play = findViewById(R.id.answer_play);
        answer_imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The answer image does double duty. For image answers it opens the full picture,
                // for video answers it starts the player with the video id, and for any other type
                // the click does nothing.
                if(answer_type == Constants.MainViewType.ANSWER_TYPE_WORD_AND_IMAGES){
                    Intent intent = new Intent(CommentsActivity.this,PhotoActivity.class);
                    // 传递需要显示的图片地址
                    intent.putExtra("image",answer_image);
                    // 设置动画过渡
                    startActivity(intent,
                            ActivityOptions.makeSceneTransitionAnimation(CommentsActivity.this, view, "sharedView").toBundle());
                } else if (answer_type == Constants.MainViewType.ANSWER_TYPE_WORD_AND_VIDEO) {
                    // answer_video_id stays empty until a video answer has loaded, so an early tap
                    // shows the toast instead of opening the player.
                    if(!answer_video_id.isEmpty()){
                        Intent intent = new Intent(CommentsActivity.this, VideoPlayerActivity.class);
                        intent.putExtra("vid", answer_video_id);
                        startActivity(intent);
                    }else {
                        Toast.makeText(CommentsActivity.this,"无法获取到回答内容，稍后再试", Toast.LENGTH_LONG).show();
                    }
                }
            }
        });

        back_activity = findViewById(R.id.comments_back);
        back_activity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The back arrow always reports RESULT_OK, whether or not anything was posted or
                // rated.
                setResult(RESULT_OK);
                CommentsActivity.this.finish();
            }
        });

        star_comment = findViewById(R.id.star_comment);
        star_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                // answer_id is empty until loadNoticeAnswerInfo has stored it.
                bundle.putString("answer_id", answer_id);
                bundle.putString("answer_user_id", answer_user_id);
                bundle.putString("user_id", user_id);
                intent.putExtras(bundle);
                intent.setClass(CommentsActivity.this, AnswerScoreActivity.class);
                // Request code 20 is matched in onActivityResult to hide the rating button.
                startActivityForResult(intent, 20);
            }
        });

        comments_input = findViewById(R.id.comments_input);
        comments_post = findViewById(R.id.comments_post);
        comments_post.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only exactly empty text is skipped; whitespace-only input is still sent. The
                // success toast waits for the request's result.
                String user_input = comments_input.getText().toString();
                if(!user_input.isEmpty()){
                    // The outcome arrives later in createAnswerCommentResult, which shows the
                    // message and closes the screen.
                    iAnswerCommentPresenter.createAnswerComment(question_id, answer_id, user_id, user_input);
                }
            }
        });
    }

    /**
     * 返回评分结果
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result coming back from the rating screen hides the button; a cancelled
        // rating leaves it visible.
        if(requestCode == 20 && resultCode == RESULT_OK){
            star_comment.setVisibility(View.GONE);
        }
    }

    @Override
    public void loadNoticeQuestionInfo(final String questionImage) {
        // With a null image, question_image stays empty and nothing is loaded, including the
        // user's own avatar, which is only loaded inside this branch.
        if(questionImage != null){
            // Stored before the post, so the question image click opens the full-size address.
            question_image = questionImage;
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    Glide.with(CommentsActivity.this).load(user_avatar).into(user_ImageView);
                    // Rewriting the path segment loads a thumbnail. For example, an address ending
                    // in /question/a.jpg becomes /question/thumb/a.jpg. An address without
                    // /question/ is loaded unchanged.
                    Glide.with(CommentsActivity.this)
                            .load(questionImage.replace("/question/","/question/thumb/"))
                            .into(question_imageView);
                }
            });
        }
    }

    @Override
    public void loadNoticeAnswerInfo(final AnswerBean.Answer answer) {
        if(answer != null){
            // These three fields are written on the calling thread before the post, so the rating
            // and image click handlers can use them from then on.
            answer_id = answer.getAnswer_id();
            answer_type = answer.getAnswer_type();
            answer_createtime = answer.getAnswer_createdate();

            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    Glide.with(CommentsActivity.this).load(answer_user_avatar).into(tech_ImageView);
                    answer_timeView.setText(answer_createtime);
                    // Exactly one branch reveals content: the image, the video thumbnail with its
                    // play icon, or the text. An unmatched type shows only the avatar and the
                    // time.
                    if(answer.getAnswer_type() == Constants.MainViewType.ANSWER_TYPE_WORD_AND_IMAGES){
                        // 处理图片
                        answer_imageView.setVisibility(View.VISIBLE);
                        // answer_image, and answer_video_id below, are set inside the posted
                        // runnable on the main thread, unlike the fields set before the post.
                        answer_image = answer.getAnswer_content();
                        Glide.with(CommentsActivity.this)
                                .load(answer.getAnswer_content())
                                .into(answer_imageView);
                    } else if (answer.getAnswer_type() == Constants.MainViewType.ANSWER_TYPE_WORD_AND_VIDEO) {
                        // 处理视频
                        answer_imageView.setVisibility(View.VISIBLE);
                        answer_play.setVisibility(View.VISIBLE);
                        answer_video_id = answer.getAnswer_content();
                        // For video answers the content holds the video id, so the preview uses
                        // the answer logo with the same /question/ to /question/thumb/ rewrite.
                        Glide.with(CommentsActivity.this)
                                .load(answer.getAnswer_logo().replace("/question/","/question/thumb/"))
                                .into(answer_imageView);
                    }else if (answer.getAnswer_type() == Constants.MainViewType.ANSWER_TYPE_ONLY_WORD) {
                        answer_text.setVisibility(View.VISIBLE);
                        answer_text.setText(answer.getAnswer_content());
                    }
                }
            });
        }
    }

    @Override
    public void loadNoticeAnswerList(List<NoticeBean.Notice> noticeList) {

    }

    @Override
    public void loadNoticeAnswerListFail(String msg) {

    }

    @Override
    public void noticeUpdateByIdSuccess(boolean result) {

    }

    @Override
    public void noticeUpdateByIdFail(String msg) {

    }

    @Override
    public void loadNoticeReplyList(List<NoticeBean.Notice> noticeList) {

    }

    @Override
    public void loadNoticeReplyListFail(String msg) {

    }

    @Override
    public void loadNoticeCommentList(List<CommentBean.Comment> commentList) {

    }

    @Override
    public void loadNoticeCommentFail(String msg) {

    }

    /**
     * 用户创建问题评论结果
     * @param result
     */
    @Override
    public void createAnswerCommentResult(final boolean result) {
        // The presenter calls this on its worker thread, so the work below is posted to the main
        // thread, which shows the messages and moves on. Both branches finish the screen, but only
        // success sets RESULT_OK.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if(result){
                    Toast.makeText(CommentsActivity.this, "追问成功", Toast.LENGTH_LONG).show();
                    setResult(RESULT_OK);
                    finish();
                }else{
                    Toast.makeText(CommentsActivity.this, "追问出错，稍后再试", Toast.LENGTH_SHORT).show();
                    finish();
                }
            }
        });
    }

    @Override
    public void createAnswerCommentFailMsg(String msg) {

    }
}
