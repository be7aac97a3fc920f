// Stand-in for Firebase's value listener (not served by any registry).
package com.google.firebase.database;

public interface ValueEventListener {
    /** The node's value, at registration and after each change. */
    void onDataChange(DataSnapshot snapshot);

    /** The listener was cancelled. */
    void onCancelled(DatabaseError error);
}
