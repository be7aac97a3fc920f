// Stand-in for Firebase's object mapper (not served by any registry): converts a stored value to a class with Gson.
package m5;

import com.google.gson.Gson;

public class a_2 {
    private static final Gson gson = new Gson();

    public static <T> T a(Object value, Class<T> type) {
        return gson.fromJson(gson.toJsonTree(value), type);
    }
}
