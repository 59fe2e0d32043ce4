/*
 * Holds a list of DocsBean, each one short comment with its id, author, state, update date, text,
 * like count and rating. AuthorBean gives the author's avatar, nickname, lv, gender and type.
 */
package com.sollalix.zhuishushenqi.model;

import java.util.Date;
import java.util.List;

/** A page of short comments on a book. */
public class ShortComment {
    private List<DocsBean> docs;

    public List<DocsBean> getDocs() {
        return docs;
    }

    public static class DocsBean {
        private String _id;
        private AuthorBean author;
        /**
         * state is a plain string, and nothing in this class checks its values.
         */
        private String state;
        /**
         * Unlike the created string in QuestionDetailBean, updated is a java.util.Date.
         */
        private Date updated;
        private String content;
        private int likeCount;
        /**
         * rating is an int, and this class enforces no range on it.
         */
        private int rating;

        public String get_id() {
            return _id;
        }

        public AuthorBean getAuthor() {
            return author;
        }

        public String getState() {
            return state;
        }

        public Date getUpdated() {
            return updated;
        }

        public String getContent() {
            return content;
        }

        public int getLikeCount() {
            return likeCount;
        }

        public int getRating() {
            return rating;
        }

        public static class AuthorBean {
            private String avatar;
            private String nickname;
            private int lv;
            private String gender;
            /**
             * gender and type are plain strings, and no fixed set of values is checked here.
             */
            private String type;

            /** The avatar address at a display scale; the server gives one address for all. */
            public String getScaleAvatar(int scale) {
                // Returns the field as it is, so a null avatar comes back as null for every scale.
                return avatar;
            }

            public String getNickname() {
                return nickname;
            }

            public int getLv() {
                return lv;
            }

            public String getGender() {
                return gender;
            }

            public String getType() {
                return type;
            }
        }
    }
}
