// Stand-in for the reading engine's core (a renderer is not rebuilt): the book being read: its current chapter file and that file's key and IV.
package com.peltario.corereader.book;

public class Book {
    public String myDecKey;
    public String myDecIv;
    public int currentFileIndex;
    private String path;

    public Book(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
