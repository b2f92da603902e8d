package com.school.itacschool.helper;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.Button;

import com.school.itacschool.widget.sweetslert.SweetAlertDialog;

/**
 * Warning dialogs with a single button that only closes them (the dialog's default without a
 * confirm listener).
 */
public class CustomSweetDialog {

    public static void WarningSweetAlertDialogs(Context context, String title, String text) {
        warning(context, title, text).show();
    }

    /**
     * The caller disables button before checking the answers; it is enabled again however the
     * dialog closes.
     */
    public static void WarningSweetAlertDialogs(Context context, String title, String text, final Button button) {
        SweetAlertDialog dialog = warning(context, title, text);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                button.setEnabled(true);
            }
        });
        dialog.show();
    }

    private static SweetAlertDialog warning(Context context, String title, String text) {
        return new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                .setTitleText(title)
                .setContentText(text)
                .setConfirmText("OK");
    }
}
