// Stand-in for the reading engine's core (a renderer is not rebuilt): a book file that cannot be read.
package com.peltario.corereader.formats;

public class BookReadingException extends Exception {
    public BookReadingException(String message, Throwable cause) {
        super(message, cause);
    }
}
