/*
 * Iterator over a WrappedCollection that records the owner's delegate at creation and throws
 * ConcurrentModificationException once the owner has switched to a different delegate. Removing
 * through it also lowers the multimap's total size and lets the owner drop its key when the
 * collection is emptied.
 */
package app.events2;

import java.util.Collection;
import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.List;

/** Manages the delegate iterator of the collection, and refreshes it as needed. */
class WrappedIterator implements Iterator {
  final Collection delegate;
  final Iterator delegateIterator;
  final WrappedCollection owner;

  WrappedIterator(WrappedCollection owner, Iterator delegateIterator) {
    this.owner = owner;
    delegate = owner.delegate;
    this.delegateIterator = delegateIterator;
  }

  WrappedIterator(WrappedCollection owner) {
    this.owner = owner;
    delegate = owner.delegate;
    delegateIterator =
        delegate instanceof List ? ((List<?>) delegate).listIterator() : delegate.iterator();
  }

  /**
   * If the delegate changed since the iterator was created, the iterator is no longer valid.
   */
  final void checkForComodification() {
    // Refreshing first lets an empty full collection adopt the map's current collection for its
    // key, which then shows up here as a changed delegate.
    owner.refreshIfEmpty();
    if (owner.delegate != delegate) {
      throw new ConcurrentModificationException();
    }
  }

  @Override
  public final boolean hasNext() {
    checkForComodification();
    return delegateIterator.hasNext();
  }

  @Override
  public final Object next() {
    checkForComodification();
    return delegateIterator.next();
  }

  @Override
  public final void remove() {
    // The delegate iterator removes first, so if it throws, the total size and the map are left
    // untouched.
    delegateIterator.remove();
    WrappedMultimap multimap = owner.multimap;
    WrappedMultimap.setTotalSize(multimap, WrappedMultimap.getTotalSize(multimap) - 1);
    owner.removeIfEmpty();
  }
}
