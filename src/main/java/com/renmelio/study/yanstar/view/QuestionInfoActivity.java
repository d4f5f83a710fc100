/*
 * Shows one question with its answers and lets the user post a text answer. initView reads the id
 * passed by actionStartQuestionInfo and asks QuestionPresenter for the question and
 * AnswerPresenter for the answer list. The presenters answer through the IQuestionInfoView
 * callbacks, and each callback posts its view changes to the main looper. A successful comment
 * starts a fresh answer load, which refills answerBeans, the list shared with the adapter. The
 * collect flag lives only in memory and drives the menu title and the toasts.
 */
package com.renmelio.study.yanstar.view;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.renmelio.study.yanstar.Constants;
import com.renmelio.study.yanstar.R;
import com.renmelio.study.yanstar.adapter.QuestionInfoAdapter;
import com.renmelio.study.yanstar.bean.AnswerBean;
import com.renmelio.study.yanstar.bean.QuestionBean;
import com.renmelio.study.yanstar.presenter.AnswerPresenter;
import com.renmelio.study.yanstar.presenter.QuestionPresenter;
import com.renmelio.study.yanstar.presenter.impl.IAnswerPresenter;
import com.renmelio.study.yanstar.presenter.impl.IQuestionPresenter;
import com.renmelio.study.yanstar.utils.SharedPreferencesHelper;
import com.renmelio.study.yanstar.view.impl.IQuestionInfoView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class QuestionInfoActivity extends AppCompatActivity implements IQuestionInfoView {

    private IQuestionPresenter iQuestionPresenter;
    private IAnswerPresenter iAnswerPresenter;

    private RequestOptions options = new RequestOptions()
            .placeholder(R.drawable.ic_loading)
            .error(R.drawable.ic_error)
            .fallback(R.drawable.ic_launcher_background)
            .override(Target.SIZE_ORIGINAL); //加载中、出错与空地址时的占位图，按原始尺寸加载

    ImageView questionImage,topImage;
    CircleImageView userAvatar;
    TextView userNick,createDate;
    private TextView commentInput;
    private Button commentSend;
    /**
     * Read from the "questionId" extra. Every presenter request on this screen uses it, including
     * the reload that follows a new comment.
     */
    private String questionId;
    private QuestionBean.Question questionBean;
    RecyclerView recyclerView;
    /**
     * Shared with each QuestionInfoAdapter created here. It is cleared and refilled in place on
     * the main thread, never replaced.
     */
    private List<AnswerBean.Answer> answerBeans = new ArrayList<>();
    QuestionInfoAdapter adapter;
    /**
     * Kept only in this instance, so it starts false each time the screen opens.
     */
    private boolean isCollect = false;
    SharedPreferencesHelper sharedPreferencesHelper;
    /**
     * Read from the "userinfo" preferences with "" as default, and sent as the author of new
     * comments.
     */
    private String userId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question_info);

        initView();
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.info_toolbar,menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every item returns true, handled or not, which marks the selection as consumed. Collect
        // flips the flag before the toast, so the toast reports the new state: from false, a tap
        // sets true and shows the collected message.
        switch (item.getItemId()){
            case android.R.id.home:
                finish();
                break;
            case R.id.collect:
                onCollect();
                if (isCollect){
                    Toast.makeText(QuestionInfoActivity.this,"已收藏",Toast.LENGTH_SHORT).show();
                }else {
                    Toast.makeText(QuestionInfoActivity.this,"已取消收藏",Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.share:
                Toast.makeText(QuestionInfoActivity.this,"你正在分享此题",Toast.LENGTH_SHORT).show();
                break;
        }
        return true;
    }

    public void onCollect(){
        isCollect = !isCollect;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        if (isCollect){
            menu.findItem(R.id.collect).setTitle("已收藏");
        }else {
            menu.findItem(R.id.collect).setTitle("收藏");
        }

        return super.onPrepareOptionsMenu(menu);
    }

    private void initView(){
        Toolbar toolbar = findViewById(R.id.toolbar);
        userAvatar = findViewById(R.id.user_avatar);
        userNick = findViewById(R.id.user_nick);
        questionImage = findViewById(R.id.question_image);
        createDate = findViewById(R.id.create_date);
        topImage = findViewById(R.id.question_top_image);
        commentSend = findViewById(R.id.comment_send);
        commentInput = findViewById(R.id.comments_input);
        // The listeners attached here use iAnswerPresenter and userId, which are set further down.
        // This works because they are only read when the send button is clicked.
        createQuestionComment();

        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null){
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeAsUpIndicator(R.drawable.ic_back);
        }

        // Null if the activity was started without the extra. It is then passed as is to both
        // presenters.
        questionId = getIntent().getStringExtra("questionId");
        iQuestionPresenter = new QuestionPresenter(this);
        // Both loads start before the RecyclerView and adapter exist. That is fine because results
        // are posted to the main looper, and a posted runnable cannot run until onCreate has
        // returned.
        iQuestionPresenter.loadQuestionInfo(questionId);
        iAnswerPresenter = new AnswerPresenter(this);
        iAnswerPresenter.loadAnswerList(questionId);
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(this,DividerItemDecoration.VERTICAL));
        adapter = new QuestionInfoAdapter(this,answerBeans);
        recyclerView.setAdapter(adapter);

        sharedPreferencesHelper = new SharedPreferencesHelper(this,"userinfo");
        userId = (String) sharedPreferencesHelper.get("user_id","");
    }

    public void judgeQuestionTop(ImageView imageView,QuestionBean.Question question){
        // INVISIBLE keeps the badge's space in the layout, so the header does not shift between
        // pinned and ordinary questions.
        if (question.getQuestion_istop()==Constants.TopType.IS_TOP_QUESTION){
            imageView.setVisibility(View.VISIBLE);
        }else {
            imageView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * The extra key must match the one initView reads.
     */
    public static void actionStartQuestionInfo(Context context,String id){
        Intent intent = new Intent(context,QuestionInfoActivity.class);
        intent.putExtra("questionId",id);
        context.startActivity(intent);
    }

    @Override
    public void loadQuestionInfoResult(QuestionBean.Question question) {
        // A null question leaves the header as it is.
        if (question!=null){
            questionBean = question;
            Handler handler = new Handler(getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    judgeQuestionTop(topImage,questionBean);
                    Glide.with(QuestionInfoActivity.this).asBitmap().apply(options).load(questionBean.getUser_avatar().replace("http://", "https://")).into(userAvatar);
                    userNick.setText(questionBean.getUser_nick());
                    // The header loads a thumbnail, so "/question/a.jpg" becomes
                    // "/question/thumb/a.jpg". Tapping the image passes the unchanged full path to
                    // PhotoActivity.
                    Glide.with(QuestionInfoActivity.this).asBitmap().apply(options).load(questionBean.getQuestion_image()
                            .replace("/question/","/question/thumb/")).into(questionImage);
                    questionImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(v.getContext(), PhotoActivity.class);
                            intent.putExtra("image",questionBean.getQuestion_image());
                            // The context is cast to Activity to start a shared-element transition
                            // from the tapped view under the name "sharedView".
                            v.getContext().startActivity(intent, ActivityOptions.makeSceneTransitionAnimation((Activity)
                                    v.getContext(), v, "sharedView").toBundle());
                        }
                    });
                    createDate.setText(questionBean.getCreatedate());
                }
            });
        }
    }

    @Override
    public void loadQuestionInfoFail(String failMsg) {

    }

    public void createQuestionComment(){
        commentInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // This checks the raw text, so a line of spaces turns the button blue. The click
                // handler trims that same text and rejects it as empty.
                if (!TextUtils.isEmpty(s) && s.length()>0){
                    commentSend.setBackgroundColor(Color.parseColor("#1e90ff"));
                }else {
                    commentSend.setBackgroundColor(Color.parseColor("#D8D8D8"));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        commentSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String commentContent = commentInput.getText().toString().trim();
                if (!TextUtils.isEmpty(commentContent)){
                    // The answer is sent as the text-only type. The list reloads only after
                    // createQuestionCommentResult reports success.
                    iAnswerPresenter.createSimpleAnswer(questionId,userId,Constants.MainViewType.ANSWER_TYPE_ONLY_WORD,commentContent);
                }else {
                    Toast.makeText(QuestionInfoActivity.this,"评论内容不能为空",Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void loadQuestionAnswerList(final List<AnswerBean.Answer> answerBeanList) {
        // A null list leaves the answers as they are. The list the adapter shows changes on the
        // main thread only.
        if (answerBeanList!=null){
            Handler handler = new Handler(getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    answerBeans.clear();
                    answerBeans.addAll(answerBeanList);
                    // Each load builds a fresh adapter over the same answerBeans list and sets it
                    // on the RecyclerView.
                    adapter = new QuestionInfoAdapter(QuestionInfoActivity.this,answerBeans);
                    adapter.notifyDataSetChanged();
                    recyclerView.setAdapter(adapter);
                }
            });

        }
    }

    @Override
    public void loadAnswerListFailMsg(String FailMsg) {

    }

    @Override
    public void createQuestionCommentResult(boolean result) {
        // A false result does nothing visible here. On true, the toast and the reload both run on
        // the main thread, and the reload arrives back in loadQuestionAnswerList.
        if (result){
            Handler handler = new Handler(getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    showSuccess();
                    iAnswerPresenter.loadAnswerList(questionId);
                }
            });
        }
    }

    @Override
    public void createQuestionCommentFailMsg(String FailMsg) {

    }

    @Override
    public void showSuccess() {
        Toast.makeText(QuestionInfoActivity.this,"评论成功",Toast.LENGTH_SHORT).show();
    }
}
