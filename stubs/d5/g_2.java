// Stand-in for Firebase's database object (not served by any registry): an in-memory database per URL.
package d5;

import java.util.HashMap;
import java.util.Map;

import i5.Repo;
import w4.c_2;

public class g_2 {
    private static final Map<String, g_2> instances = new HashMap<>();
    /** The repository, made by a(). */
    public Repo c;

    public static synchronized g_2 a(c_2 app, String url) {
        g_2 database = instances.get(url);
        if (database == null) {
            database = new g_2();
            instances.put(url, database);
        }
        return database;
    }

    /** Makes the repository on first use. */
    public synchronized void a() {
        if (c == null) {
            c = new Repo();
        }
    }
}
