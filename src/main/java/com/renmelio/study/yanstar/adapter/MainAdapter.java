/*
 * Feeds a RecyclerView of answers in which each answer's type picks its row layout and holder.
 * getItemViewType returns the bean's answer type, and onCreateViewHolder builds an image holder
 * for type 2, a video holder for type 4 and a base holder on the image layout for any other type.
 * onBindViewHolder fills the shared title, scope and question link for every holder. Then, by
 * holder class, it loads the image or the video cover with Glide and wires taps to a photo view or
 * a video player. Tapping the scope title or question link opens the question list or the question
 * details.
 */
package com.renmelio.study.yanstar.adapter;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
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
import com.renmelio.study.yanstar.bean.MainBean;
import com.renmelio.study.yanstar.view.PhotoActivity;
import com.renmelio.study.yanstar.view.QuestionInfoActivity;
import com.renmelio.study.yanstar.view.QuestionListActivity;
import com.renmelio.study.yanstar.view.VideoPlayerActivity;

import java.util.List;

/**
 * 原底部导航 “首页” 问题列表适配器
 */

public class MainAdapter extends RecyclerView.Adapter<MainAdapter.MainBaseViewHolder> {

    private Context mContext;
    private List<MainBean> mMainBeans;
    /**
     * Shared Glide options: a loading placeholder while fetching, an error image on failure, a
     * fallback image when the loaded model is null, and no downscaling, so the bitmap keeps its
     * source size.
     */
    private RequestOptions options = new RequestOptions()
            .placeholder(R.drawable.ic_loading)
            .error(R.drawable.ic_error)
            .fallback(R.drawable.ic_launcher_background)
            .override(Target.SIZE_ORIGINAL);//保持原来的尺寸

    public MainAdapter(Context context,List<MainBean> mainBeans) {
        this.mContext = context;
        this.mMainBeans = mainBeans;
    }

    @NonNull
    @Override
    public MainBaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // 根据 viewType 创建不同的 ViewHolder
        if (viewType == Constants.MainViewType.ANSWER_TYPE_WORD_AND_IMAGES) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_answer_word_and_image, parent, false);
            return new WordAndImageMainViewHolder(view);
        } else if (viewType == Constants.MainViewType.ANSWER_TYPE_WORD_AND_VIDEO) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_answer_word_and_video, parent, false);
            return new WordAndVideoMainViewHolder(view);
        }
        // Any other type (text or voice only) shows the common data on the image layout.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_answer_word_and_image, parent, false);
        return new MainBaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MainBaseViewHolder holder, final int position) {
        // Binding is skipped when the list is null or the position is past its end, which leaves
        // the recycled row's previous content in place.
        if (mMainBeans != null && position < mMainBeans.size()) {
            final MainBean mainBean = mMainBeans.get(position);

            // 设置每个ItemView的数据（公共）
            makeAnswerBaseData(holder, mainBean);

            // 对每个不同的 ViewHolder 分别设置数据
            if (holder instanceof WordAndImageMainViewHolder) {
                WordAndImageMainViewHolder wordAndImageMainViewHolder = (WordAndImageMainViewHolder)holder;
                // For image answers the answer content field is the image address itself, loaded
                // as a bitmap into the row.
                Glide.with(mContext)
                        .asBitmap()
                        .apply(options)
                        .load(mMainBeans.get(position).getAnswer_content())
                        .into(wordAndImageMainViewHolder.answerImage);

                wordAndImageMainViewHolder.answerImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, PhotoActivity.class);
                        intent.putExtra("image", mainBean.getAnswer_content());
                        // The shared-element transition casts the context to an Activity, so this
                        // adapter must be built with an Activity; the transition name sharedView
                        // pairs the tapped image with the view of that name in the next screen.
                        mContext.startActivity(intent, ActivityOptions.makeSceneTransitionAnimation((Activity) mContext, v, "sharedView").toBundle());
                    }
                });
            } else if (holder instanceof WordAndVideoMainViewHolder) {
                WordAndVideoMainViewHolder wordAndVideoMainViewHolder = (WordAndVideoMainViewHolder)holder;
                Glide.with(mContext)
                        .asBitmap()
                        .apply(options)
                        .load(mMainBeans.get(position).getAnswer_logo().replace("http://", "https://"))
                        .into(wordAndVideoMainViewHolder.answerLogo);

                wordAndVideoMainViewHolder.answerLogo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, VideoPlayerActivity.class);
                        // For video answers the answer content is passed to the player under the
                        // key vid.
                        intent.putExtra("vid", mainBean.getAnswer_content());
                        mContext.startActivity(intent);
                    }
                });
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the bean's raw answer type; every value other than 2 and 4 maps to the base
        // holder.
        return mMainBeans.get(position).getAnswer_type();
    }

    @Override
    public int getItemCount() {
        return mMainBeans == null ? 0 : mMainBeans.size();
    }

    // 当前 ItemView 为文字回答，且回答中带有图片
    private static class WordAndImageMainViewHolder extends MainBaseViewHolder {
        private ImageView answerImage;

        private WordAndImageMainViewHolder(View itemView) {
            super(itemView);

            // 初始化
            answerImage = itemView.findViewById(R.id.answer_image);
        }
    }

    // 当前 ItemView 为文字回答，且回答中带有视频
    private static class WordAndVideoMainViewHolder extends MainBaseViewHolder {
        private ImageView answerLogo;

        private WordAndVideoMainViewHolder(View itemView) {
            super(itemView);

            // 初始化
            answerLogo = itemView.findViewById(R.id.answer_logo);
        }
    }

    // 设置回答基本数据
    private void makeAnswerBaseData(MainBaseViewHolder holder, final MainBean mainBean) {
        holder.answerTitle.setText(mainBean.getAnswer_title());
        holder.questionScopeTitle.setText(mainBean.getQuestion_scope_title());

        // Listeners are set on every bind, replacing those left from a recycled row, so taps
        // follow the bean now shown.
        holder.questionScopeTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the list of questions in this answer's scope through the activity's static
                // starter.
                QuestionListActivity.actionStartQuestionList(mContext, mainBean.getQuestion_scope_id());
            }
        });

        holder.questionIdLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                QuestionInfoActivity.actionStartQuestionInfo(mContext, mainBean.getQuestion_id());
            }
        });
    }

    // 每种 ViewHolder 公用的 UI 组件
    static class MainBaseViewHolder extends RecyclerView.ViewHolder {
        private TextView answerTitle;
        private TextView questionScopeTitle;
        private TextView questionIdLink;

        private MainBaseViewHolder(View itemView) {
            super(itemView);

            // 初始化
            answerTitle = itemView.findViewById(R.id.answer_title);
            questionScopeTitle = itemView.findViewById(R.id.question_scope_title);
            questionIdLink = itemView.findViewById(R.id.question_link);
        }
    }
}
