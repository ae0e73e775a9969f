// Stand-in for the chapter-tail ad states by data id.
package adhost;

import java.util.concurrent.ConcurrentHashMap;

import chapterad.ChapterTailAdState;

public class ChapterAdMap extends ConcurrentHashMap<String, ChapterTailAdState> {
}
