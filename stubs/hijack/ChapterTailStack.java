// Stand-in for the queue of chapter-tail ads from a hijacked source: always empty.
package hijack;

import java.util.Stack;

import novelmodel.ChapterAdEntity;

public class ChapterTailStack {

    public static final ChapterTailStack sInstance = new ChapterTailStack();

    public final Stack<ChapterAdEntity> entities = new Stack<>();
    public boolean exhausted;
}
