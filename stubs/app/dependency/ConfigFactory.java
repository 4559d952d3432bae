// Stand-in for a library's upload scheduler: keeps what it is asked to schedule.
package app.dependency;

import java.util.ArrayList;
import java.util.List;

import model.ListItem;

public final class ConfigFactory {
    public final List<ListItem> scheduled = new ArrayList<>();

    public void schedule(ListItem item, int attempt) {
        scheduled.add(item);
    }
}
