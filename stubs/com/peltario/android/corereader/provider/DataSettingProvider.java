// Stand-in for the reading engine's core (a renderer is not rebuilt): the book files the engine opens.
package com.peltario.android.corereader.provider;

import android.content.Context;

import com.peltario.corereader.book.Book;

public class DataSettingProvider {
    private static final DataSettingProvider INSTANCE = new DataSettingProvider();

    public static DataSettingProvider getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
    }

    public Book getBookByFile(String path) {
        return new Book(path);
    }
}
