/*
 * Runnable that hands one sample, with its index and timestamp, to the screen's current renderer.
 * It skips quietly when the value, the index, the view or the renderer is null.
 */
package app.auth;

public final class RendererTask implements Runnable {

    public final Double value;

    public final Integer index;

    public final RecordingScreen screen;

    public final long time;

    public RendererTask(Double value, Integer index, RecordingScreen screen, long time) {
        this.value = value;
        this.index = index;
        this.screen = screen;
        this.time = time;
    }

    @Override
    public final void run() {
        Double current = this.value;
        if (current != null && this.index != null) {
            // The view and the record settings are read when run executes, not when the task is
            // built, so later changes to the screen take effect.
            RendererView2 rendererView2 = this.screen.rendererView;
            RecorderControl renderer = rendererView2 != null ? rendererView2.getRenderer() : null;
            if (renderer != null) {
                // The double is narrowed to float, so precision beyond float range is lost.
                renderer.recordSample((float) current.doubleValue(), this.index.intValue(), this.screen.recordOptions, this.screen.recordTarget, this.time);
            }
        }
    }
}
