/*
 * Posts one high-priority notification that opens Splash with the given fal_id when tapped.
 * createNotification builds the tap intent and the notification. On Android 8.0 and later it also
 * creates the channel the notification must be posted to, then shows it.
 */
package app.fal;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.bravitor.falname.R;
import com.bravitor.falname.Splash;

public class NotificationHelper {

    public Context mContext;
    public NotificationManager mNotificationManager;
    public NotificationCompat.Builder mBuilder;
    public static final  String NOTIFICATION_CHANNEL_ID = "10001";

    public NotificationHelper(Context context) {
        mContext = context;
    }

    /**
     * Create and push the notification
     */
    public void createNotification(String title, String message,String fal_id)
    {
        /**Creates an explicit intent for an Activity in your app**/
        Intent resultIntent = new Intent(mContext, Splash.class);
        resultIntent.putExtra("fal_id",fal_id);
        resultIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and overwrites its
        // extras, so a tap opens the fal_id of the latest call.
        PendingIntent resultPendingIntent = PendingIntent.getActivity(mContext, 0 /* Request code */, resultIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        mBuilder = new NotificationCompat.Builder(mContext,NOTIFICATION_CHANNEL_ID);
        mBuilder.setSmallIcon(R.mipmap.ic_notification);

        mBuilder.setContentTitle(title);
        mBuilder.setContentText(message);
        mBuilder.setAutoCancel(true);
        mBuilder.setLargeIcon(BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.ic_launcher));
        // Sound, vibration and lights, which also sets FLAG_SHOW_LIGHTS.
        mBuilder.setDefaults(Notification.DEFAULT_ALL);
        mBuilder.setContentIntent(resultPendingIntent);

        // Shows the whole message when expanded instead of one truncated line.
        NotificationCompat.BigTextStyle bigText = new NotificationCompat.BigTextStyle();
        bigText.bigText(message);

        mBuilder.setStyle(bigText);

        mNotificationManager =
                (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);

        // From API 26 a notification needs an existing channel or it is not shown. Creating a
        // channel again with the same id leaves its importance and light settings as they were
        // first set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
        {
            String channelId = NOTIFICATION_CHANNEL_ID;
            NotificationChannel channel = new NotificationChannel(
                    channelId,
                    "falnâme",
                    NotificationManager.IMPORTANCE_HIGH);
            channel.enableLights(true);
            channel.setLightColor(Color.BLUE);
            channel.enableVibration(true);
            mBuilder.setChannelId(channelId);
            mNotificationManager.createNotificationChannel(channel);
        }

        // The fixed id 0 makes each call replace the previous notification instead of adding
        // another.
        mNotificationManager.notify(0, mBuilder.build());
    }

}
