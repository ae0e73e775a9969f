// Stand-in for the page ad states by data id.
package admanager;

import java.util.concurrent.ConcurrentHashMap;

import litead.LiteAdState;

public class AdStateMap extends ConcurrentHashMap<String, LiteAdState> {
}
