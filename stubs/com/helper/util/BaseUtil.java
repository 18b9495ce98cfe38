// Stand-in for the closed com.helper library: one global progress dialog.
package com.helper.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class BaseUtil {

    private static ProgressDialog dialog;

    /**
     * Shows the dialog only for an Activity that is not finishing; a dialog already shown is
     * replaced.
     */
    public static void showDialog(Context context, String message, boolean cancelable) {
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
            return;
        }
        hideDialog();
        dialog = new ProgressDialog(context);
        dialog.setMessage(message);
        dialog.setCancelable(cancelable);
        dialog.show();
    }

    /**
     * Dismisses the dialog if one is shown. Called off the main thread, it does so on the main
     * thread.
     */
    public static void hideDialog() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(BaseUtil::hideDialog);
            return;
        }
        if (dialog != null) {
            try {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            } catch (IllegalArgumentException e) {
                // The activity's window is already gone.
            }
            dialog = null;
        }
    }
}
