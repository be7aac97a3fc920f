/*
 * Runs the whole custom-tabs handshake when the browser's service binds. It wraps the binder as a
 * client, warms the browser, opens a session with a fresh callback, and hints the URL. If asked,
 * it then starts a VIEW intent aimed at that browser. The URL and the open flag come from the
 * UrlTabConnection subclass. The intent is started from ContextHolder.context, which must be set
 * before binding. Failures of the warm-up and of the hint are ignored, but a failed session stops
 * everything after it.
 */
package browser;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import compat.BundleCompatBaseImpl;

/**
 * Connects to a browser's custom-tabs service, and gets the client that the other custom-tabs
 * calls need.
 */
public abstract class CustomTabsConnection implements ServiceConnection {

    /**
     * Called by the platform once the bind succeeds, with the browser's binder and component.
     */
    @Override
    public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        // The empty body is needed because CustomTabsClient is abstract.
        CustomTabsClient client = new CustomTabsClient(ICustomTabsService.Stub.asInterface(iBinder), componentName) {
        };
        // Every subclass must be a UrlTabConnection, or this cast throws ClassCastException.
        UrlTabConnection connection = (UrlTabConnection) this;
        // The warm-up's boolean result and any RemoteException are dropped, and the session is
        // tried regardless.
        try {
            ((ICustomTabsService.Stub.Proxy) client.service).warmup(0L);
        } catch (RemoteException e) {
            // ignored
        }
        // This one callback object goes with newSession, with mayLaunchUrl and into the launch
        // extras, so all three refer to the same session.
        CustomTabsCallback callback = new CustomTabsCallback(client);
        CustomTabsSession session;
        try {
            // A session is kept only when this call returns true. A false result or a
            // RemoteException leaves it null and skips the rest.
            if (((ICustomTabsService.Stub.Proxy) client.service).newSession(callback)) {
                session = new CustomTabsSession(client.service, callback, client.componentName);
            } else {
                session = null;
            }
        } catch (RemoteException e) {
            session = null;
        }
        if (session != null) {
            Uri uri = Uri.parse(connection.url);
            try {
                ((ICustomTabsService.Stub.Proxy) session.service).mayLaunchUrl(session.callback, uri, null, null);
            } catch (RemoteException e) {
                // ignored
            }
            // The URL opens only when openOnConnect is set. Otherwise the connection just sets up
            // the session.
            if (connection.openOnConnect) {
                Intent intent = new Intent("android.intent.action.VIEW");
                // setPackage restricts the VIEW intent to the single package taken from the
                // session.
                intent.setPackage(session.componentName.getPackageName());
                Bundle bundle = new Bundle();
                // This binder is the session token the browser reads from the extras to tie this
                // launch to the session opened above.
                IBinder sessionBinder = session.callback.asBinder();
                // Bundle.putBinder exists from API 18. Older versions reach the hidden putIBinder
                // through reflection.
                if (Build.VERSION.SDK_INT >= 18) {
                    bundle.putBinder("android.support.customtabs.extra.SESSION", sessionBinder);
                } else {
                    // Older platforms only expose putIBinder through reflection
                    if (!BundleCompatBaseImpl.putIBinderMethodFetched) {
                        try {
                            BundleCompatBaseImpl.putIBinderMethod = Bundle.class.getMethod("putIBinder", String.class, IBinder.class);
                            BundleCompatBaseImpl.putIBinderMethod.setAccessible(true);
                        } catch (NoSuchMethodException e) {
                            Log.i("BundleCompatBaseImpl", "Failed to retrieve putIBinder method", e);
                        }
                        BundleCompatBaseImpl.putIBinderMethodFetched = true;
                    }
                    Method putIBinder = BundleCompatBaseImpl.putIBinderMethod;
                    if (putIBinder != null) {
                        try {
                            putIBinder.invoke(bundle, "android.support.customtabs.extra.SESSION", sessionBinder);
                        } catch (InvocationTargetException | IllegalAccessException | IllegalArgumentException e) {
                            Log.i("BundleCompatBaseImpl", "Failed to invoke putIBinder via reflection", e);
                            // Clearing the cached method after a failed call means later calls
                            // skip reflection, because the lookup flag stays set.
                            BundleCompatBaseImpl.putIBinderMethod = null;
                        }
                    }
                }
                intent.putExtras(bundle);
                // Sent with every opened URL, along with the session binder packed into the extras
                // above.
                intent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
                intent.setData(uri);
                // NEW_TASK is required when starting an activity from a context that is not an
                // Activity, which ContextHolder.context may be.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ContextHolder.context.startActivity(intent, null);
            }
        }
    }
}
