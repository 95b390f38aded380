// Stand-in for AndroidX Core's NotificationCompat: Builder and BigTextStyle, handing on to the
// platform's Notification.Builder.
package androidx.core.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;

public class NotificationCompat {

    public static final int PRIORITY_HIGH = 1;

    public static class Builder {

        public final Context context;
        public final String channelId;
        // mNotification.icon is the small icon.
        public Notification mNotification = new Notification();
        public PendingIntent mContentIntent;
        public int mPriority;
        public CharSequence title;
        public BigTextStyle style;
        public boolean autoCancel;

        public Builder(Context context, String channelId) {
            this.context = context;
            this.channelId = channelId;
        }

        public Builder setContentTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder setStyle(BigTextStyle style) {
            this.style = style;
            return this;
        }

        public Builder setAutoCancel(boolean autoCancel) {
            this.autoCancel = autoCancel;
            return this;
        }

        public Notification build() {
            Notification.Builder builder = new Notification.Builder(context, channelId)
                    .setSmallIcon(mNotification.icon)
                    .setContentTitle(title)
                    .setContentIntent(mContentIntent)
                    .setPriority(mPriority)
                    .setAutoCancel(autoCancel);
            if (style != null)
                builder.setStyle(new Notification.BigTextStyle().bigText(style.bigText));
            return builder.build();
        }
    }

    public static class BigTextStyle {

        public CharSequence bigText;

        public BigTextStyle bigText(CharSequence text) {
            bigText = text;
            return this;
        }
    }
}
