/*
 * Lists the comments on an answer as chat bubbles in a RecyclerView. Each row inflates one layout
 * that holds both a left and a right bubble. Binding shows the right bubble when the comment's
 * author id equals the current user id given to the constructor, the left one otherwise, and
 * stores the row position as the item view's tag. A click on a row reads that tag back and passes
 * it, with the view, to the listener set through setOnItemClickListener, if one is set.
 */
package com.renmelio.study.yanstar.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renmelio.study.yanstar.R;
import com.renmelio.study.yanstar.bean.CommentBean;

import java.util.List;

/**
 * 回答 评论显示
 */
public class CommentAdapter extends RecyclerView.Adapter<CommentAdapter.ViewHolder> {

    private Context context;

    private List<CommentBean.Comment> list;
    private static OnItemClickListener onItemClickListener;
    private String curUserId = "";


    public CommentAdapter(Context mContext, List<CommentBean.Comment> commentList,String userId) {

        context = mContext;
        list = commentList;
        //当前登录用户id判断是否为相同id，以区分左右气泡
        curUserId = userId;
    }

    @Override
    @NonNull
    public CommentAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_comment, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        //按发言人区分左右气泡显示评论
        CommentBean.Comment bean = list.get(i);
        System.out.println(curUserId + ":" + bean.getAnswer_comment_user_id());
        System.out.println(curUserId.equals(bean.getAnswer_comment_user_id()) ? "右" : "左");

        // The comparison is exact string equality, so a comment whose author id is null or differs
        // in any character lands on the left.
        if (curUserId.equals(bean.getAnswer_comment_user_id())) {
            // Both layouts are set on every bind because holders are recycled; otherwise a row
            // last shown on the other side would keep its old bubble visible.
            viewHolder.layoutRight.setVisibility(View.VISIBLE);
            viewHolder.layoutLeft.setVisibility(View.GONE);
            viewHolder.tvTitleRight.setText(bean.getAnswer_comment_content());
        } else {
            viewHolder.layoutLeft.setVisibility(View.VISIBLE);
            viewHolder.layoutRight.setVisibility(View.GONE);
            viewHolder.tvTitleLeft.setText(bean.getAnswer_comment_content());
        }
        // Tagging the position here keeps the click handler in step with the row's current binding
        // after recycling.
        viewHolder.itemView.setTag(i);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public interface OnItemClickListener {
        void onItemClick(View v, int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private RelativeLayout layoutLeft; //左
        private TextView tvTitleLeft;
        private RelativeLayout layoutRight; //右
        private TextView tvTitleRight;

        private ViewHolder(View itemView) {
            super(itemView);

            //左
            layoutLeft = itemView.findViewById(R.id.item_left);
            tvTitleLeft = itemView.findViewById(R.id.question_text);

            //右
            layoutRight = itemView.findViewById(R.id.item_right);
            tvTitleRight = itemView.findViewById(R.id.question_text2);

            itemView.setOnClickListener(this);
        }

        // 点击事件
        @Override
        public void onClick(View v) {
            int position = (int)v.getTag();
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(v, position);
            }
        }
    }
}
