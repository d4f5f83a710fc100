/*
 * Shows the list of questions, with a single layout for every row. onBindViewHolder passes each
 * question to makeQuestionListBaseData. That method loads the avatar and a thumbnail, sets the
 * date, nick and comment count, toggles the top marker and colours the count. It also installs tap
 * handlers: the comment icon opens QuestionInfoActivity for the question's id, and the image opens
 * PhotoActivity with the full-size image.
 */
package com.renmelio.study.yanstar.adapter;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.renmelio.study.yanstar.Constants;
import com.renmelio.study.yanstar.R;
import com.renmelio.study.yanstar.bean.QuestionBean;
import com.renmelio.study.yanstar.view.PhotoActivity;
import com.renmelio.study.yanstar.view.QuestionInfoActivity;

import java.util.List;

public class QuestionListAdapter extends RecyclerView.Adapter<QuestionListAdapter.QuestionListViewHolder> {
    private List<QuestionBean.Question> mQuestionBeans;
    private Context mContext;
    /**
     * Package-private and shared by both Glide loads: placeholder, error and null fallback
     * drawables, decoded at the source size.
     */
    RequestOptions options = new RequestOptions().placeholder(R.drawable.ic_loading)
            .error(R.drawable.ic_error).fallback(R.drawable.ic_launcher_background)
            .override(Target.SIZE_ORIGINAL);

    public QuestionListAdapter(Context context, List<QuestionBean.Question> questionBeans) {
        mContext = context;
        mQuestionBeans = questionBeans;
    }

    @Override
    @NonNull
    public QuestionListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // There is only one view type, so viewType is ignored.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_question_list, parent, false);
        return new QuestionListViewHolder(view);
    }

    static class QuestionListViewHolder extends RecyclerView.ViewHolder {

        private ImageView userAvatar;
        private TextView userNick;
        private ImageView questionImage;
        private ImageView questionTopImage;
        private TextView createDate;
        private ImageView commentIcon;
        private TextView commentsNumber;

        private QuestionListViewHolder(View itemView) {
            super(itemView);

            userAvatar = itemView.findViewById(R.id.user_avatar);
            userNick = itemView.findViewById(R.id.user_nick);
            questionImage = itemView.findViewById(R.id.question_image);
            questionTopImage = itemView.findViewById(R.id.question_top_image);
            createDate = itemView.findViewById(R.id.create_date);
            commentIcon = itemView.findViewById(R.id.comments_icon);
            commentsNumber = itemView.findViewById(R.id.comments_num);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull QuestionListViewHolder holder, int position) {
        // No bounds or null check: this relies on RecyclerView binding only positions below
        // getItemCount.
        QuestionBean.Question questionBean = mQuestionBeans.get(position);
        makeQuestionListBaseData(holder, questionBean);
    }

    private void makeQuestionListBaseData(QuestionListViewHolder holder, QuestionBean.Question questionBean) {
        Glide.with(mContext).asBitmap()
                .apply(options)
                .load(questionBean.getUser_avatar().replace("http://", "https://"))
                .into(holder.userAvatar);

        // Builds the thumbnail URL by inserting "thumb/" after each "/question/" segment. For
        // example, ".../question/a.jpg" becomes ".../question/thumb/a.jpg". The unchanged URL is
        // what PhotoActivity receives.
        Glide.with(mContext).asBitmap()
                .apply(options)
                .load(questionBean.getQuestion_image().replace("/question/", "/question/thumb/"))
                .into(holder.questionImage);

        // Listeners are recreated on each bind so they capture the question now in this recycled
        // row.
        holder.commentIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                QuestionInfoActivity.actionStartQuestionInfo(mContext, questionBean.getQuestion_id());
            }
        });

        holder.questionImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, PhotoActivity.class);
                intent.putExtra("image", questionBean.getQuestion_image());
                // Casts mContext, so the adapter must be built with an Activity context for the
                // image tap to work.
                mContext.startActivity(intent,
                        ActivityOptions.makeSceneTransitionAnimation((Activity) mContext,
                                v, "sharedView").toBundle());
            }
        });

        holder.createDate.setText(questionBean.getCreatedate());
        holder.userNick.setText(questionBean.getUser_nick());
        // String.valueOf is needed because setText(int) would treat the number as a string
        // resource id.
        holder.commentsNumber.setText(String.valueOf(questionBean.getQuestion_comments()));

        // GONE collapses the marker's space, so non-top rows lay out without it.
        if (questionBean.getQuestion_istop() == Constants.TopType.IS_TOP_QUESTION) {
            holder.questionTopImage.setVisibility(View.VISIBLE);
        } else {
            holder.questionTopImage.setVisibility(View.GONE);
        }
        // Blue when the count is non-zero and grey #666666 when it is zero. Both branches set a
        // colour, so a recycled row never keeps the previous row's colour.
        if (questionBean.getQuestion_comments() != 0) {
            holder.commentsNumber.setTextColor(ContextCompat.getColor(mContext, android.R.color.holo_blue_light));
        } else {
            holder.commentsNumber.setTextColor(Color.parseColor("#666666"));
        }
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so nothing is bound.
        return mQuestionBeans == null ? 0 : mQuestionBeans.size();
    }
}
