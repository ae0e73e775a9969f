package access;

import java.util.HashMap;
import java.util.Map;

/** The parts of the module entered in this run, by name ("access_bookshelf"). */
public final class AccessRegistry {

    public static final Map<String, AccessEntry> entries = new HashMap<>();

    private AccessRegistry() {
    }
}
