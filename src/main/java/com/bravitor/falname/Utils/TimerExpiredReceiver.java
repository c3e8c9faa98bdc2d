package com.bravitor.falname.Utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.fal.NotificationHelper;

/**
 * Receives the alarms set by AppUtils: a reading that is ready (fal_id) or a daily right that is
 * back (fal_hakki).
 */
public class TimerExpiredReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationHelper notificationHelper = new NotificationHelper(context);
        if (intent.getBooleanExtra("fal_hakki", false)) {
            notificationHelper.createNotification("Fal hakkın yenilendi!", "Yeni bir fal gönderebilirsin.", "");
        } else {
            notificationHelper.createNotification("Falın hazır!", "Falnâme'ne neler yazılmış, hemen bak.", intent.getStringExtra("fal_id"));
        }
    }
}
