// Stand-in for the reader engine's reading screen: a book's chapters as text, one chapter at a time, with the host's views.
package readerhost;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.searchbox.story.DataServiceCallbackImpl;
import com.baidu.searchbox.story.NovelStatisticListenerImpl;
import com.example.novelaarmerge.R;

import org.geometerplus.fbreader.book.Book;
import org.geometerplus.fbreader.fbreader.tts.controller.impl.VoiceBookControllerImpl;
import org.geometerplus.zlibrary.ui.android.view.ShiftPageListView;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;

import controller.ChapterCallback;
import data.ChapterData;
import dp.AdLinkOpener;
import dp.BookDataManager;
import dp.ChapterEntry;
import fp.BalanceInfo;
import fp.NovelSource;
import model.ReadType;
import novel.common.ui.widget.toast.impl.NovelToast;
import price.ChapterPriceInfo;
import readerapi.BookInfo;
import readerapi.ReaderManagerCallback;
import stat.StatEvent;
import threadutil.ThreadUtils;
import tts.TtsManager;
import up.ContentRequest;
import vp.TaskCallback;
import ym.BrowserManager;
import ym.Catalog;
import ym.ChapterItem;
import ym.DetailInfo;

public class NovelReaderActivity extends Activity implements ChapterCallback {

    private ReaderManagerCallback callback;
    private NovelStatisticListenerImpl stats;
    private BookInfo book;
    private long gid;
    private Catalog catalog;
    private int chapterIndex = -1;
    private String chapterId;
    private long resumeTime;
    /** Reading aloud: the host's voice-book controller, and the chapter it reads. */
    private VoiceBookControllerImpl voice;
    private int voiceChapter;

    private TextView titleView;
    private ShiftPageListView pageList;
    private ArrayAdapter<String> pages;
    private FrameLayout payContainer;
    private TextView messageView;
    private Button prevButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        callback = NovelReaderEngine.callback(this);
        stats = NovelReaderEngine.stats(this);
        callback.onReaderCreate(this, savedInstanceState);
        book = (BookInfo) getIntent().getSerializableExtra("book_info");
        if (book == null) {
            finish();
            return;
        }
        gid = ReaderState.toBookId(book.id);
        NovelReaderEngine.current = new WeakReference<>(this);
        setContentView(buildViews());
        callback.onReaderOpen(System.currentTimeMillis(), book, "reader", null);
        stats.handleEvent(StatEvent.GMV_EVENT_OPEN_FBREADER);
        loadCatalog();
    }

    private View buildViews() {
        boolean night = BrowserManager.sInstance.themeMode == BrowserManager.THEME_NIGHT;
        int textColor = night ? Color.LTGRAY : Color.DKGRAY;
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(BrowserManager.sInstance.getBackgroundColor());
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        root.setPadding(padding, padding, padding, padding);

        LinearLayout topBar = new LinearLayout(this);
        topBar.setGravity(Gravity.CENTER_VERTICAL);
        titleView = new TextView(this);
        titleView.setTextColor(textColor);
        titleView.setTextSize(18f);
        topBar.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        addHostView(topBar, callback.createReaderView("MAIN_MENU_VIEW_ADD_TO_BOOK_SHELF_VIEW", book));
        Button detailButton = new Button(this);
        detailButton.setText(R.string.novel_reader_detail);
        detailButton.setOnClickListener(v -> callback.openDetailPage(book));
        topBar.addView(detailButton);
        root.addView(topBar);

        FrameLayout page = new FrameLayout(this);
        pageList = new ShiftPageListView(this);
        pages = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, new ArrayList<>()) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView row = (TextView) super.getView(position, convertView, parent);
                row.setTextColor(textColor);
                return row;
            }
        };
        pageList.setAdapter(pages);
        page.addView(pageList);
        payContainer = new FrameLayout(this);
        page.addView(payContainer);
        messageView = new TextView(this);
        messageView.setGravity(Gravity.CENTER);
        messageView.setTextColor(textColor);
        page.addView(messageView);
        root.addView(page, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

        LinearLayout bottomBar = new LinearLayout(this);
        bottomBar.setGravity(Gravity.CENTER_VERTICAL);
        prevButton = new Button(this);
        prevButton.setText(R.string.novel_reader_prev);
        prevButton.setOnClickListener(v -> turnChapter(chapterIndex - 1));
        bottomBar.addView(prevButton, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        View voiceMenu = callback.createReaderView("GET_VOICE_MENU_VIEW", null);
        addHostView(bottomBar, voiceMenu);
        voiceMenu.setOnClickListener(v -> startVoice());
        Button nextButton = new Button(this);
        nextButton.setText(R.string.novel_reader_next);
        nextButton.setOnClickListener(v -> turnChapter(chapterIndex + 1));
        bottomBar.addView(nextButton, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        root.addView(bottomBar);
        return root;
    }

    private static void addHostView(ViewGroup bar, View view) {
        if (view != null) {
            bar.addView(view);
        }
    }

    /** Asks the host's data service for the catalogue, then shows the chapter the book was left at. */
    void loadCatalog() {
        showMessage(R.string.novel_reader_loading);
        DataServiceCallbackImpl.loadChapter(gid, book.type, book.currentChapterId, 0L,
                new DataServiceCallbackImpl.CatalogCallback() {
                    @Override
                    public void onNoCatalog() {
                        runOnUiThread(() -> showMessage(R.string.novel_reader_no_catalog));
                    }

                    @Override
                    public void onCatalogLoaded(Catalog loaded) {
                        runOnUiThread(() -> {
                            if (isDestroyed()) {
                                return;
                            }
                            catalog = loaded;
                            showChapter(startIndex());
                        });
                    }
                });
    }

    private int startIndex() {
        for (int i = 0; i < catalog.size(); i++) {
            if (TextUtils.equals(catalog.getItem(i).id, book.currentChapterId)) {
                return i;
            }
        }
        // Else its index, else the read position the host filled in from the shelf row ("rps:<chapter>_<paragraph>").
        int index = book.chapterIndex >= 0 || book.paragraphOffset == null ? book.chapterIndex : book.paragraphIndex;
        return index >= 0 && index < catalog.size() ? index : 0;
    }

    private void turnChapter(int index) {
        if (catalog == null || index < 0) {
            return;
        }
        if (index >= catalog.size()) {
            NovelReaderEngine.dataService(this).onReadOver(gid, book);
            NovelToast.ofResource(this, R.string.novel_reader_last_chapter).show();
            return;
        }
        stats.handleEvent(StatEvent.EVENT_SWITCH_CHAPTER);
        showChapter(index);
    }

    /** Loads a chapter's text from the novel server, or from the file of a txt book. */
    private void showChapter(final int index) {
        chapterIndex = index;
        final ChapterItem item = catalog.getItem(index);
        chapterId = item.id;
        titleView.setText(item.title);
        prevButton.setEnabled(index > 0);
        NovelSource file = BookDataManager.getInstance().localBook;
        if (file != null && TextUtils.equals(file.bookKey, catalog.gid)) {
            // The catalogue of the txt book: its index tells where the chapter's text lies.
            ChapterEntry entry = BookDataManager.getInstance().chapterIndex.get(index);
            showContent(item, new DetailInfo(item.id, item.title,
                    ContentRequest.readChars(new File(file.filePath), entry.start, entry.end), null), false);
            return;
        }
        showMessage(R.string.novel_reader_loading);
        ContentRequest request = new ContentRequest(gid, null, item.id, false);
        request.source = "viewcontent";
        request.callback = new TaskCallback() {
            @Override
            public void onResult(Object data) {
                if (chapterIndex == index && !isDestroyed()) {
                    buildChapter(item, (BalanceInfo) data);
                }
            }

            @Override
            public void onFinished() {
                if (chapterIndex == index) {
                    showMessage(R.string.novel_reader_no_content);
                }
            }
        };
        request.start();
    }

    /**
     * The chapter's content through the data service, off the main thread: a locked chapter
     * (status code not 0) as its preview with the buy details, a free one as its whole text.
     */
    private void buildChapter(final ChapterItem item, final BalanceInfo balance) {
        ThreadUtils.execute(() -> {
            final boolean locked = balance.statusCode != 0;
            final DetailInfo detail;
            if (locked) {
                detail = DataServiceCallbackImpl.buildChapterContent(item.id, balance, gid, item.id);
            } else {
                DetailInfo loading = new DetailInfo(item.id, item.title, null, null);
                loading.loadedCid = item.id;
                detail = DataServiceCallbackImpl.buildFallbackChapter(item.id, loading, balance);
            }
            runOnUiThread(() -> {
                if (!isDestroyed() && item.id.equals(chapterId)) {
                    showContent(item, detail, locked);
                }
            });
        }, "readerChapter", 1, 0L);
    }

    private void showContent(ChapterItem item, DetailInfo detail, boolean locked) {
        if (detail == null) {
            showMessage(R.string.novel_reader_no_content);
            return;
        }
        View payView = locked ? callback.getPayPreviewView(this, detail) : null;
        payContainer.removeAllViews();
        pages.clear();
        if (payView != null) {
            if (payView.getParent() instanceof ViewGroup) {
                ((ViewGroup) payView.getParent()).removeView(payView);
            }
            payContainer.addView(payView);
        } else {
            pages.addAll(Arrays.asList((detail.content != null ? detail.content : "").trim().split("\\s*[\\r\\n]+\\s*")));
            // The paragraph the book was left at, when it was left in this chapter.
            long offset = AdLinkOpener.parseLong(book.paragraphOffset);
            pageList.setSelection(book.paragraphIndex == chapterIndex && offset > 0 ? (int) offset : 0);
        }
        messageView.setVisibility(View.GONE);
        callback.onReaderEvent("readerpv", pageInfo(item));
        saveProgress();
    }

    private String pageInfo(ChapterItem item) {
        try {
            return new JSONObject().put("gid", book.id).put("cid", item.id).put("index", chapterIndex).toString();
        } catch (JSONException e) {
            return item.id;
        }
    }

    private void showMessage(int text) {
        messageView.setText(text);
        messageView.setVisibility(View.VISIBLE);
    }

    /** Hands the host where the book is: chapter, first paragraph in view ("rps:<chapter>_<paragraph>"), percentage. */
    private void saveProgress() {
        // While the voice reads, it keeps where the book is.
        if (catalog == null || chapterIndex < 0 || voice != null) {
            return;
        }
        ChapterItem item = catalog.getItem(chapterIndex);
        book.currentChapter = item.title;
        book.currentChapterId = item.id;
        book.chapterIndex = chapterIndex;
        book.readProgress = (chapterIndex + 1) * 100f / catalog.size();
        book.paragraphIndex = chapterIndex;
        book.paragraphOffset = String.valueOf(Math.max(0, pageList.getFirstVisiblePosition()));
        callback.startReader(book);
    }

    /** Reads the chapter in view aloud, from its first paragraph in view, through the host's voice-book controller. */
    private void startVoice() {
        if (catalog == null || voice != null) {
            return;
        }
        // The chapters kept for a book read aloud before are not this book's.
        ChapterPriceInfo.getInstance().clear();
        voice = new VoiceBookControllerImpl(this);
        voice.book = new Book(book.id, book.name, ReadType.ONLINE);
        voice.ttsManager = new TtsManager();
        voiceChapter = chapterIndex;
        voice.loadChapter(chapterIndex, String.valueOf(pageList.getFirstVisiblePosition()), this);
    }

    /** A chapter is ready to be read aloud: the page turns to it, and the voice goes on to the next after it. */
    @Override
    public void onLoaded(int index) {
        if (voice == null) {
            return;
        }
        voiceChapter = index;
        if (index != chapterIndex) {
            showChapter(index);
        }
        ChapterData chapter = ChapterPriceInfo.getInstance().getChapterData(index);
        voice.ttsManager.speak(chapter.entries.size(), chapter.selectedIndex, () -> voice.loadChapter(index + 1, "0", this));
    }

    /** The next chapter cannot be read aloud (locked, past the end, no network): voice reading ends. */
    @Override
    public void onFailed(int code, int index) {
        leaveVoice();
    }

    /** Leaves voice reading, if on: the controller hands the host where the voice got. */
    private void leaveVoice() {
        if (voice == null) {
            return;
        }
        voice.ttsManager.stop();
        voice.updateBookInfo(voiceChapter, String.valueOf(voice.ttsManager.paragraph));
        voice = null;
    }

    @Override
    protected void onStart() {
        super.onStart();
        callback.notifyReaderEvent("NOTIFY_READER_ON_START", this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        callback.notifyReaderEvent("NOTIFY_READER_ON_RESUME", this);
        callback.onReaderEvent("rerader_on_resume", null);
        pageList.setInBackgroundState(false);
        callback.updateReadFlow(gid, true, "0");
        // Reading starts at the first resume, once the session has the book.
        if (resumeTime == 0L) {
            stats.handleEvent(StatEvent.UBC_EVENT_START_READING, String.valueOf(book.type));
        }
        resumeTime = System.currentTimeMillis();
    }

    @Override
    protected void onPause() {
        super.onPause();
        callback.onReaderEvent("reader_on_pause", null);
        callback.notifyReaderEvent("NOTIFY_READER_ON_PAUSE", this);
        pageList.setInBackgroundState(true);
        callback.finishReadTimer(System.currentTimeMillis() - resumeTime, false);
        saveProgress();
        leaveVoice();
    }

    @Override
    protected void onStop() {
        super.onStop();
        callback.notifyReaderEvent("NOTIFY_READER_ON_STOP", this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (book != null) {
            stats.handleEvent(StatEvent.EVENT_LOG_READING_TIME);
            callback.onReaderClose(isFinishing(), true, chapterId, book);
        }
        if (NovelReaderEngine.current.get() == this) {
            NovelReaderEngine.current.clear();
        }
    }
}
