/*
 * Broadcast receiver that posts a notification each time it fires. The text is picked at random
 * from the Notify_text array, and tapping the notification opens Splash. On Android O and later it
 * first registers the high-importance channel that the builder refers to by ID. The notification
 * is built every time but posted only when the "isn" preference is on, which defaults to true.
 */
package utility;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.brasanex.pixelcity.R;
import com.brasanex.pixelcity.Splash;

import androidx.core.app.NotificationCompat;

import java.util.Random;

import multidex.GamePreference;

public class GameNotification extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        NotificationManager mNotificationManager = (NotificationManager)
                context.getSystemService(Context.NOTIFICATION_SERVICE);

        String[] notifies = context.getResources().getStringArray(R.array.Notify_text);
        Intent notificationIntent = new Intent(context, Splash.class);

        // Android 12 and later require a mutability flag, so those versions get FLAG_IMMUTABLE
        // plus FLAG_UPDATE_CURRENT, and older versions pass no flags. Request code 0 and the same
        // intent mean each call reuses one PendingIntent.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0,
                notificationIntent, (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent
                        .FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT : 0));

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            CharSequence name = "General Notification";

            String description = "General Notifications send by system";
            int importance = NotificationManager.IMPORTANCE_HIGH;
            // Creating a channel whose ID already exists adds no new channel, so repeating this on
            // every broadcast is harmless.
            NotificationChannel channel = new NotificationChannel(context.getResources().getString(R.string
                    .DEF_CHENNAL_ID), name, importance);
            channel.setDescription(description);
            mNotificationManager = context.getSystemService(NotificationManager.class);
            mNotificationManager.createNotificationChannel(channel);
        }

        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context,
                context.getResources().getString(R.string.DEF_CHENNAL_ID));
        mBuilder.setSmallIcon(R.mipmap.ic_launcher);
        mBuilder.setContentTitle(context.getString(R.string.app_name));
        NotificationCompat.BigTextStyle bigText = new NotificationCompat.BigTextStyle();
        // An empty Notify_text array makes nextInt(0) throw IllegalArgumentException.
        bigText.bigText(notifies[new Random().nextInt(notifies.length)]);
        mBuilder.setStyle(bigText);
        mBuilder.setContentIntent(pendingIntent);
        mBuilder.setPriority(NotificationCompat.PRIORITY_HIGH);
        mBuilder.setAutoCancel(true);
        if (GamePreference.getBoolean("isn")) {
            // The fixed ID 0 makes each new notification replace the previous one rather than
            // stack up.
            mNotificationManager.notify(0, mBuilder.build());
        }
    }
}
