package actions;

import android.view.View;
import android.widget.TextView;

import com.baidu.searchbox.discovery.novel.NovelHomeActivity;
import com.example.novelaarmerge.R;

/**
 * Readies the home's title bar for the shelf, once the bar is laid out: the edit button shows
 * (icon only) and opens the shelf menu, and the edit red dot shows when it is due.
 */
public class ShelfPostTask implements Runnable {

    private final NovelHomeActivity activity;

    public ShelfPostTask(NovelHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.isFinishing() || activity.titleBarHelper == null) {
            return;
        }
        TextView edit = activity.titleBarHelper.actionBar.getLeftSecondView();
        edit.setVisibility(View.VISIBLE);
        edit.setContentDescription(activity.getString(R.string.novel_shelf_pop_menu_edit));
        edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NovelHomeActivity.showShelfPopupMenu(activity);
            }
        });
        activity.updateTitleViews();
        activity.showEditMenuRedDot();
    }
}
