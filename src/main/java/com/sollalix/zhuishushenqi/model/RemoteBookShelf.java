package com.sollalix.zhuishushenqi.model;

/** The cloud shelf; its read records carry a book's reading position up. */
public class RemoteBookShelf {

    public class ReadRecord {
        private String book;
        private String tocName;
        private String tocId;
        private int order;
        private int wordIndex;
        private String title;

        public void setBook(String book) {
            this.book = book;
        }

        public void setTocName(String tocName) {
            this.tocName = tocName;
        }

        public void setTocId(String tocId) {
            this.tocId = tocId;
        }

        public void setOrder(int order) {
            this.order = order;
        }

        public void setWordIndex(int wordIndex) {
            this.wordIndex = wordIndex;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
