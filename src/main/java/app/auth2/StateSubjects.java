/*
 * Creates seven event subjects at construction and exposes four of them (errors, verify, state and
 * enroll) as Observables obtained through hide(). The fields are public and final, so producers
 * elsewhere publish by calling into a subject directly, as FenbeVexImpl does on errorSubject when
 * translations fail.
 */
package app.auth2;

import api.StateObserver;

import internal.Intrinsics;

import io.reactivex.rxjava3.subjects.b_2;

import io.reactivex.rxjava3.core.Observable;

/**
 * Holds the subjects through which Seal One state changes and errors are published.
 * <p>
 * Observers only get read-only views of the state, enrollment, verification and error streams.
 */
public final class StateSubjects implements StateObserver {
    /**
     * The init, auth and reset subjects have no getter here; they can be reached only through the
     * public fields.
     */
    public final b_2 initSubject;
    public final b_2 stateSubject;
    public final b_2 enrollSubject;
    public final b_2 authSubject;
    public final b_2 verifySubject;
    public final b_2 errorSubject;
    public final b_2 resetSubject;

    public StateSubjects() {
        // Every subject is created once here and the final fields keep it for the object's life,
        // so Observables handed out earlier stay attached to the live subject.
        b_2 initEvents = b_2.create();
        Intrinsics.checkNotNullExpressionValue(initEvents, "create(...)");
        this.initSubject = initEvents;
        b_2 stateEvents = b_2.create();
        Intrinsics.checkNotNullExpressionValue(stateEvents, "create(...)");
        this.stateSubject = stateEvents;
        b_2 enrollEvents = b_2.create();
        Intrinsics.checkNotNullExpressionValue(enrollEvents, "create(...)");
        this.enrollSubject = enrollEvents;
        b_2 authEvents = b_2.create();
        Intrinsics.checkNotNullExpressionValue(authEvents, "create(...)");
        this.authSubject = authEvents;
        b_2 verifyEvents = b_2.create();
        Intrinsics.checkNotNullExpressionValue(verifyEvents, "create(...)");
        this.verifySubject = verifyEvents;
        b_2 errorEvents = b_2.create();
        Intrinsics.checkNotNullExpressionValue(errorEvents, "create(...)");
        this.errorSubject = errorEvents;
        b_2 resetEvents = b_2.create();
        Intrinsics.checkNotNullExpressionValue(resetEvents, "create(...)");
        this.resetSubject = resetEvents;
    }

    @Override
    public final Observable getErrors() {
        // hide() is called on every request, so each getter call returns the wrapper made by that
        // call, all backed by the one errorSubject.
        Observable hidden = this.errorSubject.hide();
        Intrinsics.checkNotNullExpressionValue(hidden, "hide(...)");
        return hidden;
    }

    @Override
    public final Observable getVerifyEvents() {
        Observable hidden = this.verifySubject.hide();
        Intrinsics.checkNotNullExpressionValue(hidden, "hide(...)");
        return hidden;
    }

    @Override
    public final Observable getStateEvents() {
        Observable hidden = this.stateSubject.hide();
        Intrinsics.checkNotNullExpressionValue(hidden, "hide(...)");
        return hidden;
    }

    @Override
    public final Observable getEnrollEvents() {
        Observable hidden = this.enrollSubject.hide();
        Intrinsics.checkNotNullExpressionValue(hidden, "hide(...)");
        return hidden;
    }
}
