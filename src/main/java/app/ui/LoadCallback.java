/*
 * Callback for work that yields a T through onSuccess or fails with an E through onError, plus an
 * onFinish hook.
 */
package app.ui;

public interface LoadCallback<T, E extends Exception> {
    void onError(E e);

    void onFinish();

    void onSuccess(T t);
}
