/*
 * Returns a new ImageSpan on every call; it reads neither the theme nor any node prop.
 */
package markwon.factory;

import markdown.RenderConfiguration;
import markdown.RenderProps;
import markdown.SpanFactory;

import nullness.NonNull;
import nullness.Nullable;

public class ImageFactory implements SpanFactory {
    @Nullable
    @Override
    public Object createSpan(@NonNull RenderConfiguration context, @NonNull RenderProps props) {
        return new spans.ImageSpan();
    }
}
