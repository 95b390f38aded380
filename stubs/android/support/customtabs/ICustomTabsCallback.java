// Stand-in for the Custom Tabs support library's callback interface ICustomTabsCallback: a minimal
// replacement, written from this project's callers (ICustomTabsService.Stub.Proxy sends an
// ICustomTabsCallback.Stub over a binder).
package android.support.customtabs;

import android.os.Binder;

public interface ICustomTabsCallback {
    /**
     * The local side of a session callback: a Binder, so it can be written into a Parcel.
     */
    public abstract class Stub extends Binder implements ICustomTabsCallback {
    }
}
