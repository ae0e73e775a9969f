package common;

import java.util.HashMap;
import java.util.Map;

/** When each chapter's pirated-source catalogue was last reported, by chapter id. */
public class ClickTimeCache {

    public static final Map<String, Long> times = new HashMap<>();
}
