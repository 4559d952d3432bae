// Stand-in for a fixed-size list helper.
package collections;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public final class FixedList<T> implements Iterable<T> {
    private final List<T> items;

    private FixedList(List<T> items) {
        this.items = items;
    }

    @SafeVarargs
    public static <T> FixedList<T> of(T... items) {
        return new FixedList<>(Arrays.asList(items.clone()));
    }

    public boolean isEmpty() {
        return items.isEmpty();
    }

    @Override
    public Iterator<T> iterator() {
        return items.iterator();
    }
}
