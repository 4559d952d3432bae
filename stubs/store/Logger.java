// Stand-in for a library's stored-event source.
package store;

public interface Logger {
    Iterable<?> loadItems();
}
