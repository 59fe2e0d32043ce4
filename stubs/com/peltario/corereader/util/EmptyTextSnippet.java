// Stand-in for the reading engine's core (a renderer is not rebuilt): a snippet that only marks a position.
package com.peltario.corereader.util;

import com.peltario.zlibrary.text.view.ZLTextFixedPosition;

public class EmptyTextSnippet {
    public final ZLTextFixedPosition Start;

    public EmptyTextSnippet(ZLTextFixedPosition start) {
        Start = start;
    }
}
