/*
 * Binds rows of the app's list adapters directly, without laying out a list, to check what each
 * item's row shows. Beans are built by Gson from JSON that joins each item's own field with the
 * shared FIELDS. Each row is created with the adapter's view type for that position and then bound
 * by hand. One test checks the plain row given to a feed answer of type 1, an answer of type 3 and
 * a notice of type 2. The other binds a pinned and an unpinned question into one holder.
 */
package com.renmelio.study.yanstar.adapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.Gson;
import com.renmelio.study.yanstar.AppTestBase;
import com.renmelio.study.yanstar.R;
import com.renmelio.study.yanstar.bean.AnswerBean;
import com.renmelio.study.yanstar.bean.MainBean;
import com.renmelio.study.yanstar.bean.NoticeBean;
import com.renmelio.study.yanstar.bean.QuestionBean;
import com.renmelio.study.yanstar.view.ChooseSchoolActivity;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

public class RowsTest extends AppTestBase {
    private static final Gson gson = new Gson();
    /**
     * Fields shared by every bean built here. Gson skips names a class lacks, so one string serves
     * all four bean types.
     */
    private static final String FIELDS = "\"question_id\":\"1\",\"answer_title\":\"交集\",\"answer_content\":\"交集\","
            + "\"user_nick\":\"王老师\",\"user_avatar\":\"\",\"answer_user_nick\":\"王老师\",\"answer_user_avatar\":\"\","
            + "\"question_image\":\"\",\"notice_createdate\":\"2024-03-01 09:00:00\"";

    /**
     * Binds the item at this position into the holder and returns its view. Raw types let one
     * helper take any adapter, at the cost of unchecked calls.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    private static View bound(RecyclerView.Adapter adapter, RecyclerView.ViewHolder holder, int position) {
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    @SuppressWarnings("rawtypes")
    private static RecyclerView.ViewHolder holder(RecyclerView.Adapter adapter, RecyclerView parent, int position) {
        // The view type is looked up for the position first, so the holder uses the layout the
        // adapter would choose for that item.
        return adapter.createViewHolder(parent, adapter.getItemViewType(position));
    }

    private static RecyclerView parent() {
        // A RecyclerView needs an activity context and a layout manager before it can act as a
        // parent for created rows; any launched activity serves.
        RecyclerView parent = new RecyclerView(launch(ChooseSchoolActivity.class));
        parent.setLayoutManager(new LinearLayoutManager(parent.getContext()));
        return parent;
    }

    private static <T> List<T> beans(Class<T> type, String... fields) {
        // Each argument becomes one bean. For example, "\"answer_type\":1" is parsed as
        // {"answer_type":1,"question_id":"1",...}.
        return Arrays.stream(fields).map(f -> gson.fromJson("{" + f + "," + FIELDS + "}", type)).toList();
    }

    @Test
    public void answersAndNoticesOfOtherTypesGetAPlainRow() {
        RecyclerView parent = parent();
        MainAdapter feed = new MainAdapter(parent.getContext(), beans(MainBean.class, "\"answer_type\":1"));
        assertEquals("交集", text(bound(feed, holder(feed, parent, 0), 0).findViewById(R.id.answer_title)));
        QuestionInfoAdapter answers = new QuestionInfoAdapter(parent.getContext(), beans(AnswerBean.Answer.class, "\"answer_type\":3"));
        assertEquals("王老师", text(bound(answers, holder(answers, parent, 0), 0).findViewById(R.id.answer_user_nick)));
        NoticeAdapter notices = new NoticeAdapter(parent.getContext(), beans(NoticeBean.Notice.class, "\"notice_type\":2"));
        assertEquals("王老师", text(bound(notices, holder(notices, parent, 0), 0).findViewById(R.id.answer_user_nick)));
    }

    @Test
    public void aRecycledQuestionRowShowsOnlyItsOwnPin() {
        RecyclerView parent = parent();
        QuestionListAdapter questions = new QuestionListAdapter(parent.getContext(),
                beans(QuestionBean.Question.class, "\"question_istop\":1", "\"question_istop\":0"));
        // The holder is created for position 0 and then bound to 0 and 1 in turn, as recycling
        // does. A pin left visible from the first bind would fail the second assertion.
        RecyclerView.ViewHolder row = holder(questions, parent, 0);
        assertEquals(View.VISIBLE, bound(questions, row, 0).findViewById(R.id.question_top_image).getVisibility());
        assertEquals(View.GONE, bound(questions, row, 1).findViewById(R.id.question_top_image).getVisibility());
    }
}
