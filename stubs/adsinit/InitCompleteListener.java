// Stand-in for the ads SDK's initialisation-complete listener.
package adsinit;

public interface InitCompleteListener {
    void onInitializationComplete();
}
