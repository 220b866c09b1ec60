package app.auth;

import Lo.e_2;

import pq.g_2;

import sq.h_2;

public final class StateUpdater implements h_2 {
    public final YuvFrameAnalyzer model;

    public StateUpdater(YuvFrameAnalyzer yuvFrameAnalyzer) {
        this.model = yuvFrameAnalyzer;
    }

    @Override // sq.h_2
    public final Object emit(Object obj, e_2 continuation) {
        long longValue = ((Number) obj).longValue();
        YuvFrameAnalyzer model = this.model;
        if (model.mode != AnalyzerMode.RUNNING) {
            model.mode = AnalyzerMode.RUNNING;
            g_2.d(model.scope, pq.f0_2.a(), null, new AnalyzerStartBlock(model, longValue, null), 2, null);
        }
        return Eo.h0_2.a;
    }
}
