package tabconfig;

import android.content.Context;

import fragment.TabContent;

/** A page of the novel home's tabs, made by its tab config. */
public class TabFragment extends TabContent {

    public TabConfig tabConfig;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        TabConfigManager manager = TabConfigManager.getInstance();
        manager.register(this);
        if (tabConfig == null) {
            tabConfig = manager.findConfig(getTag());
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        TabConfigManager.getInstance().unregister(this);
    }
}
