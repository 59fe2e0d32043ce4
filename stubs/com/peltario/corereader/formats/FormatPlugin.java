// Stand-in for the reading engine's core (a renderer is not rebuilt): a reader of one book format.
package com.peltario.corereader.formats;

import com.peltario.corereader.book.Book;

import java.util.List;

public abstract class FormatPlugin {
    /** The book's current file as paragraphs of plain text, the chapter title first. */
    public abstract List<String> readParagraphs(Book book) throws BookReadingException;
}
