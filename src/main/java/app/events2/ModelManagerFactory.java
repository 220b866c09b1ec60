/*
 * Cache factory that turns a DetectorOptions key into a ModelManager: it builds a
 * CompositeDetector from the MlKitContext application context and those options, then passes the
 * context, its ContextComponent, the detector and the options' name to the ModelManager
 * constructor.
 */
package app.events2;

import android.content.Context;
import mlkit.common.internal.ComputeOnceCache;
import mlkit.common.internal.ContextComponent;
import mlkit.common.internal.MlKitContext;

final class ModelManagerFactory extends ComputeOnceCache {
    ModelManagerFactory(A9_2 owner) {
    }

    @Override
    protected final Object create(Object obj) {
        // The key must be a DetectorOptions; any other object throws ClassCastException here.
        DetectorOptions detectorOptions = (DetectorOptions) obj;
        MlKitContext instance = MlKitContext.getInstance();
        Context applicationContext = MlKitContext.getInstance().getApplicationContext();
        CompositeDetector detector = new CompositeDetector(applicationContext, detectorOptions);
        String name = detectorOptions.getName();
        Context managerContext = instance.getApplicationContext();
        ContextComponent component = instance.getComponent(ContextComponent.class);
        return new ModelManager(managerContext, component, detector, name);
    }
}
