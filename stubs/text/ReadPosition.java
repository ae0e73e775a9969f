// Stand-in for the reader engine's read position: a paragraph of a chapter.
package text;

import java.util.List;

public class ReadPosition {

    /** The text of a chapter as paragraphs. */
    public static class Content {
        public final List<String> paragraphs;

        public Content(List<String> paragraphs) {
            this.paragraphs = paragraphs;
        }
    }

    public final int chapterIndex;
    /** The paragraph. */
    public int index;
    /** The character in the paragraph. */
    public int order;
    public Content content;

    public ReadPosition(int chapterIndex, int index, int order, Content content) {
        this.chapterIndex = chapterIndex;
        this.index = index;
        this.order = order;
        this.content = content;
    }

    /** One number per chapter and paragraph. */
    public long getKey() {
        return ((long) chapterIndex << 32) | (index & 0xffffffffL);
    }

    /** At or past the last paragraph. */
    public boolean isEnd() {
        return content != null && content.paragraphs != null && index >= content.paragraphs.size() - 1;
    }

    /** Back to the chapter's first paragraph. */
    public void reset() {
        index = 0;
        order = 0;
    }
}
