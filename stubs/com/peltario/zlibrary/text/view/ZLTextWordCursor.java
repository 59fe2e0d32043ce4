// Stand-in for the reading engine's core (a renderer is not rebuilt): a cursor on a paragraph's text (one element per paragraph here).
package com.peltario.zlibrary.text.view;

public class ZLTextWordCursor {
    private ZLTextParagraphCursor paragraph;
    private int elementIndex;
    private int charIndex;

    public ZLTextWordCursor() {
    }

    ZLTextWordCursor(ZLTextModel model, int paragraphIndex, int charIndex) {
        setCursor(new ZLTextParagraphCursor(model, paragraphIndex));
        moveTo(0, charIndex);
    }

    public void setCursor(ZLTextParagraphCursor paragraphCursor) {
        paragraph = paragraphCursor;
        elementIndex = 0;
        charIndex = 0;
    }

    public void moveTo(int elementIndex, int charIndex) {
        this.elementIndex = elementIndex;
        this.charIndex = charIndex;
    }

    public int getParagraphIndex() {
        return paragraph.Index;
    }

    public int getElementIndex() {
        return elementIndex;
    }

    public int getCharIndex() {
        return charIndex;
    }
}
