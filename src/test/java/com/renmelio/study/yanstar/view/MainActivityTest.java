/*
 * Exercises the home screen and the user's question and favorites lists against the server,
 * checking that each tappable view starts the expected screen with the expected extras. Users and
 * questions are set up through the API helpers, and the user is signed in before the screen
 * launches. tap clicks a view and returns the intent that nextStarted reports, and screenOf
 * reduces that intent to a class name. Lists fill asynchronously, so tests poll for the rows they
 * need before reading them.
 */
package com.renmelio.study.yanstar.view;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.renmelio.study.yanstar.AppTestBase;
import com.renmelio.study.yanstar.R;
import com.renmelio.study.yanstar.model.MainModel;

import org.junit.Test;

import java.io.File;
import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainActivityTest extends AppTestBase {

    private static Intent tap(Activity screen, View view) throws Exception {
        view.performClick();
        return nextStarted(screen);
    }

    private static String screenOf(Intent intent) {
        return intent.getComponent().getClassName();
    }

    @Test
    public void feedShowsImageAndVideoAnswersAndTheirTapsOpenTheirScreens() throws Exception {
        signIn(newUser(uniqueName("feed")));
        MainActivity screen = launch(MainActivity.class);
        RecyclerView feed = screen.findViewById(R.id.recycler_view);
        // At least three rows are awaited. Every row must be of view type 2 or 4, and the loop
        // keeps the last index of each type, so one image row and one video row can be tapped.
        waitUntil("the feed", () -> feed.getAdapter().getItemCount() >= 3);
        int image = -1, video = -1;
        for (int i = 0; i < feed.getAdapter().getItemCount(); i++) {
            int type = feed.getAdapter().getItemViewType(i);
            assertTrue(type == 2 || type == 4);
            if (type == 2) image = i; else video = i;
        }
        View imageRow = row(feed, image);
        // The image opens the photo viewer with the picture's path. The same row's question link
        // opens the question, and its scope title opens that scope's list, here scope 3.
        Intent photo = tap(screen, imageRow.findViewById(R.id.answer_image));
        assertEquals(PhotoActivity.class.getName(), screenOf(photo));
        assertTrue(photo.getStringExtra("image").endsWith("a_blackboard.png"));
        assertEquals(QuestionInfoActivity.class.getName(), screenOf(tap(screen, imageRow.findViewById(R.id.question_link))));
        Intent list = tap(screen, imageRow.findViewById(R.id.question_scope_title));
        assertEquals(QuestionListActivity.class.getName(), screenOf(list));
        assertEquals("3", list.getStringExtra("scopeId"));

        ImageView cover = row(feed, video).findViewById(R.id.answer_logo);
        // The cover is tapped only once it shows the server image, and the player must then
        // receive a vid.
        waitUntil("the video cover", () -> showsServerImage(cover, "v_logo.png"));
        Intent player = tap(screen, cover);
        assertEquals(VideoPlayerActivity.class.getName(), screenOf(player));
        assertTrue(player.getStringExtra("vid").startsWith("VID_"));
    }

    @Test
    public void noticeCountsShowAndTheirEntriesOpenTheNoticeScreens() throws Exception {
        // Setup goes through the API. The new user asks in scope 4, user 1 answers, the answer id
        // is read back, and user 1 comments on it. The asker then has one answer notice and one
        // reply notice.
        String user = newUser(uniqueName("asker"));
        String question = askQuestion(user, "4");
        api("api/answer/create.php", "qid", question, "uid", "1", "content", "看课本第二页");
        // The greedy pattern keeps the last answer_id in the response.
        String answer = api("api/notice/answer/info.php?qid=" + question + "&uid=1").replaceAll(".*\"answer_id\":\"([^\"]*)\".*", "$1");
        api("api/comment/new.php", "qid", question, "aid", answer, "uid", "1", "title", "还有问题吗？");
        signIn(user);
        MainActivity screen = launch(MainActivity.class);
        // Both counts are polled as shown text because the labels fill in after loading.
        waitUntil("the counts", () -> shows(screen, "回答通知 1") && shows(screen, "回复通知 1"));
        assertEquals(NoticeAnswerActivity.class.getName(), screenOf(tap(screen, screen.findViewById(R.id.notice_answer))));
        assertEquals(NoticeReplyActivity.class.getName(), screenOf(tap(screen, screen.findViewById(R.id.notice_reply))));
    }

    @Test
    public void entriesOpenTheirScreens() throws Exception {
        MainActivity screen = launch(MainActivity.class);
        assertEquals(UserQuestionsActivity.class.getName(), screenOf(tap(screen, screen.findViewById(R.id.my_questions))));
        assertEquals(UserFavoritesActivity.class.getName(), screenOf(tap(screen, screen.findViewById(R.id.my_favorites))));
        assertEquals(UserInfoEditActivity.class.getName(), screenOf(tap(screen, screen.findViewById(R.id.user_info))));
        assertEquals(ChooseSchoolActivity.class.getName(), screenOf(tap(screen, screen.findViewById(R.id.choose_school))));
    }

    @Test
    public void askPicksAnImageAndConfirmsIt() throws Exception {
        MainActivity screen = launch(MainActivity.class);
        click(screen, R.id.ask_question);
        // Asking starts a pick for a result. The picked file's URI comes back, and the screen must
        // pass that file's path to ConfirmQuestionActivity as imagePath.
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File picked = pngFile(32, 32);
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        Intent confirm = nextStarted(screen);
        assertEquals(ConfirmQuestionActivity.class.getName(), screenOf(confirm));
        assertEquals(picked.getPath(), confirm.getStringExtra("imagePath"));
    }

    @Test
    public void myQuestionsShowMonthAndDayAndOpenTheQuestion() throws Exception {
        String user = newUser(uniqueName("mine"));
        String question = askQuestion(user, "3");
        signIn(user);
        UserQuestionsActivity screen = launch(UserQuestionsActivity.class);
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        waitUntil("my questions", () -> list.getAdapter().getItemCount() == 1);
        View row = row(list, 0);
        // The question was just created, so its date is today. Calendar.MONTH counts from 0, hence
        // the +1. The month shows unpadded with 月, as in 3月, and the day has two digits, as in 07.
        Calendar now = Calendar.getInstance();
        assertEquals((now.get(Calendar.MONTH) + 1) + "月", text(row.findViewById(R.id.createdate_month)));
        assertEquals(String.format("%02d", now.get(Calendar.DAY_OF_MONTH)), text(row.findViewById(R.id.createdate_day)));
        // The row's image opens the question with its id in questionId.
        Intent info = tap(screen, row.findViewById(R.id.question_image));
        assertEquals(QuestionInfoActivity.class.getName(), screenOf(info));
        assertEquals(question, info.getStringExtra("questionId"));
    }

    @Test
    public void myQuestionsWithoutLoginShowTheFailure() throws Exception {
        // Launched with no signed-in user, the list load fails and the failure message appears as
        // a toast.
        launch(UserQuestionsActivity.class);
        waitForToast("非法请求，重新登录");
    }

    @Test
    public void favoritesListTheUsersEntries() {
        signIn("2");
        UserFavoritesActivity screen = launch(UserFavoritesActivity.class);
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        // The list is read right after launch without polling, so user 2's two favorites must
        // already be bound when launch returns.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("张宇十八讲 1-15", text(row(list, 0).findViewById(R.id.question_scope_title)));
        // The model is also called twice in a row, and the second call must still return two
        // entries.
        MainModel model = new MainModel();
        model.loadUserFavoritesList("2");
        assertEquals(2, model.loadUserFavoritesList("2").size());
    }
}
