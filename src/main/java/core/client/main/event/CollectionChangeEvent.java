package core.client.main.event;

import androidx.databinding.ObservableBoolean;

/**
 * Posted when a collection tab's edit toggle changes: the tab's pager position and the toggle.
 */
public class CollectionChangeEvent {

    public final int type;
    /**
     * The toggle itself is passed rather than its value, so the receiver also sees its later
     * changes.
     */
    public final ObservableBoolean selected;

    public CollectionChangeEvent(int type, ObservableBoolean selected) {
        this.type = type;
        this.selected = selected;
    }
}
