// Stand-in for AndroidX NotificationCompat.Builder under the name the code uses, handing on to the
// platform's Notification.Builder.
package d.j.b;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;

public class p {

    public final Context context;
    public final String channelId;
    // s_2.icon is the small icon, g the content intent, j the priority.
    public Notification s_2 = new Notification();
    public PendingIntent g;
    public int j;
    public CharSequence title;
    public o style;
    public boolean autoCancel;

    public p(Context context, String channelId) {
        this.context = context;
        this.channelId = channelId;
    }

    public void e(CharSequence title) {
        this.title = title;
    }

    public void g(o style) {
        this.style = style;
    }

    public void c(boolean autoCancel) {
        this.autoCancel = autoCancel;
    }

    public Notification a() {
        Notification.Builder builder = new Notification.Builder(context, channelId)
                .setSmallIcon(s_2.icon)
                .setContentTitle(title)
                .setContentIntent(g)
                .setPriority(j)
                .setAutoCancel(autoCancel);
        if (style != null)
            builder.setStyle(new Notification.BigTextStyle().bigText(style.bigText));
        return builder.build();
    }
}
