/*
 * Drives the question-asking screens against the server. ConfirmQuestionActivity gets a picture
 * path in its intent, compresses the picture, takes its scope from ChooseQuestionActivity as an
 * activity result, and saves the question. Tests cover the order of the save checks, a save whose
 * picture file is missing, and a successful save that the server then lists under the chosen
 * scope. Another test covers the three-level book, chapter and question-scope picker, including
 * its back steps and the choice it keeps in the "userscope" preferences.
 */
package com.renmelio.study.yanstar.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.renmelio.study.yanstar.AppTestBase;
import com.renmelio.study.yanstar.R;
import com.renmelio.study.yanstar.utils.SharedPreferencesHelper;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AskQuestionTest extends AppTestBase {

    /**
     * Opens the confirm screen as the home screen's picker does, with the picture's file path in
     * the imagePath extra.
     */
    private ConfirmQuestionActivity confirm(File picture) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConfirmQuestionActivity.class)
                .putExtra("imagePath", picture.getPath());
        return launch(ConfirmQuestionActivity.class, intent);
    }

    /**
     * Taps the scope entry and checks that ChooseQuestionActivity was started for a result. It
     * then returns an OK result with the scope id and title, and the label must show the title
     * straight away.
     */
    private static void chooseScope(ConfirmQuestionActivity screen, String id, String title) {
        click(screen, R.id.scope_choose);
        Intent choose = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(ChooseQuestionActivity.class.getName(), choose.getComponent().getClassName());
        shadowOf(screen).receiveResult(choose, Activity.RESULT_OK,
                new Intent().putExtra("scope_id", id).putExtra("scope_title", title));
        assertEquals(title, text(screen.findViewById(R.id.current_question_scope_label)));
    }

    /**
     * Polls until the newest alert dialog carries exactly this message. A dialog with another
     * message keeps it waiting rather than failing.
     */
    private static void waitForDialog(String message) throws Exception {
        waitUntil("the dialog " + message, () -> {
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            return dialog != null && message.equals(shadowOf(dialog).getMessage().toString());
        });
    }

    @Test
    public void pictureGoneBeforeSavingShowsTheFailure() throws Exception {
        signIn("2");
        // This relative path names no existing file, so the save has no picture to send and must
        // end in the request-error dialog.
        ConfirmQuestionActivity screen = confirm(new File("gone.png"));
        chooseScope(screen, "10", "高中物理 必修一 1.2 时间和位移");
        click(screen, R.id.save_button);
        waitForDialog("提问出错：网络请求异常");
    }

    @Test
    public void saveChecksLoginThenTapsThenScope() throws Exception {
        File picture = pngFile(40, 40);
        ConfirmQuestionActivity screen = confirm(picture);
        // Without a stored login, the first tap reports an expired login.
        click(screen, R.id.save_button);
        assertEquals("登录授权过期，需要重新登录 :)", ShadowToast.getTextOfLatestToast());
        // A second tap straight after the first is caught by the repeat-tap guard rather than the
        // login check.
        click(screen, R.id.save_button);
        assertEquals("不要心急哟~", ShadowToast.getTextOfLatestToast());

        signIn("2");
        // A fresh screen after signing in; its first tap now stops at the missing scope.
        ConfirmQuestionActivity signedIn = confirm(picture);
        click(signedIn, R.id.save_button);
        assertEquals("这个问题的来源不要忘记哟", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void compressedPictureAndScopeAreAskedAndListed() throws Exception {
        String user = newUser(uniqueName("ask"));
        signIn(user);
        File picture = pngFile(900, 700);
        ConfirmQuestionActivity screen = confirm(picture);
        // Compression starts as soon as the screen opens, with one toast when it begins and
        // another when it completes.
        assertEquals("正在压缩提问图片", ShadowToast.getTextOfLatestToast());
        waitForToast("压缩完成");
        File compressed = new File(screen.currentQuestionImagePath);
        // The compressed copy must be in the app's cache directory, non-empty, and smaller than
        // the 900×700 original.
        assertEquals(screen.getCacheDir(), compressed.getParentFile());
        assertTrue(compressed.length() > 0 && compressed.length() < picture.length());

        chooseScope(screen, "10", "高中物理 必修一 1.2 时间和位移");
        click(screen, R.id.save_button);
        waitForDialog("提问成功");
        assertNoThreadHeldInLoop();
        String mine = api("api/question/user.php?uid=" + user);
        // The non-greedy prefix takes the first question_id in the user's list, which for a new
        // user with one question is the one just asked.
        String id = mine.replaceAll("^.*?\"question_id\":\"([^\"]*)\".*", "$1");
        // The question must also be listed under scope 10, the id the save used.
        assertTrue(api("api/question/list.php?sid=10").contains("\"question_id\":\"" + id + "\""));
    }

    @Test
    public void scopeIsChosenBookChapterQuestionAndRemembered() throws Exception {
        ChooseQuestionActivity screen = launch(ChooseQuestionActivity.class);
        RecyclerView list = screen.findViewById(R.id.scope_list);
        // The lists load asynchronously, so the test polls until the two books arrive.
        waitUntil("the books", () -> list.getAdapter().getItemCount() == 2);
        row(list, 0).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.scope_book_view).getVisibility());
        assertEquals("高中数学 必修一", text(screen.findViewById(R.id.scope_book_text)));
        // Picking a book shows the book crumb at once, but the chapters replace the list only
        // after loading. The item count is 2 at both levels, so the first row's text tells the
        // lists apart.
        waitUntil("the chapters", () -> list.getAdapter().getItemCount() == 2 && text(row(list, 0)).startsWith("第一章"));
        row(list, 0).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.scope_chapter_view).getVisibility());
        waitUntil("the question scopes", () -> text(row(list, 0)).equals("1.1 集合"));

        // Tapping the chapter crumb goes back one level and hides it; tapping the book crumb
        // returns to the book list.
        click(screen, R.id.scope_chapter_view);
        assertEquals(View.GONE, screen.findViewById(R.id.scope_chapter_view).getVisibility());
        waitUntil("the chapters again", () -> text(row(list, 0)).startsWith("第一章"));
        click(screen, R.id.scope_book_view);
        waitUntil("the books again", () -> text(row(list, 1)).equals("高中物理 必修一"));

        row(list, 0).performClick();
        waitUntil("the chapters", () -> text(row(list, 0)).startsWith("第一章"));
        row(list, 0).performClick();
        waitUntil("the question scopes", () -> text(row(list, 1)).equals("1.2 函数及其表示"));
        row(list, 1).performClick();
        // Choosing a scope finishes the picker with OK. The title joins the book title and the
        // scope title with a space, as in "高中数学 必修一" + " " + "1.2 函数及其表示".
        assertTrue(screen.isFinishing());
        Intent result = shadowOf(screen).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("4", result.getStringExtra("scope_id"));
        assertEquals("高中数学 必修一 1.2 函数及其表示", result.getStringExtra("scope_title"));

        // A new picker reopens at the remembered book and chapter, lists that chapter's two
        // scopes, and keeps chapter id 2 under "userscope".
        ChooseQuestionActivity again = launch(ChooseQuestionActivity.class);
        assertEquals("高中数学 必修一", text(again.findViewById(R.id.scope_book_text)));
        assertEquals("第一章 集合与函数概念", text(again.findViewById(R.id.scope_chapter_text)));
        RecyclerView remembered = again.findViewById(R.id.scope_list);
        waitUntil("the remembered question scopes", () -> remembered.getAdapter().getItemCount() == 2);
        assertEquals("2", new SharedPreferencesHelper(again, "userscope").get("chapter_id", ""));
    }
}
