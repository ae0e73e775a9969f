package booknet;

import java.util.HashMap;
import java.util.Map;

import readerapi.BookInfo;
import vp.NetTask;

/** Asks the novel server for a book's details (/novel/book); the result is the book json. */
public class BookNetTask extends NetTask {

    public final BookInfo bookInfo;

    public BookNetTask(BookInfo bookInfo) {
        this.bookInfo = bookInfo;
    }

    @Override
    protected String getPath() {
        return "/novel/book";
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        params.put("gid", bookInfo.id);
        return params;
    }

    @Override
    protected Object parse(Object data) {
        return data;
    }
}
