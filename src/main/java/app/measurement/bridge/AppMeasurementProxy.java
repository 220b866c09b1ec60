/*
 * Wraps one service object supplied at construction and exposes event logging, user-property reads
 * and writes, and conditional-user-property operations. Each public method hands its arguments
 * straight to a single method of that service and returns its result. The only state is that one
 * reference, so threading and call-order rules come from the service. The WorkerThread-marked
 * getters are meant to run off the main thread.
 */
package app.measurement.bridge;

import Ij.r_2;

import android.os.Bundle;

import com.google.android.gms.internal.measurement.v1_2;
import com.google.android.gms.measurement.internal.m4_2;
import com.google.android.gms.measurement.internal.n4_2;

import java.util.List;
import java.util.Map;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.Size;
import androidx.annotation.WorkerThread;

@Ej.a_2
@r_2
public class AppMeasurementProxy {

    private final v1_2 service;

    public AppMeasurementProxy(v1_2 service) {
        // No null check is made, so a null service only fails, with a NullPointerException, when a
        // method is first called.
        this.service = service;
    }

    @Ej.a_2
    @r_2
    public interface EventListener extends n4_2 {
    }

    @Ej.a_2
    public void logEvent(@NonNull @Size String str, @Nullable String str2, @Nullable Bundle bundle) {
        service.G(str, str2, bundle);
    }

    @Ej.a_2
    @NonNull
    @WorkerThread
    public List<Bundle> getConditionalUserProperties(@Nullable String str, @Nullable @Size String str2) {
        return service.A(str, str2);
    }

    @Ej.a_2
    @WorkerThread
    public int getMaxUserProperties(@NonNull @Size String str) {
        return service.p(str);
    }

    @Ej.a_2
    @NonNull
    @WorkerThread
    public Map<String,Object> getUserProperties(@Nullable String str, @Nullable @Size String str2, boolean z2) {
        return service.B(str, str2, z2);
    }

    @Ej.a_2
    public void setConditionalUserProperty(@NonNull String str, @NonNull String str2, @Nullable Bundle bundle) {
        service.J(str, str2, bundle);
    }

    @Ej.a_2
    @r_2
    public void registerEventListener(@NonNull EventListener eventListener) {
        service.b(eventListener);
    }

    @Ej.a_2
    @r_2
    public interface CompatEventListener extends m4_2 {
    }

    /**
     * Unlike the other forwarding methods, this one is final, so a subclass cannot override it.
     */
    public final void setMeasurementEnabled(boolean b2)
    {
        service.f(b2);
    }

    @Ej.a_2
    public void clearConditionalUserProperty(@NonNull Bundle bundle) {
        service.d(bundle);
    }

    @Ej.a_2
    public void setUserProperty(@NonNull String str, @NonNull String str2, @NonNull Object obj) {
        // The trailing true is fixed here; callers of this method cannot pass any other value for
        // that argument.
        service.h(str, str2, obj, true);
    }
}
