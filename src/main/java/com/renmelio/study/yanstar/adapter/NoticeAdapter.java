/*
 * Shows notices in a RecyclerView and picks each row's layout and holder from the notice's own
 * type value. getItemViewType returns that type, onCreateViewHolder maps it to a layout and holder
 * subclass, and onBindViewHolder fills the row through makeNoticeBaseData. Taps and long taps
 * reach the ClickListener given to setOnItemClickListener, together with the row's adapter
 * position. That listener must be set before the first tap, because the holders call it with no
 * null check.
 */
package com.renmelio.study.yanstar.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.renmelio.study.yanstar.Constants;
import com.renmelio.study.yanstar.R;
import com.renmelio.study.yanstar.bean.NoticeBean;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import q.rorbin.badgeview.Badge;
import q.rorbin.badgeview.QBadgeView;

public class NoticeAdapter extends RecyclerView.Adapter<NoticeAdapter.NoticeBaseViewHolder> {
    private Context mContext;
    private List<NoticeBean.Notice> noticeBeanList;
    /**
     * Static so the static holder class can call it. Setting it from any adapter instance
     * therefore replaces it for every NoticeAdapter.
     */
    private static ClickListener clickListener;
    /**
     * Glide options: a placeholder while loading, an error drawable when loading fails, a fallback
     * when the model is null, and decoding at the source size instead of the view size.
     */
    private RequestOptions options = new RequestOptions().placeholder(R.drawable.ic_loading)
            .error(R.drawable.ic_error).fallback(R.drawable.ic_launcher_background)
            .override(Target.SIZE_ORIGINAL);


    /**
     * The list is kept by reference, not copied, so later changes the caller makes to it show up
     * on the next bind.
     */
    public NoticeAdapter(Context context, List<NoticeBean.Notice> noticeBeans) {
        mContext = context;
        noticeBeanList = noticeBeans;
    }

    @Override
    @NonNull
    public NoticeBaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Notice types 1 (answer layout) and 4 (reply layout) have their own holder; any other
        // type gets the base holder on the answer layout.
        if (viewType == Constants.NoticeType.NOTICE_ANSWER) {
            // attachToRoot is false because RecyclerView attaches the row itself; the parent is
            // passed only so the row's layout params are resolved.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_notices_answer, parent, false);
            return new AnswerNoticeViewHolder(view);
        } else if (viewType == Constants.NoticeType.NOTICE_REPLY) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_notices_reply, parent, false);
            return new ReplyNoticeViewHolder(view);
        }
        // Unknown types reuse the answer layout, so the base holder still finds every view it
        // looks up.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_notices_answer, parent, false);
        return new NoticeBaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull NoticeBaseViewHolder holder, int position) {
        System.out.println(noticeBeanList);
        // Guards against a null list or a position past the current size. In either case the
        // holder keeps whatever a recycled row last showed.
        if (noticeBeanList != null && position < noticeBeanList.size()) {
            NoticeBean.Notice noticeBean = noticeBeanList.get(position);
            makeNoticeBaseData(holder, noticeBean);
        }

    }

    @Override
    public int getItemViewType(int position) {
        // Unlike getItemCount there is no null check here. RecyclerView only asks for positions
        // below getItemCount, which is 0 for a null list.
        return noticeBeanList.get(position).getNotice_type();
    }

    @Override
    public int getItemCount() {
        return noticeBeanList == null ? 0 : noticeBeanList.size();
    }

    /**
     * Looks up the shared views once, when the row is created. The two subclasses add no fields,
     * so all three holder types carry the same views.
     */
    static class NoticeBaseViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        private CircleImageView answerUserAvatar;
        private TextView answerUserNick;
        private TextView questionScopeTitle;
        private TextView createDate;
        private Badge badge;

        private NoticeBaseViewHolder(View itemView) {
            super(itemView);

            answerUserAvatar = itemView.findViewById(R.id.answer_user_avatar);
            answerUserNick = itemView.findViewById(R.id.answer_user_nick);
            questionScopeTitle = itemView.findViewById(R.id.question_scope_title);
            createDate = itemView.findViewById(R.id.create_date);
            // The badge is drawn over the view with id notices inside the row, not over the whole
            // row.
            badge = new QBadgeView(itemView.getContext()).bindTarget(itemView.findViewById(R.id.notices));
            badge.setBadgeGravity(Gravity.END | Gravity.TOP);
            badge.setBadgeTextSize(14, true);
            badge.setBadgePadding(4, true);
            badge.setOnDragStateChangedListener(new Badge.OnDragStateChangedListener() {
                @Override
                public void onDragStateChanged(int dragState, Badge badge, View targetView) {
                    // STATE_SUCCEED comes from the Badge.OnDragStateChangedListener interface and
                    // means the badge was dragged far enough to be dismissed.
                    if (dragState == STATE_SUCCEED) {
                        Toast.makeText(targetView.getContext(), "查看消息", Toast.LENGTH_SHORT).show();
                    }
                }
            });

            // The holder itself is the listener, so each row needs no extra listener object.
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition can be RecyclerView.NO_POSITION (-1) if the item was removed
            // before layout caught up; the listener receives that value unchanged.
            clickListener.onItemClick(getAdapterPosition(), v);
        }

        @Override
        public boolean onLongClick(View v) {
            clickListener.onItemLongClick(getAdapterPosition(), v);
            // Consumed, so releasing the finger does not also run onClick.
            return true;
        }
    }

    private static class AnswerNoticeViewHolder extends NoticeBaseViewHolder {
        private AnswerNoticeViewHolder(View itemView) {
            super(itemView);
        }
    }

    private static class ReplyNoticeViewHolder extends NoticeBaseViewHolder {
        private ReplyNoticeViewHolder(View itemView) {
            super(itemView);
        }
    }

    private void makeNoticeBaseData(NoticeBaseViewHolder holder, NoticeBean.Notice noticeBean) {
        if (noticeBean != null) {
            Glide.with(mContext).load(noticeBean.getAnswer_user_avatar().replace("http://", "https://"))
                    .into(holder.answerUserAvatar);
            holder.answerUserNick.setText(noticeBean.getAnswer_user_nick());
            holder.questionScopeTitle.setText(noticeBean.getNotice_question_scope_title());

            // Removes every dash, so a value like "12-34" is shown as "1234".
            holder.createDate.setText(noticeBean.getNotice_createdate().replace("-",""));
            // In QBadgeView a negative number draws a plain dot with no count, so each bound row
            // shows a dot.
            holder.badge.setBadgeNumber(-1);
        }
    }

    public void setOnItemClickListener(ClickListener clickListener) {
        NoticeAdapter.clickListener = clickListener;
    }

    /**
     * Both callbacks receive the adapter position and the row view that was touched.
     */
    public interface ClickListener {
        void onItemClick(int position, View v);

        void onItemLongClick(int position, View v);
    }
}
