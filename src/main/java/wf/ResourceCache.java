package wf;

import java.util.concurrent.ConcurrentHashMap;

/** Texts fetched by url for the book being read; emptied when another book is loaded. */
public class ResourceCache {

    private static final ResourceCache INSTANCE = new ResourceCache();

    public final ConcurrentHashMap<String, String> entries = new ConcurrentHashMap<>();

    public static ResourceCache getInstance() {
        return INSTANCE;
    }
}
