package com.sollalix.zhuishushenqi.model;

import java.util.List;

/** A page of book-help questions; next is the cursor of the page after it (null at the end). */
public class NewBookHelpQuestonBean {
    private boolean ok;
    private String next;
    private List<QuestionsBean> questions;

    public boolean isOk() {
        return ok;
    }

    public String getNext() {
        return next;
    }

    public List<QuestionsBean> getQuestions() {
        return questions;
    }

    public static class QuestionsBean {
        private String _id;
        private String title;
        private int followCount;
        private boolean isFollow;
        private int answerCount;
        private BestAnswerBean bestAnswer;

        public String getId() {
            return _id;
        }

        public String getTitle() {
            return title;
        }

        public int getFollowCount() {
            return followCount;
        }

        public boolean isIsFollow() {
            return isFollow;
        }

        public int getAnswerCount() {
            return answerCount;
        }

        public BestAnswerBean getBestAnswer() {
            return bestAnswer;
        }

        /** The question's best answer, shown under it in a list. */
        public static class BestAnswerBean extends NewBookHelpAnswers.AnswersBean {
        }
    }
}
