/*
 * Represents a major.minor.patch version packed into one int code, which drives ordering, equality
 * and hashing. Each component must lie from 0 to 255 so that it fits one byte. For example, 1.3.61
 * packs to 65536 + 768 + 61 = 66365. compareTo returns the difference of the codes, and equals
 * treats versions with the same code as equal.
 */
package app.util;

import kotlin.jvm.internal.Intrinsics;

/**
 * A version number with major.minor.patch components.
 */
public final class Version implements Comparable<Object> {

    public final int major;
    public final int minor;
    public final int patch;
    /**
     * Because each part fits in 8 bits, codes stay below 2^24, so the subtraction in compareTo
     * cannot overflow.
     */
    public final int code;

    public static final Version CURRENT = new Version(1, 3, 61);

    /**
     * Constructs a {@link Version} from given components.
     *
     * @param major The major version number.
     * @param minor The minor version number.
     * @param patch The patch number.
     */
    public Version(int major, int minor, int patch) {
        // Fields are assigned before validation so that the exception message shows the rejected
        // components, for example 1.256.0.
        this.major = major;
        this.minor = minor;
        this.patch = patch;

        boolean inRange = true;
        if ((major < 0 || 255 < major) || (minor < 0 || 255 < minor) || (patch < 0 || 255 < patch)) {
            inRange = false;
        }
        if (inRange) {
            code = (major << 16) + (minor << 8) + patch;
            return;
        }
        throw new IllegalArgumentException("Version components are out of range: " + this.major + '.' + this.minor + '.' + this.patch);
    }
    @Override
    public int compareTo( Object other) {
            Version version = (Version) other;
            // A null argument makes checkNotNullParameter throw. A non-Version argument has
            // already failed the cast above with a ClassCastException.
            if (version == null) {
                Intrinsics.checkNotNullParameter(version, "other");
                throw null;
            }
        return this.code - version.code;
    }

    @Override
    public boolean equals( Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Version)) {
            obj = null;
        }
        Version other = (Version) obj;
        if (other != null) {
            return this.code == other.code;
        }
        return false;
    }

    @Override
    public int hashCode() {
        return this.code;
    }

    @Override
    public String toString() {
        return this.major + "." + this.minor + "." + this.patch;
    }
}
