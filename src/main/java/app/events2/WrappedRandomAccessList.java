/*
 * WrappedList subclass that adds only the RandomAccess marker interface, passing every constructor
 * argument straight to WrappedList.
 */
package app.events2;

import java.util.List;
import java.util.RandomAccess;

/** Random-access variant of {@link WrappedList}. */
final class WrappedRandomAccessList extends WrappedList implements RandomAccess {
  WrappedRandomAccessList(
      WrappedMultimap multimap,
      Object key,
      List<Object> delegate,
      WrappedCollection ancestor) {
    super(multimap, key, delegate, ancestor);
  }
}
