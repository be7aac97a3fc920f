package r;

import android.content.ComponentName;

/**
 * A browser session: the service, the session's callback and the browser's component.
 */
public class e_2 {
    public final a.b_2 a;
    public final a_2 b;
    public final ComponentName c;

    public e_2(a.b_2 service, a_2 callback, ComponentName componentName) {
        this.a = service;
        this.b = callback;
        this.c = componentName;
    }
}
