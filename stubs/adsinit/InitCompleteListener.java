package adsinit;

/** Stand-in for the ads SDK's initialisation-complete listener under its shrunk method name. */
public interface InitCompleteListener {
    void a();
}
