package app.math;

import base.ValueHolder;

public class MathUtils extends ValueHolder {
    /**
     * Roughly 0.7071, so lerp with fromStart adds about 0.2929 of b to a.
     */
    public static final double cos45 = Math.cos(Math.toRadians(45.0d));

    // When fromStart is set, adds (1 - cos 45°) of b to a; otherwise returns a unchanged.
    public static float lerp(float a, float b, boolean fromStart) {
        return fromStart ? (float) (((1.0d - cos45) * ((double) b)) + ((double) a)) : a;
    }

    protected MathUtils() {
        super(null);
    }
}
