/*
 * Holds a list of QuestionsBean, each giving an existing question's id, title, follow count and
 * answer count.
 */
package com.sollalix.zhuishushenqi.model;

import java.util.List;

/** Questions whose title is like a typed one. */
public class SuggestAddQuestion {
    /**
     * Stays null, not empty, when nothing was filled in, so check it before iterating.
     */
    private List<QuestionsBean> questions;

    public List<QuestionsBean> getQuestions() {
        return questions;
    }

    public static class QuestionsBean {
        private String _id;
        private String title;
        private int followCount;
        private int answerCount;

        /**
         * The id is read through getId(), as in QuestionDetailBean.QuestionBean.
         */
        public String getId() {
            return _id;
        }

        public String getTitle() {
            return title;
        }

        public int getFollowCount() {
            return followCount;
        }

        public int getAnswerCount() {
            return answerCount;
        }
    }
}
