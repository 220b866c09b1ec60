/*
 * One-element immutable set that delegates iteration and copying to a supplied list view. It
 * answers contains by looking the object up as a key in a map, and it reports size 1 regardless of
 * either.
 */
package app.events2;

import java.util.Iterator;

final class SingletonImmutableSet extends ImmutableSet {
  private final transient ImmutableAsList asList;
  private final transient ImmutableMap map;

  SingletonImmutableSet(ImmutableMap map, ImmutableAsList asList) {
    this.map = map;
    this.asList = asList;
  }

  @Override
  final int copyInto(Object[] funnel, int off) {
    return asList.copyInto(funnel, off);
  }

  @Override
  public final boolean contains(@yo.Nullable Object o) {
    return map.get(o) != null;
  }

  @Override
  public final Iterator iterator() {
    return asList.listIterator(0);
  }

  @Override
  public final int size() {
    return 1;
  }
}
