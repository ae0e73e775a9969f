/*
 * Stand-in for the poetry library's server (com.valratix.wenyang.net.Net.baseUrl), which can't be
 * had: an HTTP server on 127.0.0.1 that answers every HttpService endpoint from poetry.json beside
 * this file, in the envelope {"result":1,"data":...}, with result 0 and no data when nothing is
 * found (an empty page, no match, an unknown id). Lists page by page/pageSize; the searches match
 * "content" as a substring of the named fields. It also serves the author heads (Net.baseHeadUrl
 * points at /author_head/, each author's "pic" gets head.png) and the web pages that the stories'
 * and games' urls name.
 */
package server.poetry;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import static java.nio.charset.StandardCharsets.UTF_8;

public final class PoetryServer {

    private final JsonObject data;
    private final String url;
    /** Chengyu players by openid: the question reached ("level") and the tips left. */
    private final Map<String, JsonObject> users = new ConcurrentHashMap<>();

    private PoetryServer() throws IOException {
        try (Reader in = new InputStreamReader(PoetryServer.class.getResourceAsStream("poetry.json"), UTF_8)) {
            data = new JsonParser().parse(in).getAsJsonObject();
        }
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        url = "http://127.0.0.1:" + server.getAddress().getPort();
        server.createContext("/", this::handle);
        server.start();
    }

    public static PoetryServer start() throws IOException {
        return new PoetryServer();
    }

    /** Where it listens, without a trailing slash. */
    public String url() {
        return url;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String type = "application/json;charset=UTF-8";
        byte[] body;
        if (path.startsWith("/author_head/")) {
            type = "image/png";
            body = head(path.substring("/author_head/".length()));
        } else if (path.startsWith("/html/")) {
            type = "text/html;charset=UTF-8";
            body = webPage(path.substring("/html/".length()).split("/"));
        } else {
            JsonElement answer = answer(path, query(exchange.getRequestURI().getRawQuery()));
            JsonObject envelope = new JsonObject();
            envelope.addProperty("result", answer == null ? 0 : 1);
            if (answer != null) {
                envelope.add("data", answer);
            }
            body = envelope.toString().getBytes(UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
        if (body != null) {
            exchange.getResponseBody().write(body);
        }
        exchange.close();
    }

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> query = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                String[] kv = pair.split("=", 2);
                query.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
            }
        }
        return query;
    }

    /** An endpoint's data, or null when nothing is found. */
    private JsonElement answer(String path, Map<String, String> q) {
        String content = q.get("content");
        switch (path) {
            case "/zuowen/getwen":
                return page(where(list("wen"), "type", q.get("type")), q);
            case "/yeshi/getyeshi":
                return page(links(where(list("yeshi"), "type", q.get("type")), "yeshi", "title", "contentUrl"), q);
            case "/gushi/getgushi":
                return page(links(where(list("gushi"), "type", q.get("type")), "gushi", "title", "contentUrl"), q);
            case "/shiwen/getshiwen":
                return page(poemRows(where(list("poems"), "tag", q.get("tag"))), q);
            case "/shiwen/getshiwenbyname":
                return page(poemRows(where(where(list("poems"), "author", q.get("name")), "chaodai", q.get("chaodai"))), q);
            case "/mingju/getmingju":
                return page(where(list("mingju"), "type", q.get("type")), q);
            case "/mingju/getgujimingju":
                return page(where(list("mingju"), "gujiId", q.get("id")), q);
            case "/author/getauthor":
                return page(authors(list("authors")), q);
            case "/guwen/getguwen":
                return page(list("guji"), q);
            case "/yi/getyi":
                return yi(first(where(list("poems"), "cid", q.get("id"))), q.get("type"));
            case "/shiwen/getshiwenbyid":
                return shiwen(first(where(list("poems"), "idnew", q.get("id"))));
            case "/authordetails/getdetails":
                return details(first(where(list("authors"), "idnew", q.get("id"))));
            case "/search/searchshiwen":
                return found(poemRows(matching(list("poems"), content, "nameStr", "author", "cont")));
            case "/search/searchauthor":
                return found(authors(matching(list("authors"), content, "nameStr", "cont")));
            case "/search/searchguji":
                return found(matching(list("guji"), content, "nameStr", "cont"));
            case "/search/searchmingju":
                return found(matching(list("mingju"), content, "nameStr", "shiName", "author"));
            case "/search/searchgame":
                return found(links(matching(list("games"), content, "name", "content"), "games", "name", "url"));
            case "/chengyu/appLogin":
                return login(q.get("devicesId"));
            case "/chengyu/getUser":
                return users.get(String.valueOf(q.get("openid")));
            case "/chengyu/getChengyu":
                return question(users.get(String.valueOf(q.get("openid"))));
            case "/chengyu/next":
                return next(users.get(String.valueOf(q.get("openid"))));
            case "/chengyu/prompt":
                return prompt(users.get(String.valueOf(q.get("openid"))));
            default:
                return null;
        }
    }

    private JsonArray list(String kind) {
        return data.getAsJsonArray(kind);
    }

    private static String text(JsonElement record, String field) {
        JsonElement value = record.getAsJsonObject().get(field);
        return value == null ? null : value.getAsString();
    }

    /** The records whose field equals value; all of them when no value is given. */
    private static JsonArray where(JsonArray records, String field, String value) {
        JsonArray out = new JsonArray();
        for (JsonElement record : records) {
            if (value == null || value.isEmpty() || value.equals(text(record, field))) {
                out.add(record);
            }
        }
        return out;
    }

    /** The records one of whose fields holds content; an empty content matches all. */
    private static JsonArray matching(JsonArray records, String content, String... fields) {
        JsonArray out = new JsonArray();
        for (JsonElement record : records) {
            for (String field : fields) {
                String value = text(record, field);
                if (value != null && value.contains(content == null ? "" : content)) {
                    out.add(record);
                    break;
                }
            }
        }
        return out;
    }

    private static JsonObject first(JsonArray records) {
        return records.size() == 0 ? null : records.get(0).getAsJsonObject();
    }

    private static JsonArray found(JsonArray records) {
        return records.size() == 0 ? null : records;
    }

    /** Page "page" (from 1) of "pageSize" records. */
    private static JsonArray page(JsonArray records, Map<String, String> q) {
        int page = Integer.parseInt(q.getOrDefault("page", "1"));
        int size = Integer.parseInt(q.getOrDefault("pageSize", "20"));
        JsonArray out = new JsonArray();
        for (int i = Math.max(0, (page - 1) * size); page >= 1 && i < Math.min(records.size(), page * size); i++) {
            out.add(records.get(i));
        }
        return found(out);
    }

    /** Poems as the lists show them: the translation, notes and appreciation come by getyi. */
    private static JsonArray poemRows(JsonArray poems) {
        JsonArray out = new JsonArray();
        for (JsonElement poem : poems) {
            JsonObject row = poem.getAsJsonObject().deepCopy();
            row.remove("yi");
            row.remove("zhu");
            row.remove("shang");
            out.add(row);
        }
        return out;
    }

    /** Authors with the count of their poems. */
    private JsonArray authors(JsonArray authors) {
        JsonArray out = new JsonArray();
        for (JsonElement author : authors) {
            JsonObject row = author.getAsJsonObject().deepCopy();
            row.addProperty("shiCount", where(where(list("poems"), "author", text(author, "nameStr")),
                    "chaodai", text(author, "chaodai")).size());
            out.add(row);
        }
        return out;
    }

    /** Records as a title and the address of their web page here. */
    private JsonArray links(JsonArray records, String kind, String titleField, String urlField) {
        JsonArray out = new JsonArray();
        for (JsonElement record : records) {
            JsonObject row = new JsonObject();
            row.addProperty(titleField, text(record, record.getAsJsonObject().has("title") ? "title" : "name"));
            row.addProperty(urlField, url + "/html/" + kind + "/" + text(record, "id"));
            out.add(row);
        }
        return out;
    }

    private static JsonObject yi(JsonObject poem, String type) {
        String field = "yi".equals(type) ? "yi" : "yizhu".equals(type) ? "zhu" : "shang".equals(type) ? "shang" : null;
        if (poem == null || field == null) {
            return null;
        }
        JsonObject yi = new JsonObject();
        yi.addProperty("cont", text(poem, field));
        return yi;
    }

    /** A poem with its translation, notes and appreciation as HTML sections. */
    private static JsonObject shiwen(JsonObject poem) {
        if (poem == null) {
            return null;
        }
        JsonArray details = new JsonArray();
        String[][] sections = {{"yi", "译文"}, {"zhu", "注释"}, {"shang", "赏析"}};
        for (String[] section : sections) {
            JsonObject detail = new JsonObject();
            detail.addProperty("cont", "<p><b>" + section[1] + "</b></p><p>" + text(poem, section[0]) + "</p>");
            details.add(detail);
        }
        JsonObject answer = new JsonObject();
        answer.add("shiWen", poemRows(single(poem)).get(0));
        answer.add("detailsList", details);
        return answer;
    }

    private static JsonArray details(JsonObject author) {
        if (author == null) {
            return null;
        }
        JsonObject life = new JsonObject();
        life.addProperty("nameStr", "生平");
        life.addProperty("cont", text(author, "cont"));
        return single(life);
    }

    private static JsonArray single(JsonElement element) {
        JsonArray array = new JsonArray();
        array.add(element);
        return array;
    }

    private JsonObject login(String devicesId) {
        if (devicesId == null || devicesId.isEmpty()) {
            return null;
        }
        return users.computeIfAbsent("openid-" + devicesId, openid -> {
            JsonObject user = new JsonObject();
            user.addProperty("openid", openid);
            user.addProperty("level", 0);
            user.addProperty("tips", 3);
            return user;
        });
    }

    /** The question the player has reached, or null once all are answered. */
    private JsonObject question(JsonObject user) {
        int level = user == null ? Integer.MAX_VALUE : user.get("level").getAsInt();
        return level < list("chengyu").size() ? list("chengyu").get(level).getAsJsonObject() : null;
    }

    private JsonObject next(JsonObject user) {
        if (question(user) == null) {
            return null;
        }
        user.addProperty("level", user.get("level").getAsInt() + 1);
        JsonObject next = new JsonObject();
        next.addProperty("level", user.get("level").getAsInt());
        next.addProperty("finished", question(user) == null);
        return next;
    }

    private static JsonObject prompt(JsonObject user) {
        if (user == null || user.get("tips").getAsInt() == 0) {
            return null;
        }
        user.addProperty("tips", user.get("tips").getAsInt() - 1);
        return user;
    }

    /** head.png for a picture that an author names. */
    private byte[] head(String pic) throws IOException {
        if (where(list("authors"), "pic", pic).size() == 0) {
            return null;
        }
        try (InputStream in = PoetryServer.class.getResourceAsStream("head.png")) {
            return in.readAllBytes();
        }
    }

    /** The web page of a story or game: kind and id. */
    private byte[] webPage(String[] kindAndId) {
        JsonObject record = kindAndId.length == 2 && data.has(kindAndId[0])
                ? first(where(list(kindAndId[0]), "id", kindAndId[1])) : null;
        if (record == null) {
            return null;
        }
        String title = record.has("title") ? text(record, "title") : text(record, "name");
        return ("<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>" + title
                + "</h3><p>" + text(record, "content") + "</p></body></html>").getBytes(UTF_8);
    }
}
