/*
 * Holds a list of DataBean blocks, each with a title, content, icon, count and block, all as
 * strings.
 */
package com.sollalix.zhuishushenqi.model;

import java.util.List;

/** The community tab's topic blocks as getTopicEntry() answers them. */
public class TopicEntrty {
    /**
     * Stays null when nothing was filled in.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String title;
        private String content;
        private String icon;
        /**
         * count is a String, not a number, so it can be shown as is but must be parsed before any
         * arithmetic.
         */
        private String count;
        private String block;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getIcon() {
            return icon;
        }

        public String getCount() {
            return count;
        }

        public String getBlock() {
            return block;
        }
    }
}
