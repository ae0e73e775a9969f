package dp;

import java.util.regex.Pattern;

/** What a local text file is split by: chapter headings, read in chunks of readBuffer. */
public final class TextPatterns {

    /**
     * A heading such as "第十二章 归来" at the start of a line (after indentation): 第, a number
     * in digits or Chinese numerals, a unit (章节回卷集部篇) and the rest of the line.
     */
    public static final Pattern chapterPattern = Pattern.compile(
            "(?m)(?<=^[ \\t\\u3000]{0,8})第[0-9０-９零〇一二三四五六七八九十百千万两]{1,9}[章节回卷集部篇][^\\r\\n]{0,40}");

    /** The chunk a file is scanned in. */
    public static final char[] readBuffer = new char[8192];

    private TextPatterns() {
    }
}
