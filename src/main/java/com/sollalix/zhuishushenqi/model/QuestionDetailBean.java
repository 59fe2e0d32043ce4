/*
 * Wraps one question with an ok flag. QuestionBean holds the question's id, title, description,
 * creation time, follow and answer counts, whether the caller follows it, its tags, author, share
 * link and bestAnswer. The nested AuthorBean, TagListBean and BestAnswerBean shape those parts,
 * and BestAnswerBean reuses every field of NewBookHelpAnswers.AnswersBean without adding any.
 */
package com.sollalix.zhuishushenqi.model;

import java.util.List;

/** A question; its bestAnswer is the caller's own answer, when there is one. */
public class QuestionDetailBean {
    private boolean ok;
    private QuestionBean question;

    public boolean isOk() {
        return ok;
    }

    public QuestionBean getQuestion() {
        return question;
    }

    public static class QuestionBean {
        private String _id;
        private String title;
        private String desc;
        /**
         * The creation time is kept as a raw string and is not parsed into a date here.
         */
        private String created;
        private int followCount;
        /**
         * The getter for this flag is named isIsFollow().
         */
        private boolean isFollow;
        private int answerCount;
        /**
         * Stays null, not empty, when no tags were filled in, so check it before iterating.
         */
        private List<TagListBean> tagList;
        private AuthorBean author;
        private String shareLink;
        private BestAnswerBean bestAnswer;

        public String getId() {
            return _id;
        }

        public String getTitle() {
            return title;
        }

        public String getDesc() {
            return desc;
        }

        public String getCreated() {
            return created;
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

        public List<TagListBean> getTagList() {
            return tagList;
        }

        public AuthorBean getAuthor() {
            return author;
        }

        public String getShareLink() {
            return shareLink;
        }

        public BestAnswerBean getBestAnswer() {
            return bestAnswer;
        }

        public static class AuthorBean {
            private String _id;
            private String nickname;
            private String avatar;

            /**
             * Unlike QuestionBean.getId(), the getter for the author's id keeps the field's name:
             * get_id().
             */
            public String get_id() {
                return _id;
            }

            public String getNickname() {
                return nickname;
            }

            public String getAvatar() {
                return avatar;
            }
        }

        public static class TagListBean {
            private String name;

            public String getName() {
                return name;
            }
        }

        public static class BestAnswerBean extends NewBookHelpAnswers.AnswersBean {
        }
    }
}
