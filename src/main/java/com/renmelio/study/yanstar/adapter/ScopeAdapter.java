/*
 * Shows a list of scopes, one row per ScopeBean.Scope with its title, in a RecyclerView.
 * onBindViewHolder fills each row's title and tags the row view with its position. The ViewHolder,
 * created once per row view, listens for clicks on that view, reads the tag back and passes the
 * view and position to the listener set through setOnItemClickListener. Clicks made while no
 * listener is set are dropped.
 */
package com.renmelio.study.yanstar.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renmelio.study.yanstar.R;
import com.renmelio.study.yanstar.bean.ScopeBean;

import java.util.List;

/**
 * 问题来源（书本、章节、题目）列表
 */
public class ScopeAdapter extends RecyclerView.Adapter<ScopeAdapter.ViewHolder> {

    private Context context;
    /**
     * Kept by reference: getItemCount and onBindViewHolder read it at each call, so the rows
     * follow this list's current contents.
     */
    private List<ScopeBean.Scope> list;
    /**
     * Static, so the listener set on the first adapter keeps serving the adapters that
     * ChooseQuestionActivity builds for each later list.
     */
    private static OnItemClickListener onItemClickListener;

    public ScopeAdapter(List<ScopeBean.Scope> scopeList, Context mContext) {
        list = scopeList;
        context = mContext;
    }

    @Override
    @NonNull
    public ScopeAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
        // attachToRoot is false because the RecyclerView adds the row view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_scope, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        viewHolder.tvTitle.setText(list.get(i).getQuestion_scope_title());
        // onClick reads the position back from this tag.
        viewHolder.itemView.setTag(i);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    /**
     * A static nested class, so it reaches the adapter's static listener but no adapter instance.
     */
    static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView tvTitle;

        private ViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.scope_title);
            itemView.setOnClickListener(this);
        }

        // 点击事件
        @Override
        public void onClick(View v) {
            int position = (int) v.getTag();
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(v, position);
            }
        }
    }
}
