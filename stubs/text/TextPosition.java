// Stand-in for the reader engine's position in a text: paragraph and character.
package text;

public class TextPosition {

    public int paragraphIndex;
    public int charOffset;

    public TextPosition(int paragraphIndex, int charOffset) {
        this.paragraphIndex = paragraphIndex;
        this.charOffset = charOffset;
    }

    @Override
    public String toString() {
        return paragraphIndex + ":" + charOffset;
    }
}
