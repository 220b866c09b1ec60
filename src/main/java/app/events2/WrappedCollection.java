package app.events2;

import java.util.AbstractCollection;
import java.util.Collection;
import java.util.ConcurrentModificationException;
import java.util.Iterator;

/**
 * Collection decorator that stays in sync with the multimap values for a key. There are two kinds
 * of wrapped collections: full and subcollections. Both have a delegate pointing to the underlying
 * collection class.
 *
 * <p>Full collections directly represent the collection view for one key. When they run out of
 * values, they remove themselves from the map.
 *
 * <p>Subcollections represent a subset of a full collection. When they run out of values, they ask
 * their ancestor to remove them.
 */
class WrappedCollection extends AbstractCollection {

  @yo.Nullable
  final WrappedCollection ancestor;

  @yo.Nullable
  final Collection ancestorDelegate;


  /**
   * Not final, because refreshIfEmpty may replace it with the map's current collection for the
   * key.
   */
  Collection delegate;

  final Object key;

  final WrappedMultimap multimap;

  WrappedCollection(
      WrappedMultimap multimap,
      Object key,
      Collection delegate,
      WrappedCollection ancestor) {
    this.multimap = multimap;
    this.key = key;
    this.delegate = delegate;
    this.ancestor = ancestor;
    // Captured once. refreshIfEmpty compares the ancestor's delegate to it by identity to detect a
    // swap.
    this.ancestorDelegate = ancestor == null ? null : ancestor.delegate;
  }

  @Override
  public final boolean add(Object value) {
    // Refresh before testing emptiness, so a stale empty delegate is replaced first.
    refreshIfEmpty();
    boolean wasEmpty = delegate.isEmpty();
    boolean changed = delegate.add(value);
    if (changed) {
      WrappedMultimap multimap = this.multimap;
      WrappedMultimap.setTotalSize(multimap, WrappedMultimap.getTotalSize(multimap) + 1);
      // This is the key's first value, so the delegate is registered in the map again; empty keys
      // were removed.
      if (wasEmpty) {
        addToMap();
      }
    }
    return changed;
  }

  @Override
  public final boolean addAll(Collection collection) {
    // Empty input changes nothing and leaves the total size as is.
    if (collection.isEmpty()) {
      return false;
    }
    // size() refreshes, so oldSize reflects the current delegate.
    int oldSize = size();
    boolean changed = delegate.addAll(collection);
    if (changed) {
      int newSize = delegate.size();
      WrappedMultimap multimap = this.multimap;
      // Adds the actual growth. A set delegate given 3 values, one a duplicate, adds 2.
      WrappedMultimap.setTotalSize(multimap, WrappedMultimap.getTotalSize(multimap) + (newSize - oldSize));
      if (oldSize == 0) {
        addToMap();
      }
    }
    return changed;
  }

  /**
   * If this is a subcollection, asks its ancestor to add itself to the map. Otherwise puts the
   * delegate into the map under the key.
   */
  final void addToMap() {
    // Only the root collection writes to the map. Subcollections defer to it.
    WrappedCollection ancestor = this.ancestor;
    if (ancestor != null) {
      ancestor.addToMap();
    } else {
      WrappedMultimap multimap = this.multimap;
      Object key = this.key;
      WrappedMultimap.getMap(multimap).put(key, delegate);
    }
  }

  @Override
  public final void clear() {
    int oldSize = size();
    // A zero size returns before touching the delegate or the map.
    if (oldSize == 0) {
      return;
    }
    delegate.clear();
    WrappedMultimap multimap = this.multimap;
    // Subtracts the cleared count. A total of 10 with 3 under this key becomes 7.
    WrappedMultimap.setTotalSize(multimap, WrappedMultimap.getTotalSize(multimap) - oldSize);
    removeIfEmpty();
  }

  @Override
  public final boolean contains(@yo.Nullable Object o) {
    refreshIfEmpty();
    return delegate.contains(o);
  }

  @Override
  public final boolean containsAll(Collection c) {
    refreshIfEmpty();
    return delegate.containsAll(c);
  }

  /**
   * If this is a subcollection, recursively calls removeIfEmpty on the ancestor. Otherwise, if the
   * delegate is empty, removes the key from the map.
   */
  final void removeIfEmpty() {
    WrappedCollection ancestor = this.ancestor;
    if (ancestor != null) {
      // Only the root decides removal, judged by its own delegate.
      ancestor.removeIfEmpty();
    } else {
      if (delegate.isEmpty()) {
        WrappedMultimap multimap = this.multimap;
        Object key = this.key;
        WrappedMultimap.getMap(multimap).remove(key);
      }
    }
  }

  @Override
  public final boolean equals(@yo.Nullable Object o) {
    // The identity check comes first and skips the refresh.
    if (o == this) {
      return true;
    }
    refreshIfEmpty();
    return delegate.equals(o);
  }

  @Override
  public final int hashCode() {
    refreshIfEmpty();
    return delegate.hashCode();
  }

  @Override
  public final Iterator iterator() {
    refreshIfEmpty();
    return new WrappedIterator(this);
  }

  @Override
  public final boolean remove(@yo.Nullable Object o) {
    refreshIfEmpty();
    boolean changed = delegate.remove(o);
    // The total size changes only when a value was actually removed.
    if (changed) {
      WrappedMultimap multimap = this.multimap;
      WrappedMultimap.setTotalSize(multimap, WrappedMultimap.getTotalSize(multimap) - 1);
      removeIfEmpty();
    }
    return changed;
  }

  @Override
  public final boolean removeAll(Collection c) {
    if (c.isEmpty()) {
      return false;
    }
    int oldSize = size();
    boolean changed = delegate.removeAll(c);
    if (changed) {
      int newSize = delegate.size();
      WrappedMultimap multimap = this.multimap;
      // The difference is negative here. Shrinking from 5 to 2 subtracts 3.
      WrappedMultimap.setTotalSize(multimap, WrappedMultimap.getTotalSize(multimap) + (newSize - oldSize));
      removeIfEmpty();
    }
    return changed;
  }

  @Override
  public final boolean retainAll(Collection c) {
    // Fails on a null argument up front, before any size is read.
    c.getClass();
    int oldSize = size();
    boolean changed = delegate.retainAll(c);
    if (changed) {
      int newSize = delegate.size();
      WrappedMultimap multimap = this.multimap;
      WrappedMultimap.setTotalSize(multimap, WrappedMultimap.getTotalSize(multimap) + (newSize - oldSize));
      removeIfEmpty();
    }
    return changed;
  }

  @Override
  public final int size() {
    refreshIfEmpty();
    return delegate.size();
  }

  @Override
  public final String toString() {
    refreshIfEmpty();
    return delegate.toString();
  }

  /**
   * For a subcollection, refreshes the ancestor and throws if the ancestor's delegate changed. For
   * a full collection whose delegate is empty, takes the multimap's current collection for the key,
   * if there is one.
   */
  final void refreshIfEmpty() {
    WrappedCollection ancestor = this.ancestor;
    if (ancestor != null) {
      ancestor.refreshIfEmpty();
      WrappedCollection ancestor2 = this.ancestor;
      Collection collection = this.ancestorDelegate;
      // Identity comparison. Any replacement of the ancestor's delegate invalidates this
      // subcollection.
      if (ancestor2.delegate != collection) {
        throw new ConcurrentModificationException();
      }
    } else if (delegate.isEmpty()) {
      WrappedMultimap multimap = this.multimap;
      Object key = this.key;
      Collection newDelegate = (Collection) WrappedMultimap.getMap(multimap).get(key);
      // With no collection for the key, the empty delegate stays in place.
      if (newDelegate != null) {
        delegate = newDelegate;
      }
    }
  }
}
