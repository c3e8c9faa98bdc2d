/*
 * Reacts to each broadcast by asking NetworkUtil for a status. A status of 0 opens a full-screen
 * dialog that the back button cannot dismiss, and any other value cancels the dialog held in
 * dialogConnection. The context and the dialog are kept in fields, so a later broadcast can close
 * the dialog an earlier one opened.
 */
package app.fal;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.text.Html;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.bravitor.falname.R;

public class ConnectionErrorReceiver extends BroadcastReceiver {
    public Context mContext;
    public Dialog dialogConnection;
    public TextView btn_popup;
    public TextView txt_msg;

    public AlertDialog alertDialog;
    public AlertDialog.Builder Builder;



    @Override
    public void onReceive(Context context, Intent intent) {
        // Stored first because showAlert_ConnectionError builds its dialog from mContext.
        mContext = context;
        int status = NetworkUtil.getConnectivityStatusString(context);
        if (status == 0) {
            // cancelFlag false keeps the dialog up until a later broadcast with a nonzero status
            // cancels it.
            showAlert_ConnectionError("<b>Bağlantı yok!</b> <br/><br/>İnternet bağlantını kontrol et.", false);
        } else
            {
            if (dialogConnection != null) {
                dialogConnection.cancel();
            }

        }

    }

    public void showAlert_ConnectionError(String message, boolean cancelFlag) {

        dialogConnection = new Dialog(mContext, R.style.AppTheme);
        // Must run before setContentView, since Android rejects window features requested after
        // content is set.
        dialogConnection.requestWindowFeature(dialogConnection.getWindow().FEATURE_NO_TITLE);
        dialogConnection.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialogConnection.setCancelable(cancelFlag);
        dialogConnection.setContentView(R.layout.dialog_alert);
        dialogConnection.setVolumeControlStream(AudioManager.STREAM_MUSIC);
        btn_popup = (TextView) dialogConnection.findViewById(R.id.btn_popup);
        btn_popup.setText("");

        txt_msg = (TextView) dialogConnection.findViewById(R.id.txt_msg);
        // fromHtml renders the bold and line-break HTML tags in the message as formatting instead
        // of literal text.
        txt_msg.setText(Html.fromHtml(message));

        hideSystemUI();
        if (dialogConnection != null) {
            dialogConnection.show();
        }
    }

    private void hideSystemUI() {
        // Immersive sticky mode hides the navigation bar and lets it reappear only briefly on a
        // swipe; LAYOUT_NO_LIMITS then lets the window extend under the system bars.
        dialogConnection.getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);

        dialogConnection.getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
    }




    private void displayAlert ()
    {
        alertDialog = new AlertDialog.Builder(mContext).setCancelable(false)
                .setTitle("Connection error")
                .setMessage("Internet not available, check your internet connectivity and try again")
                .show();
    }
}
