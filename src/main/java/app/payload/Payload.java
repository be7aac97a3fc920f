/*
 * Holds a string key and a map of extras, stored as given.
 */
package app.payload;

import java.util.Map;

public class Payload {
    public final String key;
    public final Map<String , Object> extras;

    public Payload(String key, Map<String , Object> extras) {
        this.key = key;
        this.extras = extras;
    }
}
