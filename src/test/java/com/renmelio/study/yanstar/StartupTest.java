/*
 * Checks what the app does at launch under Robolectric. The splash screen waits about three
 * seconds, finishes, and then opens one of two screens: the invitation screen on a fresh install,
 * or the home screen once "is_login" is stored in the "userinfo" preferences. The application
 * object sets up the player client and logs a push registration before any test body runs.
 */
package com.renmelio.study.yanstar;

import android.content.Intent;
import android.os.Looper;

import com.easefun.polyvsdk.PolyvSDKClient;
import com.renmelio.study.yanstar.utils.SharedPreferencesHelper;
import com.renmelio.study.yanstar.view.InvitationActivity;
import com.renmelio.study.yanstar.view.MainActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StartupTest extends AppTestBase {

    private Intent splashRoute() {
        SplashActivity splash = launch(SplashActivity.class);
        // Advancing 2.9 s and then 0.2 s more pins the delay between those bounds. A screen
        // started before 3 s fails the null check, and one started after 3.1 s is not seen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertNull("nothing opens before 3 s", shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(splash.isFinishing());
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void newInstallGoesToInvitation() {
        assertEquals(InvitationActivity.class.getName(), splashRoute().getComponent().getClassName());
    }

    @Test
    public void storedLoginGoesHome() {
        new SharedPreferencesHelper(RuntimeEnvironment.getApplication(), "userinfo").put("is_login", true);
        assertEquals(MainActivity.class.getName(), splashRoute().getComponent().getClassName());
    }

    @Test
    public void applicationConfiguresPlayerAndRegistersPush() {
        // The user id is read back from the player client's singleton, which the application set
        // up before the test began.
        assertEquals("YOUR_POLYV_CONFIG", PolyvSDKClient.getInstance().getUserId());
        boolean registered = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("TPush")) {
            // One "TPush" entry that starts with the success text is enough, and |= keeps the
            // match once it is found.
            registered |= item.msg.startsWith("注册成功");
        }
        assertTrue(registered);
    }
}
