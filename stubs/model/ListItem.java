// Stand-in for a library's stored event.
package model;

public final class ListItem {
    public final String name;

    public ListItem(String name) {
        this.name = name;
    }
}
