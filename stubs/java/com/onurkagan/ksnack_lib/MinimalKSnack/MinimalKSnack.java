// Stand-in for the KSnack library's MinimalKSnack: a message bar (white text on a colour) shown
// at the bottom of the activity's content view and removed after the duration.
package com.onurkagan.ksnack_lib.MinimalKSnack;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * show first removes any bar this instance still shows and cancels its timed removal, so repeated
 * calls leave one bar on screen. setStyle only stores the value and nothing reads it, so every bar
 * looks the same here, unlike in KSnack, where the style changes the bar's look.
 */
public class MinimalKSnack {
    private final Activity activity;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String message = "";
    private int style;
    private int backgroundColor = 0xFF323232;
    private int duration = 3000;
    private TextView current;
    private Runnable pendingRemove;

    public MinimalKSnack(Activity activity) {
        this.activity = activity;
    }

    public MinimalKSnack setMessage(String message) {
        this.message = message == null ? "" : message;
        return this;
    }

    public MinimalKSnack setStyle(int style) {
        this.style = style;
        return this;
    }

    public MinimalKSnack setBackgroundColor(int colourResId) {
        this.backgroundColor = activity.getResources().getColor(colourResId);
        return this;
    }

    public MinimalKSnack setDuration(int millis) {
        this.duration = millis;
        return this;
    }

    public void show() {
        dismiss();
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        if (content == null) {
            return;
        }
        int pad = (int) (12 * activity.getResources().getDisplayMetrics().density);
        TextView view = new TextView(activity);
        view.setText(message);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(backgroundColor);
        view.setPadding(pad + pad / 3, pad, pad + pad / 3, pad);
        content.addView(view, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM));
        current = view;
        pendingRemove = new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        };
        handler.postDelayed(pendingRemove, duration);
    }

    private void dismiss() {
        if (pendingRemove != null) {
            handler.removeCallbacks(pendingRemove);
            pendingRemove = null;
        }
        if (current != null) {
            ViewGroup parent = (ViewGroup) current.getParent();
            if (parent != null) {
                parent.removeView(current);
            }
            current = null;
        }
    }
}
