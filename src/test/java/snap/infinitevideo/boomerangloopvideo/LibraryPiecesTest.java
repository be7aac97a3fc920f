/*
 * Runs bundled library code under Robolectric: a GIF drawable's memory count and release, a file
 * resource, the heartbeat singleton, parcelling of an extendable saved state, a binder proxy, the
 * custom tabs connection, versions, pairs and lerp. The custom tabs tests share the Remote binder
 * and the bind helper. The helper registers that binder as the service behind a component and
 * idles the main looper, so the connection's callbacks have run before any assertion.
 */
package snap.infinitevideo.boomerangloopvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;

import com.bumptech.glide.load.engine.bitmap_recycle.LruArrayPool;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.filedata.FileResource;
import app.heartbeat.HeartBeatRegistrar;
import app.heartbeat.HeartBeatRegistration;
import app.heartbeat.HeartBeatStore;
import app.math.MathUtils;
import app.remote.RemoteProxy;
import app.savedstate.ExtendableSavedState;
import app.util.Pair;
import app.util.Version;
import browser.ContextHolder;
import browser.ICustomTabsService;
import browser.UrlTabConnection;
import decoding.GifDecoder;
import gif.drawable.BitmapProvider;
import gif.drawable.GifDrawable;
import gif.drawable.GifDrawableState;
import gif.drawable.GifFrameLoader;

@RunWith(RobolectricTestRunner.class)
public class LibraryPiecesTest {
    @Test
    public void aGifDrawableCountsItsMemoryAndHandsEverythingBackOnRelease() {
        LruArrayPool pool = new LruArrayPool();
        BitmapProvider provider = new BitmapProvider(pool);
        GifDecoder decoder = new GifDecoder(provider, ByteBuffer.allocate(300), 100);
        decoder.previousBitmap = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        GifFrameLoader loader = new GifFrameLoader(decoder, Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888));
        loader.current = new GifFrameLoader.FrameTarget(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888));
        loader.pending = new GifFrameLoader.FrameTarget(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888));
        GifDrawableState state = new GifDrawableState(loader);
        GifDrawable drawable = new GifDrawable(state);
        // Expected 1200 bytes, read as: 300 bytes of raw data, a 100-byte index buffer, 100 ints
        // of pixel buffer at four bytes each, and 400 bytes, one 10x10 ARGB_8888 bitmap at four
        // bytes a pixel.
        assertEquals(300 + 100 + 100 * 4 + 400, drawable.getMemoryUsage());
        drawable.initialize();
        assertSame(GifDrawableState.class, drawable.getDataClass());

        // The buffers are captured before release because release clears the decoder; the pool
        // lookups below must then return these very arrays, showing they were handed back to the
        // pool.
        byte[] indexBuffer = decoder.indexBuffer;
        int[] pixelBuffer = decoder.pixelBuffer;
        drawable.release();
        assertTrue(state.released);
        assertFalse(state.running);
        assertTrue(loader.cleared);
        // Both frame targets, current and pending, must reach the target manager's cleared list.
        assertEquals(2, loader.targetManager.cleared.size());
        assertNull(loader.current);
        assertNull(loader.pending);
        assertNull(decoder.rawData);
        assertNull(decoder.previousBitmap);
        assertSame(indexBuffer, pool.get(100, byte[].class));
        assertSame(pixelBuffer, pool.get(100, int[].class));
    }

    @Test
    public void aFileResourceHoldsItsFileAndRefusesNull() {
        File file = new File("/tmp/x.gif");
        FileResource resource = new FileResource(file);
        assertSame(file, resource.get());
        assertSame(File.class, resource.getResourceClass());
        // A file resource reports a size of 1 whatever the file holds.
        assertEquals(1, resource.getSize());
        assertThrows(NullPointerException.class, () -> new FileResource(null));
    }

    @Test
    public void theHeartBeatRegistrarMakesTheOneStore() {
        // Clearing the static instance makes create build a fresh store, which getInstance must
        // then return rather than making another.
        HeartBeatStore.instance = null;
        // The container answers every lookup with the application, whatever type is asked for.
        Object registration = HeartBeatRegistrar.instance.create(new components.ComponentContainer() {
            @SuppressWarnings("unchecked")
            public <T> T get(Class<T> type) {
                return (T) RuntimeEnvironment.getApplication();
            }
        });
        assertTrue(registration instanceof HeartBeatRegistration);
        HeartBeatStore store = HeartBeatStore.instance;
        assertSame(store, HeartBeatStore.getInstance(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void anExtendableSavedStateComesBackFromAParcel() {
        Bundle superState = new Bundle();
        superState.putString("view", "scroll");
        ExtendableSavedState saved = new ExtendableSavedState(superState);
        Bundle tabs = new Bundle();
        tabs.putInt("selected", 2);
        saved.states.put("tabs", tabs);
        // The empty bundle still counts as a state, so two entries must survive the round trip.
        saved.states.put("empty", new Bundle());
        Parcel parcel = Parcel.obtain();
        saved.writeToParcel(parcel, 0);
        // Writing leaves the position at the end, so it is rewound before reading.
        parcel.setDataPosition(0);
        ExtendableSavedState read = ((android.os.Parcelable.ClassLoaderCreator<ExtendableSavedState>) ExtendableSavedState.CREATOR)
                .createFromParcel(parcel, getClass().getClassLoader());
        assertEquals(2, read.states.size());
        assertEquals(2, read.states.get("tabs").getInt("selected"));
        assertEquals("scroll", ((Bundle) read.getSuperState()).getString("view"));
        assertTrue(read.toString().contains("states={"));
    }

    /** A remote service written as a binder: it checks the token and answers or fails. */
    static class Remote extends Binder {
        final List<Integer> codes = new ArrayList<>();
        final List<Object> arguments = new ArrayList<>();
        boolean acceptSession = true;

        /**
         * Every call must start with the custom tabs descriptor token, or enforceInterface throws;
         * each code is logged, and the arguments of the three known transactions are read in the
         * order the proxy wrote them.
         */
        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
            data.enforceInterface(ICustomTabsService.DESCRIPTOR);
            codes.add(code);
            // Code 99 is this binder's refusal: it writes an exception into the reply, which the
            // proxy side must rethrow.
            if (code == 99) {
                reply.writeException(new IllegalStateException("refused"));
                return true;
            }
            if (code == ICustomTabsService.TRANSACTION_WARMUP) {
                arguments.add(data.readLong());
            } else if (code == ICustomTabsService.TRANSACTION_NEW_SESSION) {
                arguments.add(data.readStrongBinder());
            } else if (code == ICustomTabsService.TRANSACTION_MAY_LAUNCH_URL) {
                arguments.add(data.readStrongBinder());
                // A leading int flags whether a Uri follows; zero means the caller passed null.
                arguments.add(data.readInt() != 0 ? Uri.CREATOR.createFromParcel(data) : null);
            }
            reply.writeNoException();
            // The result int is 1 for every call except a new session while acceptSession is
            // false, which answers 0.
            reply.writeInt(code == ICustomTabsService.TRANSACTION_NEW_SESSION && !acceptSession ? 0 : 1);
            return true;
        }
    }

    @Test
    public void aRemoteProxyTransactsAndRethrowsTheRemoteException() throws Exception {
        Remote remote = new Remote();
        RemoteProxy proxy = new RemoteProxy(remote, ICustomTabsService.DESCRIPTOR);
        // The reply comes back positioned after its exception header, so the next int is the
        // result the Remote wrote.
        Parcel reply = proxy.transactAndReadException(ICustomTabsService.TRANSACTION_WARMUP, proxy.obtainAndWriteInterfaceToken());
        assertEquals(1, reply.readInt());
        // The caller owns the returned reply and recycles it.
        reply.recycle();
        IllegalStateException thrown = assertThrows(IllegalStateException.class,
                () -> proxy.transactAndReadException(99, proxy.obtainAndWriteInterfaceToken()));
        assertEquals("refused", thrown.getMessage());
        assertSame(remote, proxy.asBinder());
    }

    ComponentName bind(Remote browser, UrlTabConnection connection) {
        Context context = RuntimeEnvironment.getApplication();
        // Set before binding so it is already in place once the service connects.
        ContextHolder.context = context;
        ComponentName component = new ComponentName("org.example.browser", "org.example.browser.TabsService");
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(component, browser);
        context.bindService(new Intent().setComponent(component), connection, Context.BIND_AUTO_CREATE);
        // The service connection is delivered on the main looper, so idling it runs the whole
        // warmup, session and launch sequence before this returns.
        shadowOf(Looper.getMainLooper()).idle();
        return component;
    }

    @Test
    public void aConnectedBrowserIsWarmedUpGivenASessionAndOpensTheUrl() {
        Remote browser = new Remote();
        bind(browser, new UrlTabConnection("https://example.org/help", true));
        assertEquals(List.of(ICustomTabsService.TRANSACTION_WARMUP, ICustomTabsService.TRANSACTION_NEW_SESSION, ICustomTabsService.TRANSACTION_MAY_LAUNCH_URL), browser.codes);
        // Index 0 holds warmup's long, 1 the session's callback binder, and 2 and 3 the binder and
        // Uri of the launch call; the same binder at 1 and 2 shows the launch used the new
        // session.
        IBinder session = (IBinder) browser.arguments.get(1);
        assertSame(session, browser.arguments.get(2));
        assertEquals(Uri.parse("https://example.org/help"), browser.arguments.get(3));
        Intent view = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("org.example.browser", view.getPackage());
        assertEquals("https://example.org/help", view.getDataString());
        // The view intent carries the session binder, which ties the opened tab to that session.
        assertSame(session, view.getExtras().getBinder("android.support.customtabs.extra.SESSION"));
        assertTrue(view.getBooleanExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", false));
    }

    @Test
    public void aRefusedSessionOpensNothing() {
        Remote browser = new Remote();
        browser.acceptSession = false;
        bind(browser, new UrlTabConnection("https://example.org/help", true));
        // A session answered with 0 stops the sequence before any launch call and before any
        // activity starts.
        assertEquals(List.of(ICustomTabsService.TRANSACTION_WARMUP, ICustomTabsService.TRANSACTION_NEW_SESSION), browser.codes);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void versionsOrderCompareAndCheckTheirRange() {
        assertTrue(new Version(1, 3, 61).compareTo(new Version(1, 4, 0)) < 0);
        assertTrue(new Version(2, 0, 0).compareTo(Version.CURRENT) > 0);
        assertEquals(new Version(1, 3, 61), Version.CURRENT);
        // 66365 is 1*65536 + 3*256 + 61, so the hash packs the three parts a byte apart.
        assertEquals(66365, Version.CURRENT.hashCode());
        assertNotEquals(new Version(1, 3, 60), Version.CURRENT);
        assertEquals("1.3.61", Version.CURRENT.toString());
        // Each part must lie in 0..255; both 256 and -1 are rejected.
        assertThrows(IllegalArgumentException.class, () -> new Version(256, 0, 0));
        assertThrows(IllegalArgumentException.class, () -> new Version(0, -1, 0));
        assertThrows(NullPointerException.class, () -> Version.CURRENT.compareTo(null));
    }

    @Test
    public void pairsCompareWithNullsAndMathUtilsLerps() {
        assertEquals(new Pair<>(null, "b"), new Pair<>(null, "b"));
        // Null parts hash as 0 and the first part is multiplied by 31, so ("a", null) gives
        // "a".hashCode()*31.
        assertEquals(new Pair<>(null, null).hashCode(), 0);
        assertEquals(new Pair<>("a", null).hashCode(), "a".hashCode() * 31);
        assertNotEquals(new Pair<>("a", null), new Pair<>("a", "b"));
        assertNotEquals(new Pair<>(null, "b"), new Pair<>("a", "b"));
        // With true the result is 1 + 0.29289*2, about 1.586, within 1e-4; with false it is
        // exactly the first argument.
        assertEquals(1f + 0.29289f * 2f, MathUtils.lerp(1f, 2f, true), 1e-4);
        assertEquals(1f, MathUtils.lerp(1f, 2f, false), 0);
    }
}
