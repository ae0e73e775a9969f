/*
 * Shows a panel of up to four recommended books inside the voice player. initViews gathers the
 * four item layouts into adItems in layout order and hides the root. onInitData creates a
 * VoiceAdPresenter, keeps it as listener, shows and binds any books already held in the static
 * VoiceAdPresenter.recommendBooks, and then asks it to load. The change button counts a request
 * and reloads with loadData(true). Tapping an item opens the detail page for the book at the same
 * index of recommendBooks, then closes the player and all voice menus. bindListeners and
 * applyTheme iterate adItems, so initViews must run before either of them.
 */
package com.baidu.searchbox.novel.reader.tts.widget;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import resources.ResourceUtil;

import com.baidu.searchbox.discovery.novel.DiscoveryNovelDetailActivity;
import com.baidu.searchbox.discovery.novel.NovelHomeActivity;
import com.baidu.searchbox.novel.common.widget.BaseNovelCustomView;
import com.baidu.searchbox.noveladapter.fresco.NovelContainerImageView;
import com.example.novelaarmerge.R$color;
import com.example.novelaarmerge.R$drawable;
import com.example.novelaarmerge.R$id;
import com.example.novelaarmerge.R$layout;

import stats.AdStatsReporter;

import java.util.ArrayList;
import java.util.List;

import tts.TtsPlayManager;

import text.NumberTextUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import appcontext.AppContextHolder;

import contract.VoiceAdView;

import manager.StatisticsManager;
import manager.VoiceMenuManager;

import model.RecommendBook;

import presenter.VoiceAdPresenter;

public class VoicePlayerAdView extends BaseNovelCustomView implements VoiceAdView {

    /**
     * Starts GONE in initViews and becomes VISIBLE only through showAdRoot.
     */
    public RelativeLayout adRoot ;

    public TextView guessLikeText ;

    public TextView changeText;

    public ImageView changeIcon;

    /**
     * Index i here pairs with index i of recommendBooks, both when binding and when handling a
     * tap.
     */
    public List<AdItemHolder> adItems ;

    /**
     * Always the VoiceAdPresenter created in onInitData; the click handlers cast it back to that
     * class.
     */
    public AdActionListener listener;

    public VoicePlayerAdView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    @Override
    public int getLayoutId() {
        return R$layout.novel_voice_player_ad_container_layout;
    }

    @Override
    public void applyAttributes(AttributeSet attrs) {

    }

    // Shows cached recommendations at once, then requests new ones
    @Override
    public void onInitData() {
        VoiceAdPresenter adPresenter = new VoiceAdPresenter(this);
        listener = adPresenter;
        // recommendBooks is static, so a list loaded by an earlier instance is shown at once,
        // before the new request returns.
        List<RecommendBook> books = VoiceAdPresenter.recommendBooks;
        if (books != null && books.size() > 0) {
            if (adPresenter.view != null) {
                ((VoicePlayerAdView) adPresenter.view).showAdRoot();
                ((VoicePlayerAdView) adPresenter.view).bindAdData(VoiceAdPresenter.recommendBooks);
            }
        }
        // Loads even when cached books were just shown; the change button passes true here instead
        // of false.
        adPresenter.loadData(false);
    }

    @Override
    public boolean isAdVisible() {
        // Returns true whatever the visibility of adRoot.
        return true;
    }

    @Override
    public void initViews() {
        // Must exist before the addBookItem calls, which skip adding when the list is null.
        adItems = new ArrayList<>();
        adRoot = (RelativeLayout)findViewById(R$id.novel_voice_ad_rl_root);
        guessLikeText = (TextView)findViewById(R$id.novel_voice_ad_tv_guess_like);
        LinearLayout changeLayout = (LinearLayout)findViewById(R$id.novel_voice_ad_ll_change);
        changeText = (TextView)findViewById(R$id.novel_voice_ad_tv_change);
        changeIcon = (ImageView)findViewById(R$id.novel_voice_ad_iv_change);
        RelativeLayout item1 = (RelativeLayout)findViewById(R$id.novel_voice_ad_rl_bookinfo1);
        RelativeLayout item2 = (RelativeLayout)findViewById(R$id.novel_voice_ad_rl_bookinfo2);
        RelativeLayout item3 = (RelativeLayout)findViewById(R$id.novel_voice_ad_rl_bookinfo3);
        RelativeLayout item4 = (RelativeLayout)findViewById(R$id.novel_voice_ad_rl_bookinfo4);
        // The call order fixes each slot's index: item1 is 0 through item4 as 3.
        addBookItem(item1);
        addBookItem(item2);
        addBookItem(item3);
        addBookItem(item4);
        if (adRoot != null) {
            // Kept hidden until a presenter calls showAdRoot once data is available.
            adRoot.setVisibility(GONE);
        }
        // Runs after the four holders are added so their name colours are themed too.
        applyTheme();
    }

    @Override
    public void bindListeners() {
        // Only the text is clickable here; the change icon and its layout get no listener.
        if (changeText != null) {
            changeText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // request another batch of recommendations
                    if (listener != null) {
                        VoiceAdPresenter adPresenter = (VoiceAdPresenter) listener;
                        StatisticsManager.getInstance();
                        AdStatsReporter.onEvent("753", "click", "reader_setting", "tts_huanyihuan", "novel", null, null);
                        // Incremented before loadData(true) so the presenter sees the updated
                        // count for this request.
                        adPresenter.changeCount++;
                        adPresenter.loadData(true);
                    }
                }
            });
        }

        // Each item gets its own listener that keeps the slot index it had when bound.
        for (int i =0;i<adItems.size();i++) {
            RelativeLayout item = adItems.get(i).root;
            if (item != null) {
                item.setOnClickListener(new AdItemClickListener(i));
            }
        }
    }

    @Override
    public void refreshTheme() {
        applyTheme();
    }

    /**
     * Maps a tap on slot index to the book at the same position of the shared recommendBooks list.
     */
    public class AdItemClickListener implements View.OnClickListener {

        public int index;

        public AdItemClickListener(int num) {
            index = num;
        }
        @Override
        public void onClick(View v) {
            // open the detail page of the recommended book
            if (listener != null) {
                int position = index;
                List<RecommendBook> books = VoiceAdPresenter.recommendBooks;
                // Guards against fewer books than slots; for example, with 2 books a tap on the
                // third slot (index 2) logs nothing, opens nothing and leaves the player open.
                if (books != null && position < books.size() && position >= 0) {
                    StatisticsManager.getInstance();
                    AdStatsReporter.onEvent("753", "click", "reader_setting", "tts_tuijian", "novel", null, null);
                    RecommendBook book = VoiceAdPresenter.recommendBooks.get(position);
                    if (book != null) {
                        Intent intent = new Intent(AppContextHolder.getAppContext(), DiscoveryNovelDetailActivity.class);
                        JSONObject params = new JSONObject();
                        // A JSONException is only printed, so the page still opens with whatever
                        // parameters were put.
                        try {
                            params.put("gid", book.gid);
                            params.put("fromaction", NovelHomeActivity.fromAction);
                            params.put("frombox", true);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // The POST body is the literal prefix data= followed by the JSON text of
                        // params.
                        String postData = NumberTextUtils.newBuilder("data=").append(params.toString()).toString();
                        String title = book.title;
                        intent.putExtra("key_request_url", VoiceAdPresenter.detailUrl);
                        intent.putExtra("key_request_method", "post");
                        intent.putExtra("key_request_postdata", postData);
                        intent.putExtra("key_novel_title", title);
                        intent.putExtra("key_need_params", true);
                        JSONObject toolbar = new JSONObject();
                        JSONArray toolIds = new JSONArray();
                        // The toolbar extra is serialized as an object whose toolids array holds
                        // the single string "3".
                        toolIds.put("3");
                        try {
                            toolbar.put("toolids", toolIds);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        intent.putExtra("toolbaricons", toolbar.toString());
                        // Needed because the activity is started from the application context
                        // rather than from an Activity.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        AppContextHolder.getAppContext().startActivity(intent);
                    }
                    // Runs even when the book entry is null, so a tap on a null slot still closes
                    // the player and menus.
                    TtsPlayManager.getInstance().closePlayer();
                    VoiceMenuManager.getInstance().dismissAll();
                }
            }
        }
    }

    /**
     * Wraps one item layout in a holder; a null layout adds nothing, which shifts later indices:
     * if item2 were missing, item3 would become index 1.
     */
    public final void addBookItem(RelativeLayout itemLayout) {
        if (itemLayout != null) {
            AdItemHolder holder;
            NovelContainerImageView cover = (NovelContainerImageView)itemLayout
                    .findViewById(R$id.novel_voice_ad_sdv_book_image);
            if (cover != null) {
                // The default cover is set as the background, so it shows behind the image set
                // later by bindAdData.
                cover.setBackgroundDrawable(ResourceUtil.getDrawable(R$drawable.novel_shelf_default_cover));
            }
            TextView nameText = (TextView)itemLayout.findViewById(R$id.novel_voice_ad_tv_book_name);
            if (adItems != null) {
                holder = new AdItemHolder(itemLayout, cover, nameText);
                adItems.add(holder);
            }
        }
    }


    public class AdItemHolder {

        public AdItemHolder(RelativeLayout root, NovelContainerImageView cover, TextView name) {
            this.root = root;
            this.cover = cover;
            this.nameText = name;
        }

        public RelativeLayout root;

        public NovelContainerImageView cover;

        public TextView nameText;

    }

    /**
     * Binds only min(books, holders) slots; for example, 3 books and 4 holders leave the fourth
     * slot showing whatever it showed before. A null book or holder leaves its slot unchanged too.
     */
    public void bindAdData(List<RecommendBook> adDatas) {
        if (adDatas != null && adItems != null) {
            for (int i = 0;i < adDatas.size() && i < adItems.size();i++) {
                RecommendBook data = adDatas.get(i);
                AdItemHolder holder = adItems.get(i);
                if (data != null && holder != null) {
                    if (holder.nameText != null) {
                        holder.nameText.setText(data.title);
                    }

                    if (holder.cover != null) {
                        holder.cover.setImageURI(data.coverUrl);
                    }
                }
            }
        }
    }

    /**
     * Called by onInitData for cached books; this class has no call that hides the root again.
     */
    public void showAdRoot() {
        if (adRoot != null) {
            adRoot.setVisibility(VISIBLE);
        }
    }

    /**
     * Has no methods; the presenter is held only through this type and cast back where it is used.
     */
    public interface AdActionListener {
    }

    /**
     * Reapplies every themed colour and drawable; iterating adItems throws if it runs before
     * initViews creates the list.
     */
    public final void applyTheme() {
        if (adRoot != null) {
            adRoot.setBackground(ResourceUtil.getDrawable(R$drawable.novel_voice_ad_container_bg));
        }
        if (guessLikeText != null) {
            guessLikeText.setTextColor(ResourceUtil.getColor(R$color.NC70));
        }

        if (changeText != null) {
            changeText.setTextColor(ResourceUtil.getColor(R$color.NC198));
        }

        if (changeIcon != null) {
            changeIcon.setImageDrawable(ResourceUtil.getDrawable(R$drawable.novel_voice_ad_change_icon));
        }

        for (AdItemHolder item : adItems) {
            if (item.nameText != null) {
                item.nameText.setTextColor(ResourceUtil.getColor(R$color.NC70));
            }
        }
    }

}
