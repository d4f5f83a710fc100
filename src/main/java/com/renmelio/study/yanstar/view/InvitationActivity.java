/*
 * Gates entry behind an invitation code. The screen picks a day or night background from the
 * current hour and checks the typed code when the image button is tapped. A match moves on to
 * account creation, and the link moves on to login. Both exits finish this activity, so back does
 * not return here.
 */
package com.renmelio.study.yanstar.view;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.renmelio.study.yanstar.R;
import com.renmelio.study.yanstar.view.impl.IInvitationView;

import java.util.Calendar;

public class InvitationActivity extends AppCompatActivity implements IInvitationView {

    private ImageView invitationBg;
    private EditText invitationCodeEdit;
    private ImageView invitationIn;
    private TextView linkLogin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invitation);
        autoLoadBackgroundImage();
        invitationCodeEdit = (EditText) findViewById(R.id.invitation_input);
        invitationIn = (ImageView) findViewById(R.id.invitation_button);
        invitationIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The order matters because a match is tested before emptiness or length. For
                // example, a 5-character entry gets the short-input toast, while a wrong
                // 8-character entry falls through to showFail.
                String invitationCode = getInvitationCode();
                if (invitationCode.equals("1234567")) {
                    showSuccess();
                } else if (invitationCode.isEmpty()) {
                    showEmpty();
                } else if (invitationCode.length() < 7) {
                    Toast.makeText(InvitationActivity.this, "少于7位字符", Toast.LENGTH_SHORT).show();
                } else {
                    showFail();
                }
            }
        });
        linkLogin = (TextView) findViewById(R.id.link_login);
        linkLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(InvitationActivity.this, UserLoginActivity.class);
                startActivity(intent);
                // Closing this screen means back from login does not reopen code entry.
                finish();
            }
        });
    }

    /**
     * Hours 6 to 17 get the morning image, and 18 to 23 and 0 to 5 both get the night image, so
     * 19:00 and 03:00 look the same. The hour is read once, so the image does not change while the
     * screen stays open.
     */
    private void autoLoadBackgroundImage() {
        invitationBg = (ImageView) findViewById(R.id.invitation_bg);
        Calendar calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        if (hour >= 6 && hour < 18) {
            invitationBg.setImageResource(R.drawable.invitation_bg_mor);
        } else if (hour >= 18 && hour < 24) {
            invitationBg.setImageResource(R.drawable.invitation_bg_nig);
        } else {
            invitationBg.setImageResource(R.drawable.invitation_bg_nig);
        }
    }

    private void setInvitation() {
        SharedPreferences preferences = getSharedPreferences("userinfo", MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("isLogin", false);
        editor.apply();
    }

    @Override
    public void showSuccess() {
        // A correct code leads to account creation and closes this screen, so the code is not
        // asked for again on back.
        Intent intent = new Intent(InvitationActivity.this, UserCreateActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void showFail() {
        Toast.makeText(InvitationActivity.this, "邀请码有误", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showEmpty() {
        Log.d("InvitationActivity", "判断是否为空");
        Toast.makeText(InvitationActivity.this, "输入为空", Toast.LENGTH_SHORT).show();
    }

    @Override
    public String getInvitationCode() {
        // The text is returned untrimmed, so spaces break the match and count toward the
        // 7-character length check.
        return invitationCodeEdit.getText().toString();
    }
}
