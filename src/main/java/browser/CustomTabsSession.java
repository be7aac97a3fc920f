/*
 * Immutable record of an opened session, built only after newSession returns true. Its callback is
 * reused for the URL hint and as the session extra of the launch intent.
 */
package browser;

import android.content.ComponentName;

/**
 * A browser session: the service, the session's callback and the browser's component.
 */
public class CustomTabsSession {
    public final ICustomTabsService service;
    public final CustomTabsCallback callback;
    public final ComponentName componentName;

    public CustomTabsSession(ICustomTabsService service, CustomTabsCallback callback, ComponentName componentName) {
        this.service = service;
        this.callback = callback;
        this.componentName = componentName;
    }
}
