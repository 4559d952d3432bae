package billingutil;

import java.util.Iterator;

/** Stand-in for the billing library's read-only iterator. */
public interface SeqIterator<E> extends Iterator<E> {
}
