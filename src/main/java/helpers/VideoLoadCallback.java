package helpers;

import a7.j_2;

public interface VideoLoadCallback {
    void onLoaded(j_2 source);

    void onError(Exception e);
}
