/*
 * Tests the asker's side of the notice screens against the server. Before each test, a fresh
 * student asks in scope 4 and user 1 answers in text, so the asker has one answer notice. Tests
 * open it into the comments screen, rate the answer, send a follow-up, view a video answer, and
 * open the chat from a reply notice. Read state is checked through the server's notice totals, and
 * one test passes the model a recording callback to see what it reports for an unknown question.
 */
package com.renmelio.study.yanstar.view;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.renmelio.study.yanstar.AppTestBase;
import com.renmelio.study.yanstar.R;
import com.renmelio.study.yanstar.model.NoticeModel;
import com.renmelio.study.yanstar.presenter.impl.NoticeCallBack;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class NoticeTest extends AppTestBase {
    /**
     * Set anew before each test: the asker's user id, the question id, and the id of user 1's
     * answer.
     */
    private String asker, question, answer;

    /** A new student's question, answered in text by the teacher (user 1). */
    @Before
    public void answeredQuestion() throws Exception {
        asker = newUser(uniqueName("notice"));
        question = askQuestion(asker, "4");
        api("api/answer/create.php", "qid", question, "uid", "1", "content", "先画出函数图像");
        // The greedy pattern keeps the last answer_id in the info response.
        answer = api("api/notice/answer/info.php?qid=" + question + "&uid=1").replaceAll(".*\"answer_id\":\"([^\"]*)\".*", "$1");
        signIn(asker);
    }

    /**
     * Waits for the single notice and its avatar, checks the row's name and scope, and taps it. It
     * then launches the screen the tap started, which must be of the given class.
     */
    private <T extends Activity> T openFirstRow(Activity notices, Class<T> screen) throws Exception {
        RecyclerView list = notices.findViewById(R.id.recycler_view);
        waitUntil("the notices", () -> list.getAdapter().getItemCount() == 1);
        waitUntil("the avatar", () -> showsServerImage(row(list, 0).findViewById(R.id.answer_user_avatar), "avatar.png"));
        View row = row(list, 0); // laid out after the last idle, so its position holds for the click
        assertEquals("王老师", text(row.findViewById(R.id.answer_user_nick)));
        assertEquals("1.2 函数及其表示", text(row.findViewById(R.id.question_scope_title)));
        row.performClick();
        Intent next = nextStarted(notices);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return launch(screen, next);
    }

    private String counts() throws Exception {
        return api("api/notice/question/total.php?uid=" + asker);
    }

    @Test
    public void answerNoticeShowsTheAnswerIsReadAndTakesAFollowUp() throws Exception {
        // Before anything is opened, the asker's totals show one unread answer notice.
        assertTrue(counts().contains("\"notice\":1"));
        CommentsActivity comments = openFirstRow(launch(NoticeAnswerActivity.class), CommentsActivity.class);
        // The header names the answerer inside fixed text.
        assertEquals("与 王老师 会话中", text(comments.findViewById(R.id.comments_head_info)));
        // The poll waits for the answer to load. A text answer shows its text and hides the image
        // view.
        waitUntil("the answer", () -> comments.findViewById(R.id.answer_text).getVisibility() == View.VISIBLE);
        assertEquals("先画出函数图像", text(comments.findViewById(R.id.answer_text)));
        assertEquals(View.GONE, comments.findViewById(R.id.answer_image).getVisibility());
        // Opening the answer marks the notice read on the server, and the totals show 0 once that
        // lands.
        waitUntil("the notice read", () -> counts().contains("\"notice\":0"));

        click(comments, R.id.star_comment);
        Intent rate = shadowOf(comments).getNextStartedActivityForResult().intent;
        assertEquals(AnswerScoreActivity.class.getName(), rate.getComponent().getClassName());
        // Rating asks AnswerScoreActivity for a result with the answer, the answerer and the
        // asker. An OK result hides the star entry, so the answer cannot be rated again from this
        // screen.
        assertEquals(answer, rate.getStringExtra("answer_id"));
        assertEquals("1", rate.getStringExtra("answer_user_id"));
        assertEquals(asker, rate.getStringExtra("user_id"));
        shadowOf(comments).receiveResult(rate, Activity.RESULT_OK, null);
        assertEquals(View.GONE, comments.findViewById(R.id.star_comment).getVisibility());

        type(comments, R.id.comments_input, "为什么是递增的？");
        click(comments, R.id.comments_post);
        // Sending the follow-up finishes the screen with OK and a success toast. The comment is
        // then listed under the answer, and user 1's reply count is a nonzero single digit.
        waitUntil("the follow-up sent", comments::isFinishing);
        assertEquals("追问成功", ShadowToast.getTextOfLatestToast());
        assertNoThreadHeldInLoop();
        assertEquals(Activity.RESULT_OK, shadowOf(comments).getResultCode());
        assertTrue(api("api/comment/list.php?aid=" + answer).contains("为什么是递增的？"));
        assertTrue(api("api/notice/question/total.php?uid=1").matches(".*\"notice2\":[1-9].*"));
    }

    @Test
    public void questionInfoOfAnUnknownQuestionStillAnswers() throws Exception {
        BlockingQueue<String> calls = new LinkedBlockingQueue<>();
        new NoticeModel().loadNoticeQuestionInfo("999", recorder(NoticeCallBack.class, calls));
        // Each call on the recorded callback arrives in the queue as text, here the success method
        // with one null argument. Question 999 is reported as a success with no data, not as a
        // failure.
        assertEquals("loadNoticeQuestionInfoSuccess:[null]", nextCall(calls));
    }

    @Test
    public void videoAnswerShowsItsPlayEntry() throws Exception {
        // Opened directly with the extras a notice row would pass; user 1's answer to question 2
        // is a video.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommentsActivity.class)
                .putExtra("question_id", "2").putExtra("answer_user_id", "1").putExtra("notice_id", "0");
        CommentsActivity comments = launch(CommentsActivity.class, intent);
        // A video answer shows the cover with a play mark, and tapping the cover opens the player
        // with the answer's vid.
        waitUntil("the video answer", () -> comments.findViewById(R.id.answer_play).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, comments.findViewById(R.id.answer_image).getVisibility());
        click(comments, R.id.answer_image);
        Intent player = shadowOf(comments).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), player.getComponent().getClassName());
        assertEquals("VID_exp_func_0001", player.getStringExtra("vid"));
    }

    @Test
    public void scoreUnderFourOnlyPromptsAndFourOrFiveIsStored() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AnswerScoreActivity.class)
                .putExtra("answer_id", answer).putExtra("answer_user_id", "1").putExtra("user_id", asker);
        AnswerScoreActivity score = launch(AnswerScoreActivity.class, intent);
        click(score, R.id.score_star3);
        // At three stars the count reads 3, the third star is full and the fourth is empty.
        assertEquals("3", text(score.findViewById(R.id.answer_score_num)));
        assertEquals(R.drawable.ic_full, shadowOf(((ImageView) score.findViewById(R.id.score_star3)).getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.ic_empty, shadowOf(((ImageView) score.findViewById(R.id.score_star4)).getDrawable()).getCreatedFromResId());
        // Below four stars, submitting without a remark shows no toast. With a remark it asks what
        // could be better, and after 300 ms the screen has still not finished.
        click(score, R.id.answer_scope_submit);
        assertEquals(null, ShadowToast.getTextOfLatestToast());
        type(score, R.id.answer_score_desc, "讲得不够细");
        click(score, R.id.answer_scope_submit);
        assertEquals("麻烦亲，评价一下有待改善的地方。", ShadowToast.getTextOfLatestToast());
        Thread.sleep(300);
        assertFalse(score.isFinishing());

        // Four stars, with the earlier remark still typed, is accepted: a success toast, then the
        // screen finishes with OK.
        click(score, R.id.score_star4);
        click(score, R.id.answer_scope_submit);
        assertEquals("评价成功", ShadowToast.getTextOfLatestToast());
        waitUntil("the score stored", score::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(score).getResultCode());
        assertNoThreadHeldInLoop();
    }

    @Test
    public void replyNoticeOpensTheChatWithItsThreadAndTakesAReply() throws Exception {
        // One comment from the asker and one from user 1 give the asker a reply notice and the
        // chat a two-item thread.
        api("api/comment/new.php", "qid", question, "aid", answer, "uid", asker, "title", "第一步看不懂");
        api("api/comment/new.php", "qid", question, "aid", answer, "uid", "1", "title", "先看定义域");
        ChatActivity chat = openFirstRow(launch(NoticeReplyActivity.class), ChatActivity.class);
        waitUntil("the answer", () -> chat.findViewById(R.id.answer_text).getVisibility() == View.VISIBLE);
        assertEquals("先画出函数图像", text(chat.findViewById(R.id.answer_text)));
        waitUntil("the question image", () -> ((ImageView) chat.findViewById(R.id.question_image)).getDrawable() != null);
        RecyclerView thread = chat.findViewById(R.id.comment_list_view);
        waitUntil("the thread", () -> thread.getAdapter().getItemCount() == 2);
        // The asker's own comment is drawn on the right and user 1's on the left, each in its own
        // text view.
        assertEquals(View.VISIBLE, row(thread, 0).findViewById(R.id.item_right).getVisibility());
        assertEquals("第一步看不懂", text(row(thread, 0).findViewById(R.id.question_text2)));
        assertEquals(View.VISIBLE, row(thread, 1).findViewById(R.id.item_left).getVisibility());
        assertEquals("先看定义域", text(row(thread, 1).findViewById(R.id.question_text)));
        // Opening the chat marks the reply notice read.
        waitUntil("the notice read", () -> counts().contains("\"notice2\":0"));

        click(chat, R.id.reply_send);
        // An empty reply is refused with a toast.
        assertEquals("评论内容不能为空", ShadowToast.getTextOfLatestToast());
        type(chat, R.id.reply_input, "明白了");
        click(chat, R.id.reply_send);
        waitUntil("the reply in the thread", () -> thread.getAdapter().getItemCount() == 3);
        // After the reply appears, a wait and another idle check that the count stays at 3, so the
        // reply is not added a second time.
        Thread.sleep(300);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(3, thread.getAdapter().getItemCount());
        assertEquals("明白了", text(row(thread, 2).findViewById(R.id.question_text2)));
    }
}
