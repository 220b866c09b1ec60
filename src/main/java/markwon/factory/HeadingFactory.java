/*
 * Builds a heading span from the theme and the HEADING_LEVEL prop. intValue() is called directly
 * on what get returns, so that value must not be null.
 */
package markwon.factory;

import core.NodeProps;

import markdown.RenderConfiguration;
import markdown.RenderProps;
import markdown.SpanFactory;

import nullness.NonNull;
import nullness.Nullable;

public class HeadingFactory implements SpanFactory {
    @Nullable
    @Override
    public Object createSpan(@NonNull RenderConfiguration context, @NonNull RenderProps props) {
        return new spans.HeadingSpan(context.theme(), NodeProps.HEADING_LEVEL.get(props).intValue());
    }
}
