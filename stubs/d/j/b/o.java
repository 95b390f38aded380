// Stand-in for AndroidX NotificationCompat.BigTextStyle under the name the code uses.
package d.j.b;

public class o {

    public CharSequence bigText;

    public void d(CharSequence text) {
        bigText = text;
    }
}
