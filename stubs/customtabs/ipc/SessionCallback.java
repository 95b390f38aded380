// Stand-in for the Custom Tabs support library's callback interface (ICustomTabsCallback, named
// SessionCallback here): a minimal replacement, written from this project's callers
// (CustomTabsService.Stub.Proxy sends a SessionCallback.Stub over a binder).
package customtabs.ipc;

import android.os.Binder;

public interface SessionCallback {
    /**
     * The local side of a session callback: a Binder, so it can be written into a Parcel.
     */
    public abstract class Stub extends Binder implements SessionCallback {
    }
}
