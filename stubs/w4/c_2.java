// Stand-in for Firebase's app object (not served by any registry); there is one default app, and it reaches no server.
package w4;

public class c_2 {
    /** The app's options; c is the database URL. */
    public static class Options {
        public final String c;

        public Options(String databaseUrl) {
            this.c = databaseUrl;
        }
    }

    private static c_2 defaultApp;
    public final Options c;

    public c_2(Options options) {
        this.c = options;
    }

    /** The default app, made on first use. */
    public static synchronized c_2 d() {
        if (defaultApp == null) {
            defaultApp = new c_2(new Options("memory://default"));
        }
        return defaultApp;
    }

    /** Checks that the app is usable; this one always is. */
    public void a() {
    }
}
