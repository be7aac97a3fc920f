// Stand-in for Firebase's object mapper (not served by any registry): converts a stored value to a class with Gson.
package com.google.firebase.database.core;

import com.google.gson.Gson;

public class CustomClassMapper {
    private static final Gson gson = new Gson();

    public static <T> T convertToCustomClass(Object value, Class<T> type) {
        return gson.fromJson(gson.toJsonTree(value), type);
    }
}
