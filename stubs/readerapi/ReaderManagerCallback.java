// Stand-in for the reader engine's host callback interface: what the engine calls on the host.
package readerapi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import ym.DetailInfo;

public interface ReaderManagerCallback {

    /** Fills the book's saved read position (paragraphIndex/paragraphOffset) in. */
    BookInfo fillReadPosition(BookInfo bookInfo);

    /** Starts the reader screen the intent names. */
    void startReaderActivity(Context context, Intent intent, boolean useTopContext);

    void onReaderCreate(Context context, Bundle bundle);

    void onReaderOpen(long time, BookInfo bookInfo, String source, String extra);

    /** A reader event by name; the answer, when the event has one. */
    String onReaderEvent(String event, String data);

    void notifyReaderEvent(String event, Object param);

    /** Reading time starts (or goes on) for a book ... */
    void updateReadFlow(long bookId, boolean continuous, String source);

    /** ... and stops after duration ms. */
    void finishReadTimer(long duration, boolean force);

    /** The book's progress changed (its chapter, position and percentage). */
    void startReader(BookInfo bookInfo);

    /** The view a locked chapter shows instead of its text, or null. */
    View getPayPreviewView(Context context, DetailInfo detailInfo);

    /** A view of the host's that the reader shows, by key, or null. */
    View createReaderView(String key, Object param);

    void openDetailPage(BookInfo bookInfo);

    void onReaderClose(boolean finished, boolean fromUser, String chapterId, BookInfo bookInfo);
}
