package com.sollalix.zhuishushenqi.model;

/**
 * A link inside an official post: its kind and the text shown for it.
 */
public class InsideLink {
    private LinkType type;
    private String label;

    public LinkType getType() {
        return type;
    }

    public String getLabel() {
        return label;
    }

    public static class LinkType {
        private String name;

        public String getName() {
            return name;
        }
    }
}
