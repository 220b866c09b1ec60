/*
 * Entry-set view of an immutable map, backed by a flat array of alternating keys and values plus
 * an entry count. List access and iteration go through EntryListView, which reads that array
 * through the static accessors.
 */
package app.events2;

import java.util.Iterator;
import java.util.Map;

final class ImmutableMapEntrySet extends ImmutableSet {
  private final transient Object[] array;
  private final transient ImmutableMap map;
  private final transient int size;

  ImmutableMapEntrySet(ImmutableMap map, Object[] array, int size, int len) {
    this.map = map;
    this.array = array;
    this.size = size;
  }

  static int sizeOf(ImmutableMapEntrySet set) {
    return set.size;
  }

  static Object[] arrayOf(ImmutableMapEntrySet set) {
    return set.array;
  }

  @Override
  final int copyInto(Object[] funnel, int off) {
    return asList().copyInto(funnel, off);
  }

  @Override
  public final boolean contains(@yo.Nullable Object obj) {
    if (obj instanceof Map.Entry) {
      Map.Entry entry = (Map.Entry) obj;
      Object key = entry.getKey();
      Object value = entry.getValue();
      // An entry matches only when its value is non-null and equals the map's value for its key,
      // so an entry with a null value is never contained.
      if (value != null && value.equals(map.get(key))) {
        return true;
      }
    }
    return false;
  }

  @Override
  final ImmutableAsList createAsList() {
    return new EntryListView(this);
  }

  @Override
  public final Iterator iterator() {
    return asList().listIterator(0);
  }

  @Override
  public final int size() {
    return size;
  }
}
