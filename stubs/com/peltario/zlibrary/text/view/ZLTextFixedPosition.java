// Stand-in for the reading engine's core (a renderer is not rebuilt): a position in a chapter: paragraph, element, character.
package com.peltario.zlibrary.text.view;

public class ZLTextFixedPosition {
    public final int ParagraphIndex;
    public final int ElementIndex;
    public final int CharIndex;

    public ZLTextFixedPosition(int paragraphIndex, int elementIndex, int charIndex) {
        ParagraphIndex = paragraphIndex;
        ElementIndex = elementIndex;
        CharIndex = charIndex;
    }
}
