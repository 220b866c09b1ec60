/*
 * Flow collector that switches the analyzer into RUNNING on an emitted number and launches its
 * start block on the Default dispatcher.
 */
package app.auth;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.BuildersKt;

import kotlinx.coroutines.flow.FlowCollector;

public final class StateUpdater implements FlowCollector {
    public final YuvFrameAnalyzer model;

    public StateUpdater(YuvFrameAnalyzer yuvFrameAnalyzer) {
        this.model = yuvFrameAnalyzer;
    }

    @Override // FlowCollector
    public final Object emit(Object obj, Continuation continuation) {
        // Each emitted item must be a Number, or the cast throws ClassCastException.
        long longValue = ((Number) obj).longValue();
        YuvFrameAnalyzer model = this.model;
        // Values emitted while already RUNNING are ignored, so only the first value after a mode
        // change starts analysis.
        if (model.mode != AnalyzerMode.RUNNING) {
            model.mode = AnalyzerMode.RUNNING;
            BuildersKt.launch$default(model.scope, kotlinx.coroutines.Dispatchers.getDefault(), null, new AnalyzerStartBlock(model, longValue, null), 2, null);
        }
        return kotlin.Unit.INSTANCE;
    }
}
