/*
 * Lists the questions of one scope. The scope id comes in the "scopeId" extra, which
 * actionStartQuestionList sets. onCreate passes it to QuestionPresenter, which answers through
 * loadQuestionList or loadQuestionListFail. Both answers post their work to the main looper, where
 * the list is refilled and given a new adapter, or the message is shown as a toast.
 */
package com.renmelio.study.yanstar.view;

import android.content.Context;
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
import android.widget.Toast;

import com.renmelio.study.yanstar.R;
import com.renmelio.study.yanstar.adapter.QuestionListAdapter;
import com.renmelio.study.yanstar.bean.QuestionBean;
import com.renmelio.study.yanstar.presenter.QuestionPresenter;
import com.renmelio.study.yanstar.presenter.impl.IQuestionPresenter;
import com.renmelio.study.yanstar.view.impl.IQuestionListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 某一问题来源下的问题列表，scope id 由 "scopeId" 传入
 */
public class QuestionListActivity extends AppCompatActivity implements IQuestionListView {

    private RecyclerView recyclerView;
    /**
     * Shared with each adapter built here and refilled in place when a result arrives.
     */
    private List<QuestionBean.Question> questionBeanList = new ArrayList<>();
    private IQuestionPresenter iQuestionPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question_list);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        // getSupportActionBar can return null, in which case the up arrow is not set up.
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeAsUpIndicator(R.drawable.ic_back);
        }

        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        recyclerView.setAdapter(new QuestionListAdapter(this, questionBeanList));

        iQuestionPresenter = new QuestionPresenter(this);
        // getStringExtra gives null when the activity was started without "scopeId"; that null is
        // passed on as it is.
        iQuestionPresenter.loadQuestionList(getIntent().getStringExtra("scopeId"));
    }

    /**
     * Entry point for other screens to open the questions of one scope.
     */
    public static void actionStartQuestionList(Context context, String scopeId) {
        // Puts the id under the same key that onCreate reads.
        Intent intent = new Intent(context, QuestionListActivity.class);
        intent.putExtra("scopeId", scopeId);
        context.startActivity(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes this screen; the method returns true for every item, so
        // each one counts as handled here.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return true;
    }

    @Override
    public void loadQuestionList(final List<QuestionBean.Question> questionList) {
        // The list the adapter shows changes on the main thread only.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Clearing first means rows from an earlier result are replaced, not added to.
                questionBeanList.clear();
                questionBeanList.addAll(questionList);
                // A new adapter over the refilled list makes the RecyclerView rebuild all rows.
                recyclerView.setAdapter(new QuestionListAdapter(QuestionListActivity.this, questionBeanList));
            }
        });
    }

    @Override
    public void loadQuestionListFail(final String msg) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(QuestionListActivity.this, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
