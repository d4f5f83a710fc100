/*
 * Robolectric tests for the question screens, driven through the AppTestBase helpers. The list for
 * scope "5" shows one question and starts the detail and photo screens from it. The detail screen
 * for question "1" shows its answers in three row types and appends a typed answer. An empty id
 * leaves the screen blank, and the menu toggles collecting and reports sharing. Content that loads
 * after launch is awaited with waitUntil before it is checked.
 */
package com.renmelio.study.yanstar.view;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.renmelio.study.yanstar.AppTestBase;
import com.renmelio.study.yanstar.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class QuestionTest extends AppTestBase {

    @Test
    public void scopeListShowsItsQuestionsAndOpensThem() throws Exception {
        ChooseSchoolActivity from = launch(ChooseSchoolActivity.class);
        // The static starter is called on a screen that is already launched. nextStarted then
        // takes back the intent it built and uses it to launch the list, so the list gets the same
        // extras the app would pass.
        QuestionListActivity.actionStartQuestionList(from, "5");
        QuestionListActivity screen = launch(QuestionListActivity.class, nextStarted(from));
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        waitUntil("the questions", () -> list.getAdapter().getItemCount() == 1);
        View row = row(list, 0);
        assertEquals("小明", text(row.findViewById(R.id.user_nick)));
        assertEquals("1", text(row.findViewById(R.id.comments_num)));
        assertEquals(View.VISIBLE, row.findViewById(R.id.question_top_image).getVisibility());

        row.findViewById(R.id.comments_icon).performClick();
        Intent info = nextStarted(screen);
        assertEquals(QuestionInfoActivity.class.getName(), info.getComponent().getClassName());
        // The comments icon opens the detail screen for this row's question, which is "2" in the
        // data behind scope "5".
        assertEquals("2", info.getStringExtra("questionId"));
        row.findViewById(R.id.question_image).performClick();
        Intent photo = nextStarted(screen);
        assertEquals(PhotoActivity.class.getName(), photo.getComponent().getClassName());
        // Only the end of the image path is checked, so the assertion holds whatever address comes
        // before it.
        assertTrue(photo.getStringExtra("image").endsWith("/question/q2.png"));
    }

    @Test
    public void questionShowsItsAnswersAndTakesATextAnswer() throws Exception {
        signIn("1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QuestionInfoActivity.class).putExtra("questionId", "1");
        QuestionInfoActivity screen = launch(QuestionInfoActivity.class, intent);
        RecyclerView answers = screen.findViewById(R.id.recycler_view);
        waitUntil("the question", () -> text(screen.findViewById(R.id.user_nick)).equals("小明"));
        assertEquals("2024-03-01 09:00:00", text(screen.findViewById(R.id.create_date)));
        waitUntil("the answers", () -> answers.getAdapter().getItemCount() >= 3);
        // This is the count once at least three answers are in; the typed answer is expected at
        // this index, appended after all of them.
        int before = answers.getAdapter().getItemCount();
        assertEquals(1, answers.getAdapter().getItemViewType(0));
        assertEquals(2, answers.getAdapter().getItemViewType(1));
        assertEquals(4, answers.getAdapter().getItemViewType(2));
        assertEquals(View.VISIBLE, row(answers, 1).findViewById(R.id.answer_top_image).getVisibility());
        // INVISIBLE rather than GONE, so the unmarked row keeps the marker's space.
        assertEquals(View.INVISIBLE, row(answers, 0).findViewById(R.id.answer_top_image).getVisibility());

        click(screen, R.id.comment_send);
        // The empty-input check answers at once, so the latest toast is read without waiting; the
        // successful send below has to be awaited with waitForToast.
        assertEquals("评论内容不能为空", ShadowToast.getTextOfLatestToast());
        type(screen, R.id.comments_input, "先求补集再求交集");
        click(screen, R.id.comment_send);
        waitForToast("评论成功");
        waitUntil("the new answer", () -> answers.getAdapter().getItemCount() == before + 1);
        assertEquals("先求补集再求交集", text(row(answers, before).findViewById(R.id.answer_word)));
        assertNoThreadHeldInLoop();
    }

    @Test
    public void questionWithoutIdFailsQuietly() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QuestionInfoActivity.class).putExtra("questionId", "");
        QuestionInfoActivity screen = launch(QuestionInfoActivity.class, intent);
        assertEquals("", text(screen.findViewById(R.id.user_nick)));
        // No question is loaded for the empty id, yet the screen still opens, with an empty nick
        // and an empty list.
        assertEquals(0, ((RecyclerView) screen.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
    }

    @Test
    public void menuCollectsAndShares() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QuestionInfoActivity.class).putExtra("questionId", "3");
        QuestionInfoActivity screen = launch(QuestionInfoActivity.class, intent);
        shadowOf(screen).clickMenuItem(R.id.collect);
        assertEquals("已收藏", ShadowToast.getTextOfLatestToast());
        shadowOf(screen).clickMenuItem(R.id.collect);
        assertEquals("已取消收藏", ShadowToast.getTextOfLatestToast());
        shadowOf(screen).clickMenuItem(R.id.share);
        assertEquals("你正在分享此题", ShadowToast.getTextOfLatestToast());
    }
}
