/*
 * Shows the user's own questions as rows, each with a thumbnail and a month and day label.
 * onBindViewHolder splits the created date on spaces and dashes to fill the labels. It loads a
 * thumbnail address made by inserting thumb/ after /question/ in the image address, and makes a
 * tap on the image open the question details with the question id. The list given to the
 * constructor is used as is, and its size is the item count.
 */
package com.renmelio.study.yanstar.adapter;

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
import com.renmelio.study.yanstar.R;
import com.renmelio.study.yanstar.bean.QuestionBean;
import com.renmelio.study.yanstar.view.QuestionInfoActivity;

import java.util.List;

/**
 * 我的提问 界面前台显示
 * 显示 图片 和 提问时间【年月都重复显示，只显示日期】
 */

public class MyQuestionAdapter extends RecyclerView.Adapter<MyQuestionAdapter.ViewHolder> {

    public Context mContext;
    public List<QuestionBean.Question> mQuestionBeans;

    RequestOptions options = new RequestOptions()
            .placeholder(R.drawable.ic_loading)
            .error(R.drawable.ic_error)
            .fallback(R.drawable.ic_launcher_background)
            .override(Target.SIZE_ORIGINAL);//保持原来的尺寸

    //有参构造
    public MyQuestionAdapter(Context context, List<QuestionBean.Question> questionBeans) {
        this.mContext = context;
        this.mQuestionBeans = questionBeans;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_question, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        //年月不重复显示
        String curDate = mQuestionBeans.get(position).getCreatedate();
        // An empty date leaves both labels untouched, so a recycled row keeps the previous
        // question's month and day.
        if (!curDate.isEmpty()) {
            String[] arrayDate = curDate.split(" ");
            if (arrayDate.length > 0) {
                // The date is read as year-month-day before the first space. For example, a date
                // part shaped yyyy-07-05 gives 7月 and 05, because only one leading zero is
                // stripped from the month and the day keeps its zero.
                String leftDate = curDate.split(" ")[0]; //提问日期
                String curMonthDate = leftDate.split("-")[1].replaceFirst("^0", ""); //提问日期 月，去掉前导0
                String curDayDate = leftDate.split("-")[2]; //提问日期 日
                holder.monthDate.setText(curMonthDate + "月");
                holder.dayDate.setText(curDayDate);
            }
        }
        //加载 question_image 的缩略图

        Glide
                .with(mContext)
                .asBitmap()
                .apply(options)
                .load(mQuestionBeans.get(position).getQuestion_image().replace("/question/", "/question/thumb/"))
                .into(holder.questionImage);
        //点击图片跳转到该问题的问题详情界面
        holder.questionImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(v.getContext(), QuestionInfoActivity.class);
                // The id is sent under the key questionId for the details screen.
                intent.putExtra("questionId", mQuestionBeans.get(position).getQuestion_id());
                v.getContext().startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        return mQuestionBeans.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView questionImage;//问题配图
        public TextView monthDate; //月
        public TextView dayDate; //日


        public ViewHolder(View itemView) {
            super(itemView);
            //初始化
            questionImage = itemView.findViewById(R.id.question_image);
            monthDate = itemView.findViewById(R.id.createdate_month);
            dayDate = itemView.findViewById(R.id.createdate_day);

        }
    }

}
