// Stand-in for the Kongzue dialog library's (v2) WaitDialog: an android.app.ProgressDialog that
// shows the tip and is not cancelled by a touch outside.
package com.kongzue.dialog.v2;

import android.app.ProgressDialog;
import android.content.Context;

public class WaitDialog {

    public static void show(Context context, String tip) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage(tip);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }
}
