package za;

import java.util.ArrayList;
import java.util.List;

/** Who follows the reading-aloud countdown setting: the objects registered until they unregister. */
public class CountdownSettings {

    private static final CountdownSettings INSTANCE = new CountdownSettings();

    private final List<Object> listeners = new ArrayList<>();

    public static CountdownSettings getInstance() {
        return INSTANCE;
    }

    public synchronized void register(Object listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public synchronized void unregister(Object listener) {
        listeners.remove(listener);
    }
}
