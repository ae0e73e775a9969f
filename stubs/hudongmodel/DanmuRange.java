// Stand-in for a page's bullet-comment range (paragraphs start..end).
package hudongmodel;

public class DanmuRange {

    public int index;
    public int start;
    public int end;
}
