/*
 * Lists the tags a question may carry, behind an ok flag. Each Tag pairs an id, read through
 * getId(), with a name.
 */
package com.sollalix.zhuishushenqi.model;

import java.util.List;

/** The tags a question may carry. */
public class QuestionTag {
    private boolean ok;
    private List<Tag> tagList;

    public boolean isOk() {
        return ok;
    }

    public List<Tag> getTagList() {
        return tagList;
    }

    public static class Tag {
        private String _id;
        private String name;

        public String getId() {
            return _id;
        }

        public String getName() {
            return name;
        }
    }
}
