/*
 * Declares a Binder interface with two calls, newSession and warmup, plus a Proxy that turns each
 * call into a Parcel transaction on a wrapped IBinder. Each proxy method follows the same order:
 * write the interface token, write its argument, transact with a fixed code offset by
 * transactionBase, rethrow any remote exception, then read an int reply as a boolean. Both parcels
 * are recycled in a finally block, so they are released even when the transaction throws.
 */
package android.support.customtabs;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ICustomTabsService extends IInterface
{
    public abstract class Stub extends Binder implements ICustomTabsService
    {
        /**
         * Offset added to every transaction code; it is zero, so newSession uses code 3 and warmup
         * uses code 2.
         */
        public static final int transactionBase;

        static {
            transactionBase = 0;
        }

        public static class Proxy implements ICustomTabsService
        {
            @Override
           public IBinder asBinder() {
              return mRemote;
           }

             /**
              * Binder that receives the transactions; if it is null, every call throws
              * NullPointerException at transact.
              */
             public IBinder mRemote;

            @Override
            public boolean newSession(ICustomTabsCallback sessionCallback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("android.support.customtabs.ICustomTabsService");
                    // The cast requires an ICustomTabsCallback.Stub; any other implementation
                    // throws ClassCastException.
                    _data.writeStrongBinder((ICustomTabsCallback.Stub) sessionCallback);

                    // Code 3 + 0 = 3 selects newSession on the receiving side, and flag 0 makes
                    // the call wait for the reply.
                    mRemote.transact(3 + transactionBase, _data, _reply, 0);
                    // The reply begins with an exception header, so this must run before readInt;
                    // it rethrows any exception the remote side wrote.
                    _reply.readException();

                    // Any nonzero int means true, so 1 and -1 both return true and 0 returns
                    // false.
                    return _reply.readInt() != 0;
                } finally {
                    // The reply parcel is recycled first, then the data parcel, on both the normal
                    // path and the exception path.
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean warmup(long flags) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("android.support.customtabs.ICustomTabsService");
                    _data.writeLong(flags);

                    // Code 2 + 0 = 2 selects warmup, and flags is the only argument written after
                    // the token.
                    mRemote.transact(2 + transactionBase, _data, _reply, 0);
                    _reply.readException();

                    return _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public Proxy(IBinder remote) {
                mRemote = remote;
            }
        }
    }
     boolean newSession(ICustomTabsCallback sessionCallback) throws RemoteException;

     boolean warmup(long flags) throws RemoteException;

    }
