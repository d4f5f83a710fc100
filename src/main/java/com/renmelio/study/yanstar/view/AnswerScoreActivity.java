/*
 * Shows a five-star rating screen with a text remark for one answer and submits the score through
 * the presenter. onCreate reads the answer, answer-author and rating-user ids from the launching
 * Intent, then wires the back, submit and star views. The star listeners keep the chosen score
 * only as the text of answer_score_num, which the submit listener parses back. Only a non-empty
 * remark with a score of 4 or 5 is sent, and createAnswerScoreResult closes the screen on either
 * outcome.
 */
package com.renmelio.study.yanstar.view;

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

import com.renmelio.study.yanstar.R;
import com.renmelio.study.yanstar.presenter.AnswerScorePresenter;
import com.renmelio.study.yanstar.presenter.impl.IAnswerScorePresenter;
import com.renmelio.study.yanstar.view.impl.IAnswerScoreView;

public class AnswerScoreActivity extends AppCompatActivity implements IAnswerScoreView {
    /**
     * Built with this activity as its view, so results come back through the IAnswerScoreView
     * methods below.
     */
    private IAnswerScorePresenter iAnswerScorePresenter;
    private ImageView answer_score_back;
    private ImageView star1, star2, star3, star4, star5;
    private TextView answer_score_num, answer_score_tip;
    private EditText answer_score_desc;
    private Button answer_scope_submit;
    /**
     * These defaults are replaced in onCreate by Intent extras; each becomes null when its extra
     * is absent.
     */
    private String answer_user_id = "";
    private String user_id = "";
    private String answer_id = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_answer_scope);
        iAnswerScorePresenter = new AnswerScorePresenter(this);
        answer_user_id = getIntent().getStringExtra("answer_user_id");
        user_id = getIntent().getStringExtra("user_id");
        answer_id = getIntent().getStringExtra("answer_id");
        // initView must run first, because the star listeners write to answer_score_num and
        // answer_score_tip, which it looks up.
        initView();
        initScoreChoose();
    }

    /**
     * Each star's listener fills every star up to itself, empties the rest and writes its count
     * into answer_score_num. For example, tapping the third star fills stars 1–3, empties 4–5 and
     * sets the label to "3". The label text is the only record of the chosen score.
     */
    public void initScoreChoose() {
        star1 = findViewById(R.id.score_star1);
        star1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listeners reference stars found later in this method; that works because
                // clicks can only arrive after all five fields are assigned.
                star1.setImageResource(R.drawable.ic_full);
                star2.setImageResource(R.drawable.ic_empty);
                star3.setImageResource(R.drawable.ic_empty);
                star4.setImageResource(R.drawable.ic_empty);
                star5.setImageResource(R.drawable.ic_empty);
                answer_score_num.setText("1");
                answer_score_tip.setText("星");
            }
        });
        star2 = findViewById(R.id.score_star2);
        star2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                star1.setImageResource(R.drawable.ic_full);
                star2.setImageResource(R.drawable.ic_full);
                star3.setImageResource(R.drawable.ic_empty);
                star4.setImageResource(R.drawable.ic_empty);
                star5.setImageResource(R.drawable.ic_empty);
                answer_score_num.setText("2");
                answer_score_tip.setText("星");
            }
        });
        star3 = findViewById(R.id.score_star3);
        star3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                star1.setImageResource(R.drawable.ic_full);
                star2.setImageResource(R.drawable.ic_full);
                star3.setImageResource(R.drawable.ic_full);
                star4.setImageResource(R.drawable.ic_empty);
                star5.setImageResource(R.drawable.ic_empty);
                answer_score_num.setText("3");
                answer_score_tip.setText("星");
            }
        });
        star4 = findViewById(R.id.score_star4);
        star4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                star1.setImageResource(R.drawable.ic_full);
                star2.setImageResource(R.drawable.ic_full);
                star3.setImageResource(R.drawable.ic_full);
                star4.setImageResource(R.drawable.ic_full);
                star5.setImageResource(R.drawable.ic_empty);
                answer_score_num.setText("4");
                answer_score_tip.setText("星");
            }
        });
        star5 = findViewById(R.id.score_star5);
        star5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                star1.setImageResource(R.drawable.ic_full);
                star2.setImageResource(R.drawable.ic_full);
                star3.setImageResource(R.drawable.ic_full);
                star4.setImageResource(R.drawable.ic_full);
                star5.setImageResource(R.drawable.ic_full);
                answer_score_num.setText("5");
                answer_score_tip.setText("星");
            }
        });
    }

    public void initView() {
        answer_score_back = findViewById(R.id.answer_score_back);
        answer_score_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        answer_score_num = findViewById(R.id.answer_score_num);
        answer_score_tip = findViewById(R.id.answer_score_tip);
        answer_score_desc = findViewById(R.id.answer_score_desc);
        answer_scope_submit = findViewById(R.id.answer_scope_submit);
        answer_scope_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With an empty remark the click does nothing at all and shows no message.
                String current_user_input = answer_score_desc.getText().toString();
                if (!current_user_input.isEmpty()) {
                    // The score is read back from the label, so the label must hold a plain
                    // integer when submit is tapped.
                    int score = Integer.parseInt(answer_score_num.getText().toString());
                    // Scores 1 to 3 only show a toast asking what could be improved and send
                    // nothing; 4 or 5 go to the presenter.
                    if ((score < 4) || (score > 5)) {
                        Toast.makeText(AnswerScoreActivity.this, "麻烦亲，评价一下有待改善的地方。", Toast.LENGTH_LONG).show();
                    } else {
                        // This toast appears as soon as the request is started, before
                        // createAnswerScoreResult reports the real outcome.
                        Toast.makeText(AnswerScoreActivity.this, "评价成功", Toast.LENGTH_LONG).show();
                        iAnswerScorePresenter.createAnswerScore(answer_id, answer_user_id, user_id, score, current_user_input);

                    }
                }
            }
        });
    }

    @Override
    public void createAnswerScoreResult(final boolean result) {
        // The presenter calls this on its worker thread, so the work below is posted to the main
        // thread, which shows the messages and moves on.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (result) {
                    // Tells a caller that started this screen for a result that the score was
                    // saved. The failure branch finishes without setting a result, so the caller
                    // sees the default RESULT_CANCELED.
                    setResult(RESULT_OK);
                    finish();
                } else {
                    Toast.makeText(AnswerScoreActivity.this, "评价出错，稍后再试", Toast.LENGTH_SHORT).show();
                    finish();
                }
            }
        });
    }

    @Override
    public void createAnswerScoreFailMsg(String msg) {

    }
}
