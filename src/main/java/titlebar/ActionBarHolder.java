package titlebar;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.baidu.searchbox.ui.BdActionBar;

/** A screen's title bar and what its screen changes on it. The back view leaves the screen. */
public class ActionBarHolder {

    public final BdActionBar actionBar;

    public ActionBarHolder(final Context context) {
        actionBar = new BdActionBar(context);
        actionBar.getBackView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (context instanceof Activity) {
                    ((Activity) context).onBackPressed();
                }
            }
        });
    }

    public View getBackView() {
        return actionBar.getBackView();
    }

    public void setTitle(String title) {
        actionBar.setTitle(title);
    }

    public void setTitleVisibility(int visibility) {
        actionBar.setTitleVisibility(visibility);
    }

    public void setEditVisibility(int visibility) {
        actionBar.getLeftSecondView().setVisibility(visibility);
    }

    public void setBackgroundColor(int color) {
        actionBar.setBackgroundColor(color);
    }

    /** Takes a view the screen added to the bar off it again, if it is there. */
    public void removeFromActionBar(ImageView view) {
        if (view != null && view.getParent() == actionBar) {
            ((ViewGroup) actionBar).removeView(view);
        }
    }
}
