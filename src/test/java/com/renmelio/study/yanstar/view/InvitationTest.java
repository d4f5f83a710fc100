/*
 * Checks the invitation screen's answer to each typed code, its link to login, and the presenter's
 * code check on its own.
 */
package com.renmelio.study.yanstar.view;

import com.renmelio.study.yanstar.AppTestBase;
import com.renmelio.study.yanstar.R;
import com.renmelio.study.yanstar.presenter.InvitationPresenter;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class InvitationTest extends AppTestBase {

    /**
     * Types the code, taps the button and returns the newest toast, which carries the screen's
     * answer.
     */
    private String enter(InvitationActivity screen, String code) {
        type(screen, R.id.invitation_input, code);
        click(screen, R.id.invitation_button);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void eachCodeGetsItsAnswer() {
        InvitationActivity screen = launch(InvitationActivity.class);
        // Empty input, fewer than seven characters and a wrong seven-character code each get their
        // own message, and none of them opens a screen.
        assertEquals("输入为空", enter(screen, ""));
        assertEquals("少于7位字符", enter(screen, "123456"));
        assertEquals("邀请码有误", enter(screen, "7654321"));
        assertEquals(null, shadowOf(screen).getNextStartedActivity());

        // "1234567" is accepted; the screen then opens account creation and finishes itself.
        enter(screen, "1234567");
        assertEquals(UserCreateActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void linkOpensLogin() {
        InvitationActivity screen = launch(InvitationActivity.class);
        click(screen, R.id.link_login);
        assertEquals(UserLoginActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void presenterAcceptsOnlyTheModelsCode() {
        // The presenter is built with a null view and checked alone: "123" passes, while "1234567"
        // and the empty string do not.
        InvitationPresenter presenter = new InvitationPresenter(null);
        assertTrue(presenter.checkInvitationCode("123"));
        assertFalse(presenter.checkInvitationCode("1234567"));
        assertFalse(presenter.checkInvitationCode(""));
    }
}
