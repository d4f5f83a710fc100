/*
 * Shows the answers to a question, choosing a text, image or video row from each answer's type.
 * getItemViewType returns that type and onCreateViewHolder maps it to a layout and holder
 * subclass. onBindViewHolder first fills the shared avatar, nick and top marker through
 * makeCommentBaseData, then fills the views of the subclass it finds by an instanceof check. Image
 * rows open PhotoActivity with a shared-element transition, and video rows open
 * VideoPlayerActivity; each passes the answer content in an intent extra.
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
import com.renmelio.study.yanstar.bean.AnswerBean;
import com.renmelio.study.yanstar.view.PhotoActivity;
import com.renmelio.study.yanstar.view.VideoPlayerActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class QuestionInfoAdapter extends RecyclerView.Adapter<QuestionInfoAdapter.QuestionInfoBaseViewHolder> {
    private Context mContext;
    private List<AnswerBean.Answer> mAnswerBeans;
    /**
     * Applied to every Glide load in this adapter: a placeholder while loading, an error drawable
     * on failure, a fallback for a null model, and decoding at the source size.
     */
    private RequestOptions options = new RequestOptions().placeholder(R.drawable.ic_loading)
            .error(R.drawable.ic_error).fallback(R.drawable.ic_launcher_background)
            .override(Target.SIZE_ORIGINAL);

    /**
     * The list is kept by reference, so the caller's later edits show up on the next bind.
     */
    public QuestionInfoAdapter(Context context, List<AnswerBean.Answer> answerBeans) {
        mContext = context;
        mAnswerBeans = answerBeans;
    }

    @Override
    @NonNull
    public QuestionInfoBaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Answer types 1, 2 and 4 have their own holder; any other type gets the base holder on the
        // text layout.
        if (viewType == Constants.MainViewType.ANSWER_TYPE_ONLY_WORD) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_word_comment, parent, false);
            return new WordCommentViewHolder(view);
        } else if (viewType == Constants.MainViewType.ANSWER_TYPE_WORD_AND_IMAGES) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_image_comment, parent, false);
            return new ImageCommentViewHolder(view);
        } else if (viewType == Constants.MainViewType.ANSWER_TYPE_WORD_AND_VIDEO) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video_comment, parent, false);
            return new VideoCommentViewHolder(view);
        }
        // Unknown types get the text layout with the base holder. Only the shared avatar, nick and
        // top marker are filled, and answer_word keeps its inflated text.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_word_comment, parent, false);
        return new QuestionInfoBaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull QuestionInfoBaseViewHolder holder, int position) {
        if (holder != null) {
            // Bounds guard: with a null list or a stale position, the recycled row keeps its
            // previous content.
            if (mAnswerBeans != null && position < mAnswerBeans.size()) {
                AnswerBean.Answer answerBean = mAnswerBeans.get(position);
                // Runs before the type branch, so every holder type, including the base one, gets
                // its avatar, nick and top marker.
                makeCommentBaseData(holder, answerBean);

                // The subclasses are siblings, so at most one branch matches, and a base holder
                // matches none.
                if (holder instanceof WordCommentViewHolder) {
                    WordCommentViewHolder wordCommentViewHolder = ((WordCommentViewHolder) holder);

                    // For a text answer, the content field is the text itself. Image answers use
                    // it as an image URL and video answers as a video id.
                    wordCommentViewHolder.answerWord.setText(mAnswerBeans.get(position).getAnswer_content());
                } else if (holder instanceof ImageCommentViewHolder) {
                    ImageCommentViewHolder imageCommentViewHolder = ((ImageCommentViewHolder) holder);

                    imageCommentViewHolder.answerTitle.setText(mAnswerBeans.get(position).getAnswer_title());
                    // asBitmap makes Glide decode a single still frame, so an animated image shows
                    // only its first frame.
                    Glide.with(mContext).asBitmap()
                            .apply(options)
                            .load(mAnswerBeans.get(position).getAnswer_content())
                            .into(imageCommentViewHolder.answerImage);
                    // A new listener is set on each bind, replacing the one from the row's earlier
                    // use. It captures this bind's answerBean, so a tap opens the answer now
                    // shown.
                    imageCommentViewHolder.answerImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(v.getContext(), PhotoActivity.class);
                            intent.putExtra("image", answerBean.getAnswer_content());
                            // The cast needs the view's context to be an Activity. The transition
                            // only animates if the started activity has a view with the same
                            // transition name, "sharedView".
                            v.getContext().startActivity(intent,
                                    ActivityOptions.makeSceneTransitionAnimation((Activity) v.getContext(),
                                            v, "sharedView").toBundle());
                        }
                    });
                } else if (holder instanceof VideoCommentViewHolder) {
                    VideoCommentViewHolder videoCommentViewHolder = ((VideoCommentViewHolder) holder);

                    videoCommentViewHolder.answerTitle.setText(mAnswerBeans.get(position).getAnswer_title());
                    // Video rows show the answer_logo image as a thumbnail, while answer_content
                    // holds the id passed to the player.
                    Glide.with(mContext).asBitmap()
                            .apply(options)
                            .load(mAnswerBeans.get(position).getAnswer_logo())
                            .into(videoCommentViewHolder.answerLogo);
                    videoCommentViewHolder.answerLogo.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Started from the adapter's context with no transition options,
                            // unlike the image tap above.
                            Intent intent = new Intent(mContext, VideoPlayerActivity.class);
                            intent.putExtra("vid", answerBean.getAnswer_content());
                            mContext.startActivity(intent);
                        }
                    });
                }
            }
        }
    }

    /**
     * Holds the views every answer layout shares. Each of the three layouts must contain these
     * ids, because makeCommentBaseData uses them for every holder.
     */
    static class QuestionInfoBaseViewHolder extends RecyclerView.ViewHolder {
        private CircleImageView userAvatar;
        private TextView userNick;
        private ImageView topImage;

        private QuestionInfoBaseViewHolder(View itemView) {
            super(itemView);

            userAvatar = itemView.findViewById(R.id.answer_user_avatar);
            userNick = itemView.findViewById(R.id.answer_user_nick);
            topImage = itemView.findViewById(R.id.answer_top_image);
        }
    }

    /**
     * Text answer row; answerWord receives the answer content.
     */
    static class WordCommentViewHolder extends QuestionInfoBaseViewHolder {
        private TextView answerWord;

        private WordCommentViewHolder(View itemView) {
            super(itemView);

            answerWord = itemView.findViewById(R.id.answer_word);
        }
    }

    /**
     * Image answer row; answerTitle gets the title and answerImage loads the content URL.
     */
    static class ImageCommentViewHolder extends QuestionInfoBaseViewHolder {
        private TextView answerTitle;
        private ImageView answerImage;

        private ImageCommentViewHolder(View itemView) {
            super(itemView);

            answerTitle = itemView.findViewById(R.id.answer_title);
            answerImage = itemView.findViewById(R.id.answer_image);
        }
    }

    /**
     * Video answer row; answerLogo shows the logo and opens the player on tap.
     */
    static class VideoCommentViewHolder extends QuestionInfoBaseViewHolder {
        private TextView answerTitle;
        private ImageView answerLogo;

        private VideoCommentViewHolder(View itemView) {
            super(itemView);

            answerTitle = itemView.findViewById(R.id.answer_title);
            answerLogo = itemView.findViewById(R.id.answer_logo);
        }
    }

    private void makeCommentBaseData(QuestionInfoBaseViewHolder holder, AnswerBean.Answer answerBean) {
        Glide.with(mContext).asBitmap().apply(options).load(answerBean.getUser_avatar().replace("http://", "https://"))
                .into(holder.userAvatar);
        holder.userNick.setText(answerBean.getUser_nick());
        judgeAnswerTop(holder.topImage, answerBean);
    }


    @Override
    public int getItemViewType(int position) {
        // Returns the answer type as the view type, so its values must match the constants checked
        // in onCreateViewHolder.
        return mAnswerBeans.get(position).getAnswer_type();
    }

    @Override
    public int getItemCount() {
        return mAnswerBeans == null ? 0 : mAnswerBeans.size();
    }

    public void judgeAnswerTop(ImageView imageView, AnswerBean.Answer answerBean) {
        // INVISIBLE, not GONE, keeps the marker's space, so top and non-top rows share the same
        // layout geometry.
        if (answerBean.getAnswer_is_top() == Constants.TopType.IS_TOP_ANSWER) {
            imageView.setVisibility(View.VISIBLE);
        } else {
            imageView.setVisibility(View.INVISIBLE);
        }
    }
}
