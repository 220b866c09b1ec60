/*
 * Live view of a StringFormatter's values: clear and size pass straight through to the owner, so
 * clearing this collection empties the StringFormatter.
 */
package app.events2;

import java.util.AbstractCollection;
import java.util.Iterator;
import java.util.Map;

final class MapValuesCollection extends AbstractCollection {
    final StringFormatter map;

    MapValuesCollection(StringFormatter map) {
        super();
        this.map = map;
    }

    @Override
    public final void clear() {
        this.map.clear();
    }

    @Override
    public final Iterator iterator() {
        StringFormatter owner = this.map;
        Map delegate = owner.delegateMap();
        // When delegateMap returns a map, iteration uses that map's own values; otherwise a
        // ValuesIterator walks the owner.
        if (delegate != null) {
            return delegate.values().iterator();
        }
        return new ValuesIterator(owner);
    }

    @Override
    public final int size() {
        return this.map.size();
    }
}
