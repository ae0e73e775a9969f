package listener;

import android.view.View;

import com.baidu.searchbox.novel.reader.tts.widget.VoiceMenuFloatView;

/** A click on the voice menu's button counts as a click on the menu view itself. */
public class ShelfRecommendClickListener implements View.OnClickListener {

    public final VoiceMenuFloatView menuView;

    public ShelfRecommendClickListener(VoiceMenuFloatView menuView) {
        this.menuView = menuView;
    }

    @Override
    public void onClick(View view) {
        if (menuView.clickListener != null) {
            menuView.clickListener.onClick(menuView);
        }
    }
}
