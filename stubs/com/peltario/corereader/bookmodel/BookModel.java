// Stand-in for the reading engine's core (a renderer is not rebuilt): a chapter file read into paragraphs by its format plugin.
package com.peltario.corereader.bookmodel;

import com.peltario.corereader.book.Book;
import com.peltario.corereader.formats.BookReadingException;
import com.peltario.corereader.formats.FormatPlugin;
import com.peltario.zlibrary.text.view.ZLTextModel;

import java.util.List;

public class BookModel {
    public interface LabelResolver {
        List<String> getCandidates(String id);
    }

    public final Book Book;
    public final TOCTree TOCTree;
    public boolean isNext = true;
    private final ZLTextModel textModel;

    private BookModel(Book book, String title, List<String> paragraphs) {
        Book = book;
        TOCTree = new TOCTree(title);
        textModel = new ZLTextModel(paragraphs);
    }

    public static BookModel createModel(Book book, FormatPlugin plugin) throws BookReadingException {
        List<String> paragraphs = plugin.readParagraphs(book);
        // The table of contents here is a single entry whose text is the chapter's first paragraph
        // (null when the plugin gives no paragraphs), whereas the engine's model builds a tree of
        // entries from the book.
        return new BookModel(book, paragraphs.isEmpty() ? null : paragraphs.get(0), paragraphs);
    }

    public ZLTextModel getTextModel() {
        return textModel;
    }
}
