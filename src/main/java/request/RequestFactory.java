package request;

import dp.AdLinkOpener;
import model.ReadType;
import up.CatalogRequest;
import up.ContentRequest;

/** The novel server requests of the voice player's downloads. */
public final class RequestFactory {

    private RequestFactory() {
    }

    /** A book's catalogue (always the whole one), tried retries more times after a failure. */
    public static CatalogRequest createOfflineRequest(String bookId, ReadType type, int retries, boolean fresh) {
        CatalogRequest request = new CatalogRequest(AdLinkOpener.parseGid(bookId), null);
        request.retries = retries;
        return request;
    }

    /** A chapter's text; its chapter id is set from the catalogue when the download runs. */
    public static ContentRequest createChapterRequest(String bookId, int index, ReadType type, int retries) {
        ContentRequest request = new ContentRequest(AdLinkOpener.parseGid(bookId), null, null, false);
        request.source = "voice";
        request.retries = retries;
        return request;
    }
}
