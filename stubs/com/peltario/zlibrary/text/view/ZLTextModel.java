// Stand-in for the reading engine's core (a renderer is not rebuilt): a chapter's text as paragraphs.
package com.peltario.zlibrary.text.view;

import java.util.List;

public class ZLTextModel {
    final List<String> paragraphs;

    public ZLTextModel(List<String> paragraphs) {
        this.paragraphs = paragraphs;
    }

    public int getParagraphsNumber() {
        return paragraphs.size();
    }

    public String getParagraph(int index) {
        return paragraphs.get(index);
    }
}
