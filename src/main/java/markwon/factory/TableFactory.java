/*
 * Span factory that ignores the node props and builds a new TableSpan from the configuration's
 * theme on every call.
 */
package markwon.factory;

import markdown.RenderConfiguration;
import markdown.RenderProps;
import markdown.SpanFactory;

import spans.TableSpan;

import nullness.NonNull;
import nullness.Nullable;

public class TableFactory implements SpanFactory {

    @Nullable
    @Override
    public Object createSpan(@NonNull RenderConfiguration context, @NonNull RenderProps props) {
        return new TableSpan(context.theme());
    }
}
