/*
 * Abstract holder pairing a browser's service interface with the component it was bound from.
 * CustomTabsConnection creates it as an anonymous subclass.
 */
package browser;

import android.content.ComponentName;

/**
 * A connected custom-tabs browser: its service and its component.
 */
public abstract class CustomTabsClient {
    public final ICustomTabsService service;
    public final ComponentName componentName;

    public CustomTabsClient(ICustomTabsService service, ComponentName componentName) {
        this.service = service;
        this.componentName = componentName;
    }
}
