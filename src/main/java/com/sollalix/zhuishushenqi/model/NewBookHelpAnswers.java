/*
 * Holds one page of answers: an ok flag, a next cursor and the answer list. Each AnswersBean
 * carries an id, an author, a creation string, content, an upvote count, an upvote flag and a
 * comment count. AnswersBean is also the base of the best-answer type in NewBookHelpQuestonBean,
 * so any field added here appears there too.
 */
package com.sollalix.zhuishushenqi.model;

import java.util.List;

/** A page of the answers to a question. */
public class NewBookHelpAnswers {
    private boolean ok;
    private String next;
    private List<AnswersBean> answers;

    public boolean isOk() {
        return ok;
    }

    public String getNext() {
        return next;
    }

    public List<AnswersBean> getAnswers() {
        return answers;
    }

    public static class AnswersBean {
        private String _id;
        private Author author;
        private String created;
        private String content;
        private int upvoteCount;
        private boolean isUpvote;
        private int commentCount;

        public String getId() {
            return _id;
        }

        public Author getAuthor() {
            return author;
        }

        public String getCreated() {
            return created;
        }

        public String getContent() {
            return content;
        }

        public int getUpvoteCount() {
            return upvoteCount;
        }

        /**
         * Named isIsUpvote because the field itself is already called isUpvote.
         */
        public boolean isIsUpvote() {
            return isUpvote;
        }

        public int getCommentCount() {
            return commentCount;
        }
    }
}
