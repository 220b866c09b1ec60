package app.measurement.bridge;

import Ij.r_2;

import android.os.Bundle;

import com.google.android.gms.internal.measurement.v1_2;
import com.google.android.gms.measurement.internal.m4_2;
import com.google.android.gms.measurement.internal.n4_2;

import java.util.List;
import java.util.Map;

import k.O_2;
import k.Q_2;
import k.f0_2;
import k.o0_2;

/**
 * Each method passes its arguments straight to service and returns the result, with no checks or
 * conversions in this class.
 */
@Ej.a_2
@r_2
public class AppMeasurementProxy {

    private final v1_2 service;

    public AppMeasurementProxy(v1_2 service) {
        this.service = service;
    }

    @Ej.a_2
    @r_2
    public interface EventListener extends n4_2 {
    }

    @Ej.a_2
    public void logEvent(@O_2 @f0_2 String str, @Q_2 String str2, @Q_2 Bundle bundle) {
        service.G(str, str2, bundle);
    }

    @Ej.a_2
    @O_2
    @o0_2
    public List<Bundle> getConditionalUserProperties(@Q_2 String str, @Q_2 @f0_2 String str2) {
        return service.A(str, str2);
    }

    @Ej.a_2
    @o0_2
    public int getMaxUserProperties(@O_2 @f0_2 String str) {
        return service.p(str);
    }

    @Ej.a_2
    @O_2
    @o0_2
    public Map<String,Object> getUserProperties(@Q_2 String str, @Q_2 @f0_2 String str2, boolean z2) {
        return service.B(str, str2, z2);
    }

    @Ej.a_2
    public void setConditionalUserProperty(@O_2 String str, @O_2 String str2, @Q_2 Bundle bundle) {
        service.J(str, str2, bundle);
    }

    @Ej.a_2
    @r_2
    public void registerEventListener(@O_2 EventListener eventListener) {
        service.b(eventListener);
    }

    @Ej.a_2
    @r_2
    public interface CompatEventListener extends m4_2 {
    }

    public final void setMeasurementEnabled(boolean b2)
    {
        service.f(b2);
    }

    @Ej.a_2
    public void clearConditionalUserProperty(@O_2 Bundle bundle) {
        service.d(bundle);
    }

    @Ej.a_2
    public void setUserProperty(@O_2 String str, @O_2 String str2, @O_2 Object obj) {
        // The fourth argument to service.h is always true from this method.
        service.h(str, str2, obj, true);
    }
}
