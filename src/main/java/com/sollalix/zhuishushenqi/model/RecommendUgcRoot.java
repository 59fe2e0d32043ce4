/*
 * Holds one page of book lists as an array. Each RecommendUGC gives a list's id, title,
 * description, author, cover, how many books it holds and its collector count.
 */
package com.sollalix.zhuishushenqi.model;

/** One page of the book lists that hold a book. */
public class RecommendUgcRoot {
    /**
     * Stays null, not an empty array, when nothing was filled in.
     */
    private RecommendUGC[] booklists;

    public RecommendUGC[] getBooklists() {
        return booklists;
    }

    /** A reader's book list. */
    public static class RecommendUGC {
        private String _id;
        private String title;
        private String desc;
        /**
         * author is a plain string here, not an Author object.
         */
        private String author;
        private String cover;
        private int bookCount;
        private int collectorCount;

        public String getId() {
            return _id;
        }

        public String getTitle() {
            return title;
        }

        public String getDesc() {
            return desc;
        }

        public String getAuthor() {
            return author;
        }

        public String getCover() {
            return cover;
        }

        public int getBookCount() {
            return bookCount;
        }

        public int getCollectorCount() {
            return collectorCount;
        }
    }
}
