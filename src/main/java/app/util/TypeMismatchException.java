/*
 * ClassCastException that carries a caller-supplied message and adds no state.
 */
package app.util;

public class TypeMismatchException extends ClassCastException {
   public TypeMismatchException(String message) {
        super(message);
    }
}
