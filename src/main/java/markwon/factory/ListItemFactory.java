/*
 * Picks the list-item span from the LIST_ITEM_TYPE prop. It builds either a bullet span sized by
 * BULLET_LEVEL or an ordered span labelled with ORDERED_NUMBER.
 */
package markwon.factory;

import core.NodeProps;

import markdown.RenderConfiguration;
import markdown.RenderProps;
import markdown.SpanFactory;

import nullness.NonNull;
import nullness.Nullable;

public class ListItemFactory implements SpanFactory {
    @Nullable
    @Override
    public Object createSpan(@NonNull RenderConfiguration context, @NonNull RenderProps props) {
        // Any type other than BULLET, an unset one included, takes the ordered branch, since == on
        // a null value does not throw. For ORDERED_NUMBER 3 the label is "3." and then the space.
        if (NodeProps.ListItemType.BULLET == NodeProps.LIST_ITEM_TYPE.get(props)) {
            return new spans.BulletListItemSpan(context.theme(), NodeProps.BULLET_LEVEL.get(props).intValue());
        } else {
            // ordered items show their number followed by a non-breaking space
            return new spans.OrderedListItemSpan(context.theme(), String.valueOf(NodeProps.ORDERED_NUMBER.get(props)) + ".\u00a0");
        }
    }
}
