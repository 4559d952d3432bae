// Stand-in for the billing library's array-backed immutable list.
package billingutil;

public final class ArraySeq<E> extends ImmutableSeq<E> {
    public static final ArraySeq<Object> EMPTY = new ArraySeq<>(new Object[0]);
    private final Object[] items;

    ArraySeq(Object[] items) {
        this.items = items;
    }

    @SuppressWarnings("unchecked")
    @Override
    public E get(int index) {
        return (E) items[index];
    }

    @Override
    public int size() {
        return items.length;
    }
}
