// Stand-in for a chapter-tail ad's state: its views and data; with no ad data it stays unloaded.
package chapterad;

import android.widget.RelativeLayout;

import com.baidu.searchbox.novel.ad.inner.widget.NovelAdInnerJiliTextView;
import com.baidu.searchbox.story.ad.NovelAdRootView;

import adfreeze.AdStateFlag;
import adrequest.AdRequestParams;
import litead.AdVideoController;
import novelmodel.JiliTextData;
import novelutil.AdDataCallback;

public class ChapterTailAdState {

    /** 0: not loaded; 1: requested; 2: shown. */
    public int state;
    public String dataId;
    public boolean onlyShowJiliText;
    public AdRequestParams requestParams;
    public AdStateFlag stateFlag;
    public AdVideoController videoController;
    public AdDataCallback dataCallback;
    public JiliTextData jiliData;
    public NovelAdRootView rootView;
    public RelativeLayout container;
    public RelativeLayout bitmapContainer;
    public RelativeLayout jiliTextLayout;
    public NovelAdInnerJiliTextView jiliTextView;
}
