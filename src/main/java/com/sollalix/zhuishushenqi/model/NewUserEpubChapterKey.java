package com.sollalix.zhuishushenqi.model;

import java.util.List;

/** The chapter keys a new user gets after signing in: every chapter of the book. */
public class NewUserEpubChapterKey {
    private boolean ok;
    private List<ChaptersBean> chapters;

    public boolean isOk() {
        return ok;
    }

    public List<ChaptersBean> getChapters() {
        return chapters;
    }

    public static class ChaptersBean extends FreeKey {
    }
}
