/*
 * A Dialog built from the sweet_alert_dialog layout. The constructor picks the icon from the alert
 * type and sends both buttons' clicks to this object's onClick. The chaining setters fill in the
 * title, message, button texts and listeners. The message and the cancel button are hidden when
 * given null or empty text. onClick acts by which button was pressed: a listener that has been set
 * takes over completely, including closing the dialog; without one, confirm dismisses and cancel
 * cancels.
 */
package com.school.itacschool.widget.sweetslert;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.school.itacschool.R;

/**
 * Alert dialog with an icon for its type, a title, a message, a confirm button and an optional
 * cancel button. The setters chain, so a dialog is built in one expression and then shown.
 */
public class SweetAlertDialog extends Dialog implements View.OnClickListener {

    /**
     * Any other type value gives a dialog with no icon.
     */
    public static final int SUCCESS_TYPE = 2;
    public static final int WARNING_TYPE = 3;

    private TextView mIcon;
    private TextView mTitle;
    private TextView mContent;
    private Button mConfirm;
    private Button mCancel;
    private OnSweetClickListener mConfirmListener;
    private OnSweetClickListener mCancelListener;

    public interface OnSweetClickListener {
        void onClick(SweetAlertDialog sweetAlertDialog);
    }

    public SweetAlertDialog(Context context, int alertType) {
        super(context, R.style.customDialog);
        // The window feature has to be requested before setContentView, or Android throws when the
        // content is already added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.sweet_alert_dialog);
        mIcon = (TextView) findViewById(R.id.sweet_icon);
        mTitle = (TextView) findViewById(R.id.sweet_title);
        mContent = (TextView) findViewById(R.id.sweet_content);
        mConfirm = (Button) findViewById(R.id.sweet_confirm_button);
        mCancel = (Button) findViewById(R.id.sweet_cancel_button);
        // Both buttons share this listener, and onClick tells them apart by comparing the clicked
        // view with each field.
        mConfirm.setOnClickListener(this);
        mCancel.setOnClickListener(this);
        // A green tick for success, an orange "!" for warning; other types show no icon.
        if (alertType == SUCCESS_TYPE) {
            mIcon.setText("\u2713");
            mIcon.setBackgroundResource(R.drawable.sweet_icon_success);
        } else if (alertType == WARNING_TYPE) {
            mIcon.setText("!");
            mIcon.setBackgroundResource(R.drawable.sweet_icon_warning);
        } else {
            mIcon.setVisibility(View.GONE);
        }
    }

    public SweetAlertDialog setTitleText(String text) {
        mTitle.setText(text);
        return this;
    }

    public SweetAlertDialog setContentText(String text) {
        mContent.setText(text);
        // Null or empty text sets the message to GONE, so it takes no space in the layout.
        mContent.setVisibility(text == null || text.isEmpty() ? View.GONE : View.VISIBLE);
        return this;
    }

    public SweetAlertDialog setConfirmText(String text) {
        mConfirm.setText(text);
        return this;
    }

    /** The cancel button shows only once it has a text. */
    public SweetAlertDialog setCancelText(String text) {
        mCancel.setText(text);
        mCancel.setVisibility(text == null || text.isEmpty() ? View.GONE : View.VISIBLE);
        return this;
    }

    public SweetAlertDialog setConfirmClickListener(OnSweetClickListener listener) {
        mConfirmListener = listener;
        return this;
    }

    public SweetAlertDialog setCancelClickListener(OnSweetClickListener listener) {
        mCancelListener = listener;
        return this;
    }

    @Override
    public void onClick(View v) {
        if (v == mConfirm) {
            // With a listener set, the dialog stays open until the listener itself dismisses it.
            if (mConfirmListener != null) {
                mConfirmListener.onClick(this);
            } else {
                dismiss();
            }
        } else if (v == mCancel) {
            if (mCancelListener != null) {
                mCancelListener.onClick(this);
            } else {
                // cancel() also runs any cancel listener registered on the Dialog before
                // dismissing.
                cancel();
            }
        }
    }
}
