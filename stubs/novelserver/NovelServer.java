// Stand-in for the novel server: serves the preset books of books.json (beside this file) on 127.0.0.1.
package novelserver;

import android.content.SharedPreferences;
import android.util.Base64;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import l9.NovelUtils;
import utils.AppPrefs;

/**
 * The novel server stand-in. A run or a test starts it (start()) and points the app at it
 * (pointAppAt(): the setting l9.NovelUtils.HOST_SETTING, "novelHost", becomes baseUrl()).
 *
 * JSON answers are {"errno":0,"data":...}; errno 1 means no such book or chapter, 2 a bad
 * request. Books and chapters are gids and chapter ids ("1001_1": book 1001, chapter 1).
 *
 * GET /novel/shelf/sync?gids=1001,1002&preset=1
 *     data {"synckey":"<millis>","books":[book...]}: the books named by gids (unknown ones left
 *     out); with preset=1 and no gids, the preset books, each with "preset":true.
 * GET /novel/book?gid=1001
 *     data book: {"gid","title","author","category","status","summary","cover":"",
 *     "chapter_count","last_chapter":{"cid","title"},"source":"legal"}
 * GET /novel/catalog?gid=1001[&cid=1001_2][&start=0&count=50]
 *     data {"gid","title","version","total","start","chapters":[{"cid","index","title","free"}]}:
 *     chapters start..start+count-1 of total, or, with cid, the page that holds cid.
 * GET /novel/content?gid=1001&cid=1001_1
 *     data {"gid","cid","index","title","status_code","content","prev_cid","next_cid"}: content is
 *     html paragraphs; status_code 0 for a free chapter; 2 for a paid one, whose content is empty
 *     and whose "content_url" gives its preview, its first paragraph, as html (nothing is ever
 *     bought here). With format=html the answer is the content alone, as html.
 * GET|POST /detail?action=novel&type=detail&data={"gid":1001,...}
 *     the book's detail page (html): data from the query or the post body (plain, or Base64). Its
 *     script posts {"action":"detail","data":{"gid","title","author","cover","free","read_button"}}
 *     on the "datachannel" of the screen's Bdbox_android_channel; its catalogue link posts
 *     {"action":"catalog"}.
 * GET /boxnovel/recommend
 *     the book store page (html): every book with a link to its detail page.
 */
public final class NovelServer {

    private static final int PAGE_SIZE = 50;

    private final HttpServer server;
    private final JSONArray books;

    private NovelServer(HttpServer server, JSONArray books) {
        this.server = server;
        this.books = books;
    }

    /** Starts the server on a free port of 127.0.0.1. */
    public static NovelServer start() throws IOException {
        JSONArray books;
        try (InputStream in = NovelServer.class.getResourceAsStream("books.json")) {
            books = new JSONObject(readAll(in)).getJSONArray("books");
        } catch (JSONException e) {
            throw new IOException("bad books.json", e);
        }
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        NovelServer novelServer = new NovelServer(http, books);
        http.createContext("/", novelServer::handle);
        http.start();
        return novelServer;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** Sets the app's novel server setting to this server. */
    public void pointAppAt() {
        SharedPreferences prefs = AppPrefs.getInstance().getPrefs();
        prefs.edit().putString(NovelUtils.HOST_SETTING, baseUrl()).commit();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
            switch (path) {
                case "/novel/shelf/sync":
                    sendJson(exchange, shelfSync(query));
                    break;
                case "/novel/book":
                    sendJson(exchange, bookAnswer(query.get("gid")));
                    break;
                case "/novel/catalog":
                    sendJson(exchange, catalog(query));
                    break;
                case "/novel/content":
                    if ("html".equals(query.get("format"))) {
                        sendHtml(exchange, 200, content(query).getJSONObject("data").getString("content"));
                    } else {
                        sendJson(exchange, content(query));
                    }
                    break;
                case "/detail":
                    sendHtml(exchange, 200, detailPage(requestData(exchange, query)));
                    break;
                case "/boxnovel/recommend":
                    sendHtml(exchange, 200, storePage());
                    break;
                default:
                    sendHtml(exchange, 404, "<html><body>not found</body></html>");
            }
        } catch (JSONException e) {
            sendHtml(exchange, 500, "<html><body>" + e.getMessage() + "</body></html>");
        } finally {
            exchange.close();
        }
    }

    private JSONObject shelfSync(Map<String, String> query) throws JSONException {
        JSONArray result = new JSONArray();
        String gids = query.get("gids");
        if (gids != null && !gids.isEmpty()) {
            for (String gid : gids.split(",")) {
                JSONObject book = findBook(gid.trim());
                if (book != null) {
                    result.put(bookInfo(book));
                }
            }
        } else if ("1".equals(query.get("preset"))) {
            for (int i = 0; i < books.length(); i++) {
                JSONObject book = books.getJSONObject(i);
                if (book.optBoolean("preset")) {
                    result.put(bookInfo(book).put("preset", true));
                }
            }
        }
        return ok(new JSONObject().put("synckey", String.valueOf(System.currentTimeMillis())).put("books", result));
    }

    private JSONObject bookAnswer(String gid) throws JSONException {
        JSONObject book = findBook(gid);
        return book == null ? error(1) : ok(bookInfo(book));
    }

    private JSONObject bookInfo(JSONObject book) throws JSONException {
        JSONArray chapters = book.getJSONArray("chapters");
        String gid = book.getString("gid");
        int last = chapters.length() - 1;
        return new JSONObject()
                .put("gid", gid)
                .put("title", book.getString("title"))
                .put("author", book.getString("author"))
                .put("category", book.getString("category"))
                .put("status", book.getString("status"))
                .put("summary", book.getString("summary"))
                .put("cover", "")
                .put("chapter_count", chapters.length())
                .put("last_chapter", new JSONObject().put("cid", cid(gid, last))
                        .put("title", chapters.getJSONObject(last).getString("title")))
                .put("source", "legal");
    }

    private JSONObject catalog(Map<String, String> query) throws JSONException {
        JSONObject book = findBook(query.get("gid"));
        if (book == null) {
            return error(1);
        }
        String gid = book.getString("gid");
        JSONArray chapters = book.getJSONArray("chapters");
        int count = PAGE_SIZE;
        int start = 0;
        try {
            if (query.containsKey("count")) {
                count = Math.max(1, Integer.parseInt(query.get("count")));
            }
            if (query.containsKey("cid")) {
                int index = chapterIndex(book, query.get("cid"));
                if (index < 0) {
                    return error(1);
                }
                start = index / count * count;
            } else if (query.containsKey("start")) {
                start = Math.max(0, Integer.parseInt(query.get("start")));
            }
        } catch (NumberFormatException e) {
            return error(2);
        }
        JSONArray page = new JSONArray();
        for (int i = start; i < chapters.length() && i < start + count; i++) {
            JSONObject chapter = chapters.getJSONObject(i);
            page.put(new JSONObject().put("cid", cid(gid, i)).put("index", i)
                    .put("title", chapter.getString("title")).put("free", chapter.getBoolean("free")));
        }
        return ok(new JSONObject().put("gid", gid).put("title", book.getString("title"))
                .put("version", String.valueOf(chapters.length())).put("total", chapters.length())
                .put("start", start).put("chapters", page));
    }

    private JSONObject content(Map<String, String> query) throws JSONException {
        JSONObject book = findBook(query.get("gid"));
        if (book == null) {
            return error(1);
        }
        int index = chapterIndex(book, query.get("cid"));
        if (index < 0) {
            return error(1);
        }
        String gid = book.getString("gid");
        JSONArray chapters = book.getJSONArray("chapters");
        JSONObject chapter = chapters.getJSONObject(index);
        boolean free = chapter.getBoolean("free");
        String text = chapter.getString("content");
        if (!free) {
            int end = text.indexOf("</p>");
            text = end < 0 ? "" : text.substring(0, end + 4);
        }
        // A paid chapter's preview is not in the answer but at its content_url, as html.
        boolean inline = free || "html".equals(query.get("format"));
        return ok(new JSONObject().put("gid", gid).put("cid", cid(gid, index)).put("index", index)
                .put("title", chapter.getString("title")).put("status_code", free ? 0 : 2)
                .put("content", inline ? text : "")
                .put("content_url", inline ? null : baseUrl() + "/novel/content?format=html&gid=" + gid + "&cid=" + cid(gid, index))
                .put("prev_cid", index > 0 ? cid(gid, index - 1) : "")
                .put("next_cid", index + 1 < chapters.length() ? cid(gid, index + 1) : ""));
    }

    private String detailPage(String data) throws JSONException {
        JSONObject book = null;
        try {
            book = findBook(new JSONObject(data).optString("gid"));
        } catch (JSONException | NullPointerException e) {
            // no or bad data: the page says the book is not found
        }
        if (book == null) {
            return page("未找到", "<p>没有这本书。</p>");
        }
        JSONArray chapters = book.getJSONArray("chapters");
        boolean free = true;
        for (int i = 0; i < chapters.length(); i++) {
            free &= chapters.getJSONObject(i).getBoolean("free");
        }
        // The page tells the screen its book (the bottom buttons) and opens the catalogue panel
        // through the screen's message channel.
        JSONObject detail = new JSONObject().put("action", "detail").put("data", new JSONObject()
                .put("gid", book.getString("gid")).put("title", book.getString("title"))
                .put("author", book.getString("author")).put("cover", "").put("free", free ? "1" : "0")
                .put("read_button", new JSONObject().put("text", "开始阅读").put("show_tag", free)));
        StringBuilder body = new StringBuilder("<script>function post(m){if(window.Bdbox_android_channel)"
                + "Bdbox_android_channel.postMessage('datachannel',JSON.stringify(m));}post(")
                .append(detail).append(");</script>");
        body.append("<h1>").append(book.getString("title")).append("</h1>")
                .append("<p>").append(book.getString("author")).append(" · ").append(book.getString("category"))
                .append(" · ").append(book.getString("status")).append("</p>")
                .append("<p>").append(book.getString("summary"))
                .append("</p><h2><a href=\"javascript:post({action:'catalog'})\">目录</a></h2><ol>");
        for (int i = 0; i < chapters.length(); i++) {
            JSONObject chapter = chapters.getJSONObject(i);
            body.append("<li>").append(chapter.getString("title")).append(chapter.getBoolean("free") ? "" : "（付费）")
                    .append("</li>");
        }
        return page(book.getString("title"), body.append("</ol>").toString());
    }

    private String storePage() throws JSONException {
        StringBuilder body = new StringBuilder("<h1>书城</h1><ul>");
        for (int i = 0; i < books.length(); i++) {
            JSONObject book = books.getJSONObject(i);
            String data = new JSONObject().put("gid", book.getString("gid")).toString();
            body.append("<li><a href=\"/detail?action=novel&amp;type=detail&amp;data=")
                    .append(encode(data)).append("\">").append(book.getString("title")).append("</a> ")
                    .append(book.getString("author")).append("<br>").append(book.getString("summary")).append("</li>");
        }
        return page("书城", body.append("</ul>").toString());
    }

    /** The detail request's data: the query's, else the post body's data= (plain or Base64). */
    private static String requestData(HttpExchange exchange, Map<String, String> query) throws IOException {
        if (query.containsKey("data")) {
            return query.get("data");
        }
        String body = readAll(exchange.getRequestBody()).trim();
        String data = parseQuery(body).get("data");
        if (data != null) {
            return data;
        }
        try {
            return parseQuery(new String(Base64.decode(body, Base64.DEFAULT), StandardCharsets.UTF_8)).get("data");
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    private JSONObject findBook(String gid) throws JSONException {
        for (int i = 0; gid != null && i < books.length(); i++) {
            if (books.getJSONObject(i).getString("gid").equals(gid)) {
                return books.getJSONObject(i);
            }
        }
        return null;
    }

    private static String cid(String gid, int index) {
        return gid + "_" + (index + 1);
    }

    /** The index of a chapter id of the book, or -1 when the book has no such chapter. */
    private static int chapterIndex(JSONObject book, String cid) throws JSONException {
        String gid = book.getString("gid");
        if (cid == null || !cid.startsWith(gid + "_")) {
            return -1;
        }
        try {
            int index = Integer.parseInt(cid.substring(gid.length() + 1)) - 1;
            return index < book.getJSONArray("chapters").length() ? index : -1;
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static JSONObject ok(Object data) throws JSONException {
        return new JSONObject().put("errno", 0).put("data", data);
    }

    private static JSONObject error(int errno) throws JSONException {
        return new JSONObject().put("errno", errno);
    }

    private static String page(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body>"
                + body + "</body></html>";
    }

    private static Map<String, String> parseQuery(String raw) {
        Map<String, String> query = new HashMap<>();
        if (raw == null || raw.isEmpty()) {
            return query;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            query.put(decode(key), decode(value));
        }
        return query;
    }

    private static String decode(String text) {
        try {
            return URLDecoder.decode(text, "UTF-8");
        } catch (Exception e) {
            return text;
        }
    }

    private static String encode(String text) {
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (Exception e) {
            return text;
        }
    }

    private static String readAll(InputStream in) throws IOException {
        return new String(in.readAllBytes(), StandardCharsets.UTF_8);
    }

    private static void sendJson(HttpExchange exchange, JSONObject json) throws IOException {
        send(exchange, 200, "application/json; charset=utf-8", json.toString());
    }

    private static void sendHtml(HttpExchange exchange, int status, String html) throws IOException {
        send(exchange, status, "text/html; charset=utf-8", html);
    }

    private static void send(HttpExchange exchange, int status, String type, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
