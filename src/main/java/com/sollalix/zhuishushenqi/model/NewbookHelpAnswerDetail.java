/*
 * Wraps one answer with an ok flag. The answer keeps every field and getter of
 * NewBookHelpAnswers.AnswersBean and adds its question's id, the question's title and a share
 * link.
 */
package com.sollalix.zhuishushenqi.model;

public class NewbookHelpAnswerDetail {
    private boolean ok;
    /**
     * Stays null unless filled in, so check isOk() and null before reading it.
     */
    private AnswerBean answer;

    public boolean isOk() {
        return ok;
    }

    public AnswerBean getAnswer() {
        return answer;
    }

    /** An answer; question is its question's id, title its title. */
    public static class AnswerBean extends NewBookHelpAnswers.AnswersBean {
        private String question;
        private String title;
        private String shareLink;

        public String getQuestion() {
            return question;
        }

        public String getTitle() {
            return title;
        }

        public String getShareLink() {
            return shareLink;
        }
    }
}
