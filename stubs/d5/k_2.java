// Stand-in for Firebase's task that adds a value listener on the repository (not served by any registry).
package d5;

import i5.q0_2;

public class k_2 implements Runnable {
    private final l_2 query;
    private final q0_2 registration;

    public k_2(l_2 query, q0_2 registration) {
        this.query = query;
        this.registration = registration;
    }

    @Override
    public void run() {
        query.a.addEventRegistration(registration);
    }
}
