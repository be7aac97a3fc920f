package r;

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

import browser.ContextHolder;
import browser.UrlTabConnection;

/**
 * 可以在此回调中获取其他自定义选项卡所需的客户端。
 */
public abstract class d_2 implements ServiceConnection {

    @Override
    public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        b_2 client = new b_2(a.b_2.a_2.a(iBinder), componentName) {
        };
        // Every subclass must be a UrlTabConnection, or this cast throws ClassCastException.
        UrlTabConnection connection = (UrlTabConnection) this;
        try {
            ((a.b_2.a_2.a_3) client.a).a(0L);
        } catch (RemoteException e) {
            // ignored
        }
        a_2 callback = new a_2(client);
        e_2 session;
        try {
            // A session is kept only when this call returns true. A false result or a
            // RemoteException leaves it null and skips the rest.
            if (((a.b_2.a_2.a_3) client.a).a(callback)) {
                session = new e_2(client.a, callback, client.b);
            } else {
                session = null;
            }
        } catch (RemoteException e) {
            session = null;
        }
        if (session != null) {
            Uri uri = Uri.parse(connection.url);
            try {
                ((a.b_2.a_2.a_3) session.a).a(session.b, uri, null, null);
            } catch (RemoteException e) {
                // ignored
            }
            // The URL opens only when openOnConnect is set. Otherwise the connection just sets up
            // the session.
            if (connection.openOnConnect) {
                Intent intent = new Intent("android.intent.action.VIEW");
                // setPackage restricts the VIEW intent to the single package taken from the
                // session.
                intent.setPackage(session.c.getPackageName());
                Bundle bundle = new Bundle();
                IBinder sessionBinder = session.b.asBinder();
                // Bundle.putBinder exists from API 18. Older versions reach the hidden putIBinder
                // through reflection.
                if (Build.VERSION.SDK_INT >= 18) {
                    bundle.putBinder("android.support.customtabs.extra.SESSION", sessionBinder);
                } else {
                    // Older platforms only expose putIBinder through reflection
                    if (!c.a_2.l) {
                        try {
                            c.a_2.k = Bundle.class.getMethod("putIBinder", String.class, IBinder.class);
                            c.a_2.k.setAccessible(true);
                        } catch (NoSuchMethodException e) {
                            Log.i("BundleCompatBaseImpl", "Failed to retrieve putIBinder method", e);
                        }
                        c.a_2.l = true;
                    }
                    Method putIBinder = c.a_2.k;
                    if (putIBinder != null) {
                        try {
                            putIBinder.invoke(bundle, "android.support.customtabs.extra.SESSION", sessionBinder);
                        } catch (InvocationTargetException | IllegalAccessException | IllegalArgumentException e) {
                            Log.i("BundleCompatBaseImpl", "Failed to invoke putIBinder via reflection", e);
                            // Clearing the cached method after a failed call means later calls
                            // skip reflection, because the lookup flag stays set.
                            c.a_2.k = null;
                        }
                    }
                }
                intent.putExtras(bundle);
                // Sent with every opened URL, along with the session binder packed into the extras
                // above.
                intent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
                intent.setData(uri);
                intent.addFlags(268435456);
                int sdkInt = Build.VERSION.SDK_INT;
                ContextHolder.context.startActivity(intent, null);
            }
        }
    }
}
