package r;

import android.content.ComponentName;

/**
 * A connected custom-tabs browser: its service and its component.
 */
public abstract class b_2 {
    public final a.b_2 a;
    public final ComponentName b;

    public b_2(a.b_2 service, ComponentName componentName) {
        this.a = service;
        this.b = componentName;
    }
}
