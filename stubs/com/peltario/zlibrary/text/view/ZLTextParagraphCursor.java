// Stand-in for the reading engine's core (a renderer is not rebuilt): one paragraph of a model.
package com.peltario.zlibrary.text.view;

public class ZLTextParagraphCursor {
    final ZLTextModel Model;
    final int Index;

    public ZLTextParagraphCursor(ZLTextModel model, int index) {
        Model = model;
        Index = index;
    }
}
