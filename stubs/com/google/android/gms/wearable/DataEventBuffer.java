// Stand-in for the Wearable DataEventBuffer.
package com.google.android.gms.wearable;

import java.util.Iterator;
import java.util.List;

public class DataEventBuffer implements Iterable<DataEvent> {
    private final List<DataEvent> events;

    DataEventBuffer(List<DataEvent> events) {
        this.events = events;
    }

    public int getCount() {
        return events.size();
    }

    public DataEvent get(int index) {
        return events.get(index);
    }

    @Override
    public Iterator<DataEvent> iterator() {
        return events.iterator();
    }

    public void release() {}
}
