// Stand-in for the page ad's re-init handler: an AdInitEvent drops the cached ad state of its data id.
package adevent;

import admanager.AdStateMap;
import gk.AdStatsReporter;
import readerhost.AdInitEvent;

public class LiteAdEventHandler implements AdStatsReporter.Subscriber<AdInitEvent> {

    public final AdStateMap stateMap;
    public final String dataId;

    public LiteAdEventHandler(AdStateMap stateMap, String dataId) {
        this.stateMap = stateMap;
        this.dataId = dataId;
    }

    @Override
    public void onEvent(AdInitEvent event) {
        stateMap.remove(dataId);
    }
}
