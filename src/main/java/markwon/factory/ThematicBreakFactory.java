/*
 * Returns a new ThematicBreakSpan on every call, with no theme and no node prop read.
 */
package markwon.factory;

import markdown.RenderConfiguration;
import markdown.RenderProps;
import markdown.SpanFactory;

import nullness.NonNull;
import nullness.Nullable;

public class ThematicBreakFactory implements SpanFactory {
    @Nullable
    @Override
    public Object createSpan(@NonNull RenderConfiguration context, @NonNull RenderProps props) {
        return new spans.ThematicBreakSpan();
    }
}
