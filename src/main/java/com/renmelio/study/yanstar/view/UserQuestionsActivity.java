/*
 * Shows the questions asked by the signed-in user. onCreate reads the user id stored under
 * "userinfo" and asks QuestionPresenter for that user's questions. The answer comes back through
 * loadQuestionsListResult or loadQuestionsListFailMsg, and each of these posts its UI work to the
 * main looper.
 */
package com.renmelio.study.yanstar.view;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.Toast;

import com.renmelio.study.yanstar.R;
import com.renmelio.study.yanstar.adapter.MyQuestionAdapter;
import com.renmelio.study.yanstar.bean.QuestionBean;
import com.renmelio.study.yanstar.presenter.QuestionPresenter;
import com.renmelio.study.yanstar.presenter.impl.IQuestionPresenter;
import com.renmelio.study.yanstar.utils.SharedPreferencesHelper;
import com.renmelio.study.yanstar.view.impl.IUserQuestionsView;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的提问：当前登录用户提过的问题
 */
public class UserQuestionsActivity extends AppCompatActivity implements IUserQuestionsView {

    private RecyclerView recyclerView;
    /**
     * The adapters built here all read this one list, which each result refills in place.
     */
    private List<QuestionBean.Question> questionBeanList = new ArrayList<>();
    private IQuestionPresenter iQuestionPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_questions);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeAsUpIndicator(R.drawable.ic_back);
        }

        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Starts with an adapter over the empty list until the result arrives.
        recyclerView.setAdapter(new MyQuestionAdapter(this, questionBeanList));

        SharedPreferencesHelper sharedPreferencesHelper = new SharedPreferencesHelper(this, "userinfo");
        // Empty string when no login was stored; it is passed to the presenter as it is.
        String user_id = (String) sharedPreferencesHelper.get("user_id", "");
        iQuestionPresenter = new QuestionPresenter(this);
        iQuestionPresenter.loadUserQuestionList(user_id);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes the screen; every item is reported as handled.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return true;
    }

    @Override
    public void loadQuestionsListResult(final List<QuestionBean.Question> questions) {
        // The result may come on a network thread, while the views and the adapter's list are
        // changed on the main thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Clearing first replaces earlier rows instead of appending to them.
                questionBeanList.clear();
                questionBeanList.addAll(questions);
                // A new MyQuestionAdapter makes the list rebuild every row from the refilled list.
                recyclerView.setAdapter(new MyQuestionAdapter(UserQuestionsActivity.this, questionBeanList));
            }
        });
    }

    @Override
    public void loadQuestionsListFailMsg(final String msg) {
        // The failure text is shown as a short toast from the main looper.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(UserQuestionsActivity.this, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
