/*
 * Builds full-window, title-less dialogs with a transparent background for one context. Alerts are
 * inflated from R.layout.dialog_alert with the message rendered from HTML, and their single button
 * either dismisses the alert, opens the app's store page or is hidden. There is also one reusable,
 * non-cancelable spinner. Every alert goes through buildAlert, which replaces the shared dialog
 * field on each call. The progress dialog is created on the first showProgress and kept for later
 * calls, and hideProgress does nothing before it exists.
 */
package app.fal;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bravitor.falname.R;

/**
 * Alerts on R.layout.dialog_alert, built as ConnectionErrorReceiver builds its dialog, and a
 * progress dialog. The page argument names the screen that asks.
 */
public class DialogManager {
    public Context mContext;
    /**
     * Holds only the latest alert, because each show call overwrites it before showing, so a
     * dismiss in a button handler closes the most recent one.
     */
    public Dialog dialog;
    public Dialog progress;

    public DialogManager(Context context) {
        mContext = context;
    }

    /** The message as HTML; the button closes the dialog. */
    public void showAlert(String page, String button, String message, boolean cancelFlag) {
        showWithButton(button, message, cancelFlag, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /** No button: the dialog stays. */
    public void showAlert_Maintenance(String page, String message, boolean cancelFlag) {
        // With the button hidden, nothing inside the dialog closes it; only cancelling can, and
        // only when cancelFlag is true.
        buildAlert(message, cancelFlag).setVisibility(View.GONE);
        dialog.show();
    }

    /** The button opens the app's store page. */
    public void showAlert_Update(String page, String button, String message, boolean cancelFlag) {
        showWithButton(button, message, cancelFlag, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds the store address from this app's own package name and opens it with
                // ACTION_VIEW; the dialog stays open behind it.
                mContext.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=" + mContext.getPackageName())));
            }
        });
    }

    public void showProgress() {
        // Built once and reused, so repeated showProgress calls show the same dialog rather than
        // stacking new ones.
        if (progress == null) {
            progress = new Dialog(mContext, R.style.AppTheme);
            progress.requestWindowFeature(Window.FEATURE_NO_TITLE);
            progress.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            progress.setCancelable(false);
            progress.setContentView(new ProgressBar(mContext));
        }
        progress.show();
    }

    public void hideProgress() {
        if (progress != null) {
            progress.dismiss();
        }
    }

    private void showWithButton(String button, String message, boolean cancelFlag, View.OnClickListener onClick) {
        TextView btn_popup = buildAlert(message, cancelFlag);
        btn_popup.setText(button);
        btn_popup.setOnClickListener(onClick);
        dialog.show();
    }

    /**
     * Assigns dialog before returning the button, so callers set the button's text and listener
     * and then call dialog.show(); the window feature is requested before setContentView, which
     * the platform requires.
     */
    private TextView buildAlert(String message, boolean cancelFlag) {
        dialog = new Dialog(mContext, R.style.AppTheme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(cancelFlag);
        dialog.setContentView(R.layout.dialog_alert);
        TextView txt_msg = (TextView) dialog.findViewById(R.id.txt_msg);
        txt_msg.setText(Html.fromHtml(message));
        return (TextView) dialog.findViewById(R.id.btn_popup);
    }
}
