/*
 * Wraps a reading position with an ok flag. The Record names the table of contents by id and name,
 * gives the chapter's order and title, marks the place inside the chapter with wordIndex and
 * records when it was last updated.
 */
package com.sollalix.zhuishushenqi.model;

/** A book's reading position as the server has it, if it has one. */
public class ReadRecordResult {
    private boolean ok;
    /**
     * Stays null when no record came back, so check it before reading.
     */
    private Record record;

    public boolean isOk() {
        return ok;
    }

    public Record getRecord() {
        return record;
    }

    public static class Record {
        private String tocId;
        private String tocName;
        private int order;
        private int wordIndex;
        private String title;
        private long updated;

        public String getTocId() {
            return tocId;
        }

        public String getTocName() {
            return tocName;
        }

        public int getOrder() {
            return order;
        }

        public int getWordIndex() {
            return wordIndex;
        }

        public String getTitle() {
            return title;
        }

        public long getUpdated() {
            return updated;
        }
    }
}
