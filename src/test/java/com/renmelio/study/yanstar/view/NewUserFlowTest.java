/*
 * Runs one conversation end to end through the screens, switching the acting user by logging in
 * again through the login screen. Each helper launches a screen, fills it in, and waits for a
 * toast or a list. openOnlyRow waits for a single notice, taps it, and launches whichever screen
 * the tap started, typed as the caller expects. Both users get names from uniqueName and the fixed
 * password "pw1".
 */
package com.renmelio.study.yanstar.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.renmelio.study.yanstar.AppTestBase;
import com.renmelio.study.yanstar.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A new user asks, a second one answers, the first follows up and rates, the second sees it. */
public class NewUserFlowTest extends AppTestBase {

    /**
     * Creates an account through the sign-up screen with "pw1", the password logIn then uses.
     */
    private static void create(String name) throws Exception {
        UserCreateActivity screen = launch(UserCreateActivity.class);
        type(screen, R.id.name_input, name);
        type(screen, R.id.password_input, "pw1");
        click(screen, R.id.next_button);
        waitForToast("账户创建成功");
    }

    /**
     * Logs in through the screen, so the screens launched afterwards act as this user.
     */
    private static void logIn(String name) throws Exception {
        UserLoginActivity screen = launch(UserLoginActivity.class);
        type(screen, R.id.name_input, name);
        type(screen, R.id.password_input, "pw1");
        click(screen, R.id.login);
        waitForToast("登录成功");
    }

    /**
     * Returns the screen launched from the intent that the row tap started, typed as the caller
     * asks.
     */
    private static <T extends Activity> T openOnlyRow(Class<? extends Activity> notices, Class<T> screen) throws Exception {
        Activity list = launch(notices);
        RecyclerView rows = list.findViewById(R.id.recycler_view);
        waitUntil("the notice", () -> rows.getAdapter().getItemCount() == 1);
        row(rows, 0).performClick();
        return launch(screen, nextStarted(list));
    }

    @Test
    public void askAnswerFollowUpRateAndReply() throws Exception {
        String asker = uniqueName("amy"), teacher = uniqueName("tom");
        create(asker);
        logIn(asker);
        // Goes straight to the confirm screen with a picture, as a pick on the home screen would.
        Intent pick = new Intent(RuntimeEnvironment.getApplication(), ConfirmQuestionActivity.class)
                .putExtra("imagePath", pngFile(200, 150).getPath());
        ConfirmQuestionActivity ask = launch(ConfirmQuestionActivity.class, pick);
        waitForToast("压缩完成");
        click(ask, R.id.scope_choose);
        // The scope picker is not opened; its pending request is answered directly with scope 3.
        shadowOf(ask).receiveResult(shadowOf(ask).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("scope_id", "3").putExtra("scope_title", "高中数学 必修一 1.1 集合"));
        click(ask, R.id.save_button);
        waitUntil("the question asked", () -> {
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            return dialog != null && "提问成功".equals(shadowOf(dialog).getMessage().toString());
        });

        create(teacher);
        logIn(teacher);
        // The non-greedy pattern takes the first question_id in scope 3's list, which the flow
        // takes to be the question just asked.
        String question = api("api/question/list.php?sid=3").replaceAll("^.*?\"question_id\":\"([^\"]*)\".*", "$1");
        QuestionInfoActivity info = launch(QuestionInfoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), QuestionInfoActivity.class).putExtra("questionId", question));
        // The teacher answers by posting on the question screen, which gives the asker one answer
        // notice.
        type(info, R.id.comments_input, "交集就是公共部分");
        click(info, R.id.comment_send);
        waitForToast("评论成功");

        logIn(asker);
        MainActivity home = launch(MainActivity.class);
        waitUntil("the answer count", () -> shows(home, "回答通知 1"));
        CommentsActivity comments = openOnlyRow(NoticeAnswerActivity.class, CommentsActivity.class);
        waitUntil("the answer", () -> "交集就是公共部分".equals(text(comments.findViewById(R.id.answer_text))));
        click(comments, R.id.star_comment);
        // The score screen is launched from the intent the comments screen asked for. Five stars
        // and a remark are stored and that screen finishes, while comments stays open for the
        // follow-up.
        AnswerScoreActivity rate = launch(AnswerScoreActivity.class, shadowOf(comments).getNextStartedActivityForResult().intent);
        click(rate, R.id.score_star5);
        type(rate, R.id.answer_score_desc, "很清楚");
        click(rate, R.id.answer_scope_submit);
        waitUntil("the score", rate::isFinishing);
        type(comments, R.id.comments_input, "空集呢？");
        // Posting the follow-up finishes the comments screen.
        click(comments, R.id.comments_post);
        waitUntil("the follow-up", comments::isFinishing);

        logIn(teacher);
        // As the teacher, the reply notice leads to the chat. Its thread holds only the follow-up,
        // drawn on the left with its text.
        ChatActivity chat = openOnlyRow(NoticeReplyActivity.class, ChatActivity.class);
        RecyclerView thread = chat.findViewById(R.id.comment_list_view);
        waitUntil("the follow-up in the thread", () -> thread.getAdapter().getItemCount() == 1);
        View followUp = row(thread, 0);
        assertEquals(View.VISIBLE, followUp.findViewById(R.id.item_left).getVisibility());
        assertEquals("空集呢？", text(followUp.findViewById(R.id.question_text)));
    }
}
