/*
 * Delivers outcomes as success with R, error with E, or cancellation.
 */
package app.extraction;

public interface ExtractionCallback <R, E> {

    void onSuccess(R result);

    void onError(E error);

    void onCancel();
}
