/*
 * Robolectric tests for the account screens and the login model; after the screens have run, the
 * tests read server state back through api calls. Creating an account must ask for a name and a
 * password, store the user and refuse the same name a second time. Login must check its inputs,
 * refuse a wrong password, remember the typed name and fill the "userinfo" preferences. The
 * profile editor must show a picked avatar and save nick and sex, or skip straight home.
 */
package com.renmelio.study.yanstar.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.renmelio.study.yanstar.AppTestBase;
import com.renmelio.study.yanstar.R;
import com.renmelio.study.yanstar.model.UserModel;
import com.renmelio.study.yanstar.presenter.impl.UserCallBack;
import com.renmelio.study.yanstar.utils.SharedPreferencesHelper;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class UserTest extends AppTestBase {

    /**
     * Gives the class name of the next activity that a started, for comparing with an activity
     * class's getName().
     */
    private static String started(Activity a) throws Exception {
        return nextStarted(a).getComponent().getClassName();
    }

    @Test
    public void createAccountChecksStoresAndRefusesATakenName() throws Exception {
        UserCreateActivity screen = launch(UserCreateActivity.class);
        click(screen, R.id.next_button);
        assertTrue(shows(screen, "账号还没有输入"));
        String name = uniqueName("new");
        type(screen, R.id.name_input, name);
        click(screen, R.id.next_button);
        assertTrue(shows(screen, "密码还没有输入"));
        assertNull(shadowOf(screen).getNextStartedActivity());

        type(screen, R.id.password_input, "secret");
        click(screen, R.id.next_button);
        // Nothing is started straight after the click: the main screen comes only after the
        // success toast, so it is checked after waitForToast.
        assertNull(shadowOf(screen).getNextStartedActivity());
        waitForToast("账户创建成功");
        assertEquals(MainActivity.class.getName(), started(screen));
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertNoThreadHeldInLoop();
        // Logging in through the server API with the new name proves the account was stored, with
        // the name also used as its nick.
        assertTrue(api("api/user/account/login.php", "name", name, "pass", "secret").contains("\"user_nick\":\"" + name + "\""));

        UserCreateActivity again = launch(UserCreateActivity.class);
        type(again, R.id.name_input, name);
        type(again, R.id.password_input, "other");
        click(again, R.id.next_button);
        waitForToast("账户创建失败，邀请码不会失效");
        // A name that is already taken fails with its own toast and leaves the user on this
        // screen.
        assertNull(shadowOf(again).getNextStartedActivity());
    }

    @Test
    public void loginChecksRefusesStoresAndRemembersTheName() throws Exception {
        UserLoginActivity screen = launch(UserLoginActivity.class);
        click(screen, R.id.login);
        assertTrue(shows(screen, "账号还没有输入"));
        type(screen, R.id.name_input, "student");
        click(screen, R.id.login);
        assertTrue(shows(screen, "密码还没有输入"));

        type(screen, R.id.password_input, "wrong");
        click(screen, R.id.login);
        waitForToast("账号或密码错误，请检查");
        assertNull(shadowOf(screen).getNextStartedActivity());

        UserLoginActivity next = launch(UserLoginActivity.class);
        // A fresh login screen comes back with the name typed in the failed attempt, so the name
        // is kept even when login fails.
        assertEquals("student", text(next.findViewById(R.id.name_input)));
        type(next, R.id.password_input, "student123");
        click(next, R.id.login);
        waitForToast("登录成功");
        assertEquals(MainActivity.class.getName(), started(next));
        SharedPreferencesHelper user = new SharedPreferencesHelper(RuntimeEnvironment.getApplication(), "userinfo");
        assertEquals("2", user.get("user_id", ""));
        assertEquals("小明", user.get("user_nick", ""));
        assertTrue(((String) user.get("user_avatar", "")).endsWith(".png"));
        // The successful login of "student" fills the "userinfo" preferences with that user's id,
        // nick, avatar file and signed-in flag.
        assertEquals(true, user.get("is_login", false));
        assertNoThreadHeldInLoop();
    }

    @Test
    public void loginThatMatchesNoOneFailsAfterAnEarlierLogin() throws Exception {
        BlockingQueue<String> calls = new LinkedBlockingQueue<>();
        UserModel model = new UserModel();
        // recorder turns each call on the callback into a string in calls, read back by nextCall
        // in the form name:[arguments] that the checks below match.
        model.checkLogin("student", "student123", recorder(UserCallBack.class, calls));
        assertTrue(nextCall(calls).matches("onCheckLoginSuccess:\\[.*User.*]"));
        model.checkLogin("student", "wrong", recorder(UserCallBack.class, calls));
        // A wrong password after a good login still arrives as onCheckLoginSuccess, with null in
        // place of the user.
        assertEquals("onCheckLoginSuccess:[null]", nextCall(calls));
    }

    @Test
    public void profileShowsThePickedAvatarAndSavesNickAndSex() throws Exception {
        String name = uniqueName("edit");
        // The user made here is logged in at the end with the password "pw" to read back the saved
        // fields.
        newUser(name);
        UserInfoEditActivity screen = launch(UserInfoEditActivity.class);
        ImageView avatar = screen.findViewById(R.id.avatar_image);
        // Keeps the drawable from before the pick, so the wait below can tell when a different one
        // is shown.
        Drawable before = avatar.getDrawable();

        avatar.performClick();
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File picked = pngFile(64, 64);
        // The picked file is returned as a file Uri, and the screen keeps its plain path in
        // iconPath.
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        assertEquals(picked.getPath(), screen.iconPath);
        waitUntil("the avatar shown", () -> avatar.getDrawable() != before && avatar.getDrawable() != null);

        click(screen, R.id.sex_women);
        assertEquals("1", text(screen.findViewById(R.id.sex_value)));
        type(screen, R.id.nick_input, "小红");
        click(screen, R.id.save_button);
        waitForToast("信息保存成功");
        assertEquals(MainActivity.class.getName(), started(screen));
        assertNoThreadHeldInLoop();
        String stored = api("api/user/account/login.php", "name", name, "pass", "pw");
        assertTrue(stored, stored.contains("\"user_nick\":\"小红\"") && stored.contains("\"user_sex\":\"1\""));
    }

    @Test
    public void profileSkipGoesHomeWithoutSaving() throws Exception {
        UserInfoEditActivity screen = launch(UserInfoEditActivity.class);
        click(screen, R.id.save_skip);
        assertEquals(MainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
