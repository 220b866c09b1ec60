/*
 * Adapts the app's Presenter to the SdkPresenter interface the manager expects, passing received
 * intents and error reports straight through unchanged.
 */
package app.auth2;

import api.Presenter;

import internal.Intrinsics;

import sdk.SdkPresenter;

import android.content.Context;
import android.content.Intent;

/**
 * Passes the presenter calls of the Seal One module on to the app's presenter.
 */
public final class ForwardingPresenter implements SdkPresenter {
    public final Presenter presenter;

    public ForwardingPresenter(Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void forwardReceive(Context context, Intent intent, String message) {
        // Context and intent are required, but the message may be null and is passed on as given.
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(intent, "intent");
        this.presenter.onReceive(context, intent, message);
    }

    @Override
    public final void forwardError(String module, String error) {
        this.presenter.onError(module, error);
    }
}
