// Stand-in for the reading engine's core (a renderer is not rebuilt): a position in a chapter with the text found there.
package com.peltario.corereader.book;

import com.peltario.corereader.util.EmptyTextSnippet;

public class Bookmark {
    public final Book Book;
    private final String text;
    private final EmptyTextSnippet snippet;

    public Bookmark(Book book, String text, EmptyTextSnippet snippet, boolean visible) {
        Book = book;
        this.text = text;
        this.snippet = snippet;
    }

    public int getParagraphIndex() {
        return snippet.Start.ParagraphIndex;
    }

    public int getElementIndex() {
        return snippet.Start.ElementIndex;
    }

    public int getCharIndex() {
        return snippet.Start.CharIndex;
    }

    public String getText() {
        return text;
    }
}
