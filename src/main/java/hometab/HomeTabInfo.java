package hometab;

import fragment.TabContent;

/** One tab of the novel home: its tag, title, icons, text colours and page class. */
public class HomeTabInfo {

    public String title;
    public String tag;
    public int textColorRes;
    public int selectedTextColorRes;
    public int iconRes;
    public int selectedIconRes;
    public Class<? extends TabContent> fragmentClass;
    public boolean selected;
}
