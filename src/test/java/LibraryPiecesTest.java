/*
 * Robolectric tests that drive library classes through their public members. They cover the Custom
 * Tabs binder proxy against an in-process Binder, a sign-in loader's callbacks finishing their
 * activity, and the flags context's equality, hash and text. They also cover a two-level lookup by
 * URI and key, receiver registration with the exported flag, and the coroutine main dispatcher
 * found through CoroutineServices. Each test builds its own inputs on the shared Application and
 * checks results either directly or after idling the main looper by hand.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Binder;
import android.os.Looper;
import android.os.Parcel;
import android.support.customtabs.ICustomTabsCallback;
import android.support.customtabs.ICustomTabsService;

import androidx.collection.SimpleArrayMap;

import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;
import com.google.android.gms.auth.api.signin.internal.zbc;
import com.google.android.gms.auth.api.signin.internal.zbv;
import com.google.android.gms.auth.api.signin.internal.zbw;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.internal.auth.zzcd;
import com.google.android.gms.internal.auth.zzci;
import com.google.android.gms.internal.auth.zzda;
import com.google.android.gms.internal.auth.zzdj;
import com.google.android.gms.internal.base.zao;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineExceptionHandler;
import kotlinx.coroutines.MainCoroutineDispatcher;
import kotlinx.coroutines.internal.MainDispatcherFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.CoroutineServices;

/**
 * Robolectric supplies the Application, the shadows and a main Looper that runs queued work only
 * when a test idles it.
 */
@RunWith(RobolectricTestRunner.class)
public class LibraryPiecesTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void customTabsProxyMarshalsCallsToService() throws Exception {
        List<Object> received = new ArrayList<>();
        // The fake service replies the way a generated stub does. Code 3 records the callback
        // binder and answers true. Any other code reads a long and either writes an exception for
        // a negative value or answers false.
        Binder service = new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                // enforceInterface throws when the token differs, so every call that gets past
                // this line also proves the proxy wrote the right descriptor first.
                data.enforceInterface("android.support.customtabs.ICustomTabsService");
                if (code == 3) {
                    received.add(data.readStrongBinder());
                    reply.writeNoException();
                    reply.writeInt(1);
                } else if (data.readLong() < 0) {
                    // The exception travels in the reply, and the proxy's readException rethrows
                    // it on the caller's side, which the warmup(-1) assertion expects.
                    reply.writeException(new IllegalArgumentException("bad flags"));
                } else {
                    reply.writeNoException();
                    reply.writeInt(0);
                }
                // Returning true tells Binder the code was handled.
                return true;
            }
        };
        ICustomTabsService.Stub.Proxy proxy = new ICustomTabsService.Stub.Proxy(service);
        // An anonymous Stub with no bodies is enough, because the proxy only casts it and writes
        // it as a strong binder.
        ICustomTabsCallback.Stub callback = new ICustomTabsCallback.Stub() { };

        assertTrue(proxy.newSession(callback));
        assertFalse(proxy.warmup(0));
        // The service receives the very callback object, because a binder read back in the same
        // process is the local object itself.
        assertEquals(Collections.singletonList(callback), received);
        assertThrows(IllegalArgumentException.class, () -> proxy.warmup(-1));
        // The cast fails before transact runs, so the service's received list still holds a single
        // entry afterwards.
        assertThrows(ClassCastException.class, () -> proxy.newSession(new ICustomTabsCallback() { }));
    }

    @Test
    public void signInLoaderFinishesActivityWithItsResult() {
        GoogleApiClient client = new GoogleApiClient() { };
        // setup() takes the activity through creation to the resumed state, so it can be finished
        // later.
        SignInHubActivity activity = Robolectric.buildActivity(SignInHubActivity.class).setup().get();
        // The result is put on the activity's own fields, and the loader callbacks are expected to
        // pass these to setResult.
        activity.resultCode = Activity.RESULT_OK;
        activity.resultData = new Intent("signed-in");
        zbw callbacks = new zbw(activity, new zbv());

        // The loader created for id 0 is expected to hold the client made at the start of this
        // test.
        zbc loader = (zbc) callbacks.onCreateLoader(0, null);
        assertTrue(loader.clients.contains(client));
        // Finishing the load with null data must set the stored code and intent as the activity's
        // result and finish it.
        callbacks.onLoadFinished(loader, null);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // assertSame: the same Intent object must come through, not an equal one.
        assertSame(activity.resultData, shadowOf(activity).getResultIntent());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void flagsContextComparesContextAndOverrides() {
        zzdj overrides = new zzdj();
        zzcd plain = new zzcd(app, null);
        // An anonymous zzda with the same context and null overrides counts as equal to a zzcd.
        // Equality therefore goes by the two accessors, not by the concrete class.
        zzda same = new zzda() {
            public Context zza() { return app; }
            public zzdj zzb() { return null; }
        };
        assertEquals(plain, same);
        assertEquals(new zzcd(app, overrides), new zzcd(app, overrides));
        // Checked in both directions, so overrides that are null on only one side make the pair
        // unequal either way.
        assertNotEquals(plain, new zzcd(app, overrides));
        assertNotEquals(new zzcd(app, overrides), plain);
        // A wrapper around app is a different Context, so contexts are compared as objects, not by
        // what they wrap.
        assertNotEquals(plain, new zzcd(new ContextWrapper(app), null));

        Context hashZero = new ContextWrapper(app) {
            @Override
            public int hashCode() { return 0; }
        };
        // The exact value is pinned for a context whose hash is 0 and null overrides, so any
        // change to the hash formula shows up here.
        assertEquals(-721379959, new zzcd(hashZero, null).hashCode());
        assertEquals("FlagsContext{context=" + app + ", hermeticFileOverrides=null}", plain.toString());
        // A null context is rejected in the constructor with this message, even when overrides are
        // given.
        assertEquals("Null context",
                assertThrows(NullPointerException.class, () -> new zzcd(null, overrides)).getMessage());
    }

    @Test
    public void nestedLookupByUriAndKey() {
        SimpleArrayMap<String, String> values = new SimpleArrayMap<>();
        values.put("key", "value");
        // A null key looks up the entry stored under "null", as the second assertion shows.
        values.put("null", "for a null key");
        SimpleArrayMap<String, SimpleArrayMap<String, String>> byUri = new SimpleArrayMap<>();
        byUri.put("content://flags", values);
        zzci lookup = new zzci(byUri);
        Uri uri = Uri.parse("content://flags");

        assertEquals("value", lookup.zza(uri, "a", "b", "key"));
        assertEquals("for a null key", lookup.zza(uri, null, null, null));
        // A URI with no inner map gives null rather than throwing.
        assertNull(lookup.zza(Uri.parse("content://other"), null, null, "key"));
        // A null URI also gives null.
        assertNull(lookup.zza(null, null, null, "key"));
    }

    @Test
    public void receiverRegisteredExportedGetsBroadcast() {
        List<Intent> got = new ArrayList<>();
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) { got.add(intent); }
        };
        zao.zaa(app, receiver, new IntentFilter("pixelcity.TEST"));
        // The match needs both the same receiver object and RECEIVER_EXPORTED as its flags, so a
        // registration with any other flags fails here.
        assertTrue(shadowOf(app).getRegisteredReceivers().stream().anyMatch(
                w -> w.broadcastReceiver == receiver && w.flags == Context.RECEIVER_EXPORTED));

        app.sendBroadcast(new Intent("pixelcity.TEST"));
        // Broadcasts reach receivers through the main looper, so nothing arrives until it is
        // idled.
        shadowOf(Looper.getMainLooper()).idle();
        // Exactly one delivery, since the receiver was registered once.
        assertEquals(1, got.size());
    }

    @Test
    public void mainDispatcherRunsTaskOnMainLooper() {
        // The first loaded exception-handler service must be a CoroutineExceptionHandler.
        assertTrue(CoroutineServices.getExceptionHandlers().next() instanceof CoroutineExceptionHandler);
        MainDispatcherFactory factory = (MainDispatcherFactory) CoroutineServices.getDispatcherFactories().next();
        // The factory is given a list holding only itself as the candidate factories.
        MainCoroutineDispatcher main = factory.createDispatcher(Collections.singletonList(factory));
        List<Looper> ran = new ArrayList<>();

        main.dispatch(EmptyCoroutineContext.INSTANCE, () -> ran.add(Looper.myLooper()));
        // dispatch only posts the task; nothing runs until the main looper is idled.
        assertTrue(ran.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        // The recorded Looper proves the task ran on the main looper, and ran exactly once.
        assertEquals(Arrays.asList(Looper.getMainLooper()), ran);
    }
}
