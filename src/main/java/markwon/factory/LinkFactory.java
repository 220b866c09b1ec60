/*
 * Builds a link span from three inputs: the theme, the LINK_DESTINATION prop read from this node,
 * and the configuration's link resolver. The destination is passed through exactly as get returns
 * it.
 */
package markwon.factory;

import core.NodeProps;

import markdown.RenderConfiguration;
import markdown.RenderProps;
import markdown.SpanFactory;

import io.noties.markwon.core.spans.LinkSpan;

import nullness.NonNull;
import nullness.Nullable;

public class LinkFactory implements SpanFactory {
    @Nullable
    @Override
    public Object createSpan(@NonNull RenderConfiguration context, @NonNull RenderProps props) {
        return new LinkSpan(context.theme(),
                NodeProps.LINK_DESTINATION.get(props),
                context.linkResolver());
    }
}
