/*
 * Immutable, serializable two-value holder with value equality. equals and hashCode compare first
 * and second, and null matches only null. hashCode is 31 times the hash of first plus the hash of
 * second; for example, Pair(1, 2) gives 31 + 2 = 33. toString prints "(first, second)".
 */
package app.util;

import java.io.Serializable;

public final class Pair<A, B> implements Serializable {
    public final A first;
    public final B second;

    @Override
    public boolean equals( Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof  Pair<?, ?>) {
            A a =  this.first;
            Pair pair = ( Pair) obj;
            if (a == null ? pair.first == null : a.equals(pair.first)) {
                B b = this.second;
                if (b == null ? pair.second == null : b.equals(pair.second)) {
                    return true;
                }
            }
        }
        return false;
    }

    public Pair(A a, B b) {
        this.first = a;
        this.second = b;
    }

    @Override
    public int hashCode() {
        A a = this.first;
        int i = 0;
        int hashCode = (a != null ? a.hashCode() : 0) * 31;
        B b = this.second;
        if (b != null) {
            i = b.hashCode();
        }
        return hashCode + i;
    }

    @Override
    public String toString() {
        return "(" + this.first + ", " + this.second + ")";
    }
}
