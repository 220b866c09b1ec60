/*
 * Span factory that ignores the node props and builds a new emphasis span from the configuration's
 * theme on every call.
 */
package markwon.factory;

import markdown.RenderConfiguration;
import markdown.RenderProps;
import markdown.SpanFactory;

import nullness.NonNull;
import nullness.Nullable;

public class EmphasisFactory implements SpanFactory {

    @Nullable
    @Override
    public Object createSpan(@NonNull RenderConfiguration context, @NonNull RenderProps props) {
        return new spans.EmphasisSpan(context.theme());
    }
}
