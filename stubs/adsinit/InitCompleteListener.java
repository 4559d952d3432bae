// Stand-in for the ads SDK's initialisation-complete listener under its shrunk method name.
package adsinit;

public interface InitCompleteListener {
    void a();
}
