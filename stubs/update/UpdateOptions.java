// Stand-in for the in-app update library's update options.
package update;

public final class UpdateOptions {
    public static final int FLEXIBLE = 0;
    public static final int IMMEDIATE = 1;
    public final int type;

    private UpdateOptions(int type) {
        this.type = type;
    }

    public static UpdateOptions forType(int type) {
        return new UpdateOptions(type);
    }
}
