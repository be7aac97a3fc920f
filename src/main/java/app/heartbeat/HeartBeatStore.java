/*
 * Lazily created process-wide store: the first Context passed to the synchronized getInstance
 * opens the private preferences file, and later contexts are ignored.
 */
package app.heartbeat;

import android.content.Context;

public class HeartBeatStore {
	public static HeartBeatStore instance;

	public HeartBeatStore(Context context) {
		context.getSharedPreferences("FirebaseAppHeartBeat", 0);
	}

	public static synchronized HeartBeatStore getInstance(Context context) {
		if (instance == null) {
			instance = new HeartBeatStore(context);
		}
		return instance;
	}
}
