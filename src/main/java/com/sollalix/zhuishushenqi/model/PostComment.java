/*
 * A comment with its author, text, creation date and floor number. When replyTo is set, it holds
 * only the floor and author of the comment being answered, not that whole comment. Every field has
 * a getter and a setter, so instances can be built in code as well as filled from data.
 */
package com.sollalix.zhuishushenqi.model;

/** A comment; replyTo is the comment it answers. */
public class PostComment {
    /**
     * The getter for this field is getId(), but its setter keeps the field's name, set_id().
     */
    private String _id;
    private Author author;
    private String content;
    private java.util.Date created;
    private int floor;
    /**
     * Left null unless set, so check it before reading its floor or author.
     */
    private PostCommentReply replyTo;

    public String getId() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public Author getAuthor() {
        return author;
    }

    public void setAuthor(Author author) {
        this.author = author;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public java.util.Date getCreated() {
        return created;
    }

    public void setCreated(java.util.Date created) {
        this.created = created;
    }

    public int getFloor() {
        return floor;
    }

    public void setFloor(int floor) {
        this.floor = floor;
    }

    public PostCommentReply getReplyTo() {
        return replyTo;
    }

    public void setReplyTo(PostCommentReply replyTo) {
        this.replyTo = replyTo;
    }

    public static class PostCommentReply {
        private int floor;
        private Author author;

        public int getFloor() {
            return floor;
        }

        public void setFloor(int floor) {
            this.floor = floor;
        }

        public Author getAuthor() {
            return author;
        }

        public void setAuthor(Author author) {
            this.author = author;
        }
    }
}
