// Stand-in for Firebase's app object (not served by any registry); there is one default app, and it reaches no server.
package com.google.firebase;

public class FirebaseApp {
    /** The app's options. */
    public static class Options {
        public final String databaseUrl;

        public Options(String databaseUrl) {
            this.databaseUrl = databaseUrl;
        }
    }

    private static FirebaseApp defaultApp;
    public final Options options;

    public FirebaseApp(Options options) {
        this.options = options;
    }

    /** The default app, made on first use. */
    public static synchronized FirebaseApp getInstance() {
        // Made on demand here, while Firebase throws IllegalStateException when no default app was
        // initialized.
        if (defaultApp == null) {
            defaultApp = new FirebaseApp(new Options("memory://default"));
        }
        return defaultApp;
    }

    /** Checks that the app is usable; this one always is. */
    public void checkNotDeleted() {
    }
}
