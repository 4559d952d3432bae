package store;

/** Stand-in for a library's stored-event source. */
public interface Logger {
    Iterable<?> loadItems();
}
