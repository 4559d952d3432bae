// Stand-in for the billing library's read-only iterator.
package billingutil;

import java.util.Iterator;

public interface SeqIterator<E> extends Iterator<E> {
}
