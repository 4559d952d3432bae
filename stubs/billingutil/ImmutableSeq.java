// Stand-in for the billing library's immutable list.
package billingutil;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.NoSuchElementException;

public abstract class ImmutableSeq<E> extends AbstractList<E> {
    public static final SeqIterator<Object> EMPTY_ITERATOR = new SeqIterator<Object>() {
        @Override
        public boolean hasNext() {
            return false;
        }

        @Override
        public Object next() {
            throw new NoSuchElementException();
        }
    };

    public static <E> ImmutableSeq<E> copyOf(Iterable<? extends E> items) {
        ArrayList<E> copy = new ArrayList<>();
        for (E item : items) {
            copy.add(item);
        }
        return new ArraySeq<>(copy.toArray());
    }
}
