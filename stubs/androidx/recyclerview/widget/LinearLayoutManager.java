package androidx.recyclerview.widget;

/** Stand-in for AndroidX LinearLayoutManager: holds the orientation RecyclerView lays out in. */
public class LinearLayoutManager extends RecyclerView.LayoutManager {
    public static final int VERTICAL = 1;
    final int orientation;

    public LinearLayoutManager(int orientation) {
        this.orientation = orientation;
    }

    public void i1(int value) {
    }
}
