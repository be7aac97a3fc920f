/*
 * Callback contract the trimmer uses to report a start, a chosen range with its filter flag, or a
 * cancel.
 */
package listeners;

/**
 * Hears the trimmer's save and cancel.
 */
public interface OnTrimVideoListener {
    void onTrimStarted();

    /** The chosen range in milliseconds. */
    void getPosition(float startPosition, float endPosition, boolean isFilter);

    void cancelAction();
}
