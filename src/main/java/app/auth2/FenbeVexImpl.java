/*
 * Adapts the authentication manager singleton to the SealOneService interface. Each call checks
 * its non-null arguments and passes on to AuthManager.INSTANCE, and results that come back through
 * callbacks are converted by the static dispatch methods from the module's status enums to the
 * public result enums. The StateSubjects instance is both the observer handed out to callers and
 * the place translation errors are published. The network receiver is only handed on to lifecycle
 * observers. No other state is kept.
 */
package app.auth2;

import api.Presenter;
import api.SealOneService;
import api.StateObserver;

import app.broadcast.ReceiverRegistrar;

import callbacks.AuthCallback.AuthStatus;
import callbacks.DisableCallback.DisableStatus;
import callbacks.EnrollCallback.SinkState;
import callbacks.InitCallback.InitStatus;

import app.ui2.AuthManager;

import functions.Function1;

import internal.Intrinsics;

import android.content.Context;

import androidx.lifecycle.f_2;

import java.math.BigInteger;

import kotlin.NoWhenBranchMatchedException;

import status.EnrollResult;
import status.InitResult;
import status.RemoveResult;
import status.ResultCode;

/**
 * Implementation of {@link SealOneService} that delegates to the Seal One module and maps its
 * results to the public result types.
 */
public final class FenbeVexImpl implements SealOneService {
    /**
     * Returned by getStateObserver and also written to by setTranslations, so errors raised here
     * reach whoever subscribed to getErrors.
     */
    public final StateSubjects stateObserver;
    /**
     * Not used directly; every lifecycle observer from createLifecycleObserver registers this same
     * receiver instance.
     */
    public final NetworkChangeReceiver broadcastReceiver;

    public FenbeVexImpl(StateSubjects stateObserver, NetworkChangeReceiver broadcastReceiver) {
        Intrinsics.checkNotNullParameter(stateObserver, "stateObserver");
        Intrinsics.checkNotNullParameter(broadcastReceiver, "broadcastReceiver");
        this.stateObserver = stateObserver;
        this.broadcastReceiver = broadcastReceiver;
    }

    // Maps the module's authentication result to the public result code.
    public static final void dispatchAuthResult(Function1 callback, AuthStatus result) {
        Intrinsics.checkNotNullParameter(result, "result");
        // Each status maps to the public constant of the same name. A status outside the five
        // listed cases throws NoWhenBranchMatchedException instead of being dropped, so a new
        // AuthStatus constant needs a case here. The callback is not null-checked and must be
        // non-null.
        switch (result) {
            case SUCCESS:
                callback.invoke(ResultCode.SUCCESS);
                return;
            case CANCELED:
                callback.invoke(ResultCode.CANCELED);
                return;
            case BLOCKED:
                callback.invoke(ResultCode.BLOCKED);
                return;
            case FAILED:
                callback.invoke(ResultCode.FAILED);
                return;
            case MODULE_NOT_INITIALIZED:
                callback.invoke(ResultCode.MODULE_NOT_INITIALIZED);
                return;
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    // Maps the module's enrollment result to the public enrollment result.
    public static final void dispatchEnrollResult(Function1 callback, SinkState result) {
        Intrinsics.checkNotNullParameter(result, "result");
        // Eight statuses map one to one by name, for example NO_BIOMETRICS_SETUP_ON_DEVICE to
        // EnrollResult.NO_BIOMETRICS_SETUP_ON_DEVICE; any other value throws.
        switch (result) {
            case FAILED:
                callback.invoke(EnrollResult.FAILED);
                return;
            case SUCCESS:
                callback.invoke(EnrollResult.SUCCESS);
                return;
            case MODULE_NOT_INITIALIZED:
                callback.invoke(EnrollResult.MODULE_NOT_INITIALIZED);
                return;
            case ALREADY_ENROLLED:
                callback.invoke(EnrollResult.ALREADY_ENROLLED);
                return;
            case BLOCKED:
                callback.invoke(EnrollResult.BLOCKED);
                return;
            case CANCELED:
                callback.invoke(EnrollResult.CANCELED);
                return;
            case NO_BIOMETRICS_HARDWARE_ON_DEVICE:
                callback.invoke(EnrollResult.NO_BIOMETRICS_HARDWARE_ON_DEVICE);
                return;
            case NO_BIOMETRICS_SETUP_ON_DEVICE:
                callback.invoke(EnrollResult.NO_BIOMETRICS_SETUP_ON_DEVICE);
                return;
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    // The callback is optional here; without one the result is dropped.
    public static final void dispatchDisableResult(Function1 callback, DisableStatus result) {
        Intrinsics.checkNotNullParameter(result, "result");
        // A null callback only skips the invoke and breaks out of the switch, but an unlisted
        // status still throws NoWhenBranchMatchedException even when no callback was given.
        switch (result) {
            case MODULE_NOT_INITIALIZED:
                if (callback != null) {
                    callback.invoke(RemoveResult.MODULE_NOT_INITIALIZED);
                    return;
                }
                break;
            case FAILED:
                if (callback != null) {
                    callback.invoke(RemoveResult.FAILED);
                    return;
                }
                break;
            case SUCCESS:
                if (callback != null) {
                    callback.invoke(RemoveResult.SUCCESS);
                    return;
                }
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }

    }

    // Maps the module's initialization result to the public initialization result.
    public static final void dispatchInitResult(Function1 callback, InitStatus result) {
        Intrinsics.checkNotNullParameter(result, "result");
        // ALREADY_INITIALIZED is passed on as its own result rather than folded into SUCCESS, so
        // callers can tell a repeated initialize apart; unlisted statuses throw.
        switch (result) {
            case SUCCESS:
                callback.invoke(InitResult.SUCCESS);
                return;
            case CANCELED:
                callback.invoke(InitResult.CANCELED);
                return;
            case FAILED:
                callback.invoke(InitResult.FAILED);
                return;
            case ALREADY_INITIALIZED:
                callback.invoke(InitResult.ALREADY_INITIALIZED);
                return;
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    @Override
    public final boolean hasFenbeVexId() {
        String fenbeVexId = AuthManager.INSTANCE.getFenbeVexId();
        // Null and empty both count as absent: null gives false, "" gives false, and any string of
        // length one or more gives true.
        return !(fenbeVexId == null || fenbeVexId.length() == 0);
    }

    @Override
    public final void setPresenter(Presenter presenter) {
        Intrinsics.checkNotNullParameter(presenter, "presenter");
        // The app presenter is wrapped so the manager receives an SdkPresenter whose calls are
        // forwarded back to the app presenter.
        AuthManager.INSTANCE.setPresenter(new ForwardingPresenter(presenter));
    }

    @Override
    public final void setSecEnv(String secEnv) {
        Intrinsics.checkNotNullParameter(secEnv, "secEnv");
        AuthManager.INSTANCE.setSecEnv(secEnv);
    }

    @Override
    public final void setTranslations(String translationJson) {
        Intrinsics.checkNotNullParameter(translationJson, "translationJson");
        // A false return from the manager does not throw; instead a fixed error message is
        // published on the error subject, which reaches subscribers of getErrors on the same
        // StateSubjects.
        if (!AuthManager.INSTANCE.setTranslations(translationJson)) {
            StateSubjects subjects = this.stateObserver;
            subjects.getClass();
            String error = "Error setting Seal One translations";
            Intrinsics.checkNotNullParameter(error, "error");
            subjects.errorSubject.f(error);
        }
    }

    @Override
    public final void initialize(Context context, final Function1 callback) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(callback, "callback");
        // The callback is checked up front, so a null fails at this call and not later when the
        // manager reports back; the lambda converts the InitStatus through dispatchInitResult.
        AuthManager.INSTANCE.initialize(context, (InitStatus result) -> dispatchInitResult(callback, result));
    }

    @Override
    public final boolean isReady() {
        return AuthManager.INSTANCE.isReady();
    }

    @Override
    public final boolean isActive() {
        return AuthManager.INSTANCE.isActive();
    }

    @Override
    public final void setBiometricEnabled(boolean enabled, final Function1 callback) {
        // Unlike initialize, enroll and authenticate, the callback is not checked here, and a null
        // callback is accepted because dispatchDisableResult drops the result in that case.
        AuthManager.INSTANCE.setBiometricEnabled(enabled, (DisableStatus result) -> dispatchDisableResult(callback, result));
    }

    @Override
    public final boolean isFeatureOn() {
        return AuthManager.INSTANCE.isFeatureOn();
    }

    @Override
    public final void setup(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        AuthManager.INSTANCE.setup(context);
    }

    @Override
    public final StateObserver getStateObserver() {
        // Returns the StateSubjects held in the field, so all callers observe one set of streams.
        return stateObserver;
    }

    @Override
    public final void enroll(Context context, final Function1 callback) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(callback, "callback");
        // Same adapter as initialize: the SinkState result goes through dispatchEnrollResult
        // before reaching the callback.
        AuthManager.INSTANCE.enroll(context, (SinkState result) -> dispatchEnrollResult(callback, result));
    }

    @Override
    public final BigInteger getAppId() {
        BigInteger appId = AuthManager.INSTANCE.getDHSAppId();
        // A null app ID from the manager fails this check instead of being returned.
        Intrinsics.checkNotNullExpressionValue(appId, "getDHSAppId(...)");
        return appId;
    }

    @Override
    public final void reset() {
        AuthManager.INSTANCE.reset();
    }

    @Override
    public final f_2 createLifecycleObserver(Context applicationContext) {
        Intrinsics.checkNotNullParameter(applicationContext, "applicationContext");
        // Each call builds a new ReceiverRegistrar around the given context and the shared
        // broadcastReceiver.
        return new ReceiverRegistrar(applicationContext, this.broadcastReceiver);
    }

    @Override
    public final void authenticate(Context context, final Function1 callback) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(callback, "callback");
        // Authentication results are converted by dispatchAuthResult; a status outside its cases
        // throws inside this lambda.
        AuthManager.INSTANCE.authenticate(context, (AuthStatus result) -> dispatchAuthResult(callback, result));
    }

    @Override
    public final String getFenbeVexId2() {
        // Unlike hasFenbeVexId, a null ID fails the check here, while an empty ID is returned as
        // is.
        String fenbeVexId = AuthManager.INSTANCE.getFenbeVexId();
        Intrinsics.checkNotNullExpressionValue(fenbeVexId, "getFenbeVexId(...)");
        return fenbeVexId;
    }
}
