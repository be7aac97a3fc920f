/*
 * Declares a two-value readiness flag, NOT_READY or READY, with no behavior.
 */
package app.loadstate;

public interface LoadStates {
   public static enum ReadyState {
      NOT_READY,
      READY;
   }
}
