/*
 * Presents the parent entry set's flat array as an indexed list of immutable entries, sized by the
 * parent's size.
 */
package app.events2;

import java.util.AbstractMap;
import java.util.Objects;

final class EntryListView extends ImmutableAsList {
  final ImmutableMapEntrySet parentSet;

  EntryListView(ImmutableMapEntrySet parentSet) {
    this.parentSet = parentSet;
  }

  @Override
  public final Object get(int index) {
    Preconditions.checkIndex(index, ImmutableMapEntrySet.sizeOf(parentSet), "index");
    Object[] parentArray = ImmutableMapEntrySet.arrayOf(parentSet);
    // Keys and values alternate in the array, so entry i has its key at 2i and its value at 2i+1;
    // index 3 reads slots 6 and 7.
    index = index + index;
    Object key = parentArray[index];
    Objects.requireNonNull(key);
    Object value = ImmutableMapEntrySet.arrayOf(parentSet)[index + 1];
    Objects.requireNonNull(value);
    return new AbstractMap.SimpleImmutableEntry<Object, Object>(key, value);
  }

  @Override
  public final int size() {
    return ImmutableMapEntrySet.sizeOf(parentSet);
  }

}
