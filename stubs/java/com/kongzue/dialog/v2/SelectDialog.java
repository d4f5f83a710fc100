// Stand-in for the Kongzue dialog library's (v2) SelectDialog: an android.app.AlertDialog with a
// title, a message and two buttons, built and shown on the main thread.
package com.kongzue.dialog.v2;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

public class SelectDialog {

    /** Callers may be on a worker thread with its own Looper; the dialog goes to the main one. */
    public static void show(final Context context, final String title, final String msg,
            final String okText, final DialogInterface.OnClickListener onOk,
            final String cancelText, final DialogInterface.OnClickListener onCancel) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                new AlertDialog.Builder(context)
                        .setTitle(title)
                        .setMessage(msg)
                        .setPositiveButton(okText, onOk)
                        .setNegativeButton(cancelText, onCancel)
                        .show();
            }
        });
    }
}
