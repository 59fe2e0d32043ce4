/*
 * Holds an ok flag and an info object with intro text and question and answer counts; info stays
 * null when absent.
 */
package com.sollalix.zhuishushenqi.model;

/** The book-help home's header. */
public class NewBookHelpFirstBean {
    private boolean ok;
    private InfoBean info;

    public boolean isOk() {
        return ok;
    }

    public InfoBean getInfo() {
        return info;
    }

    /**
     * Both counts are ints and stay 0 when never filled.
     */
    public static class InfoBean {
        private String intro;
        private int questionCount;
        private int answerCount;

        public String getIntro() {
            return intro;
        }

        public int getQuestionCount() {
            return questionCount;
        }

        public int getAnswerCount() {
            return answerCount;
        }
    }
}
