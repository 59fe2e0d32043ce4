// Stand-in for the reading engine's core (a renderer is not rebuilt): a table-of-contents entry.
package com.peltario.corereader.bookmodel;

public class TOCTree {
    private final String text;

    public TOCTree(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
