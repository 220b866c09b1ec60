/*
 * Abstract base for presenters that keeps the Activity and view passed at construction. Subclasses
 * implement start and stop, and reach the view only through the protected getView.
 */
package app.ui;

import android.app.Activity;

import androidx.annotation.NonNull;

public abstract class BasePresenter<V extends PresenterView> {
    private final Activity activity;
    private final V view;

    public abstract void start();

    public abstract void stop();

    protected BasePresenter(@NonNull Activity activity, @NonNull V view) {
        this.activity = activity;
        this.view = view;
    }

    @NonNull
    public Activity getActivity() {
        return this.activity;
    }

    @NonNull
    protected V getView() {
        return this.view;
    }
}
