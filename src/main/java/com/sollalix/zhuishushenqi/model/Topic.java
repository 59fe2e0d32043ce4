package com.sollalix.zhuishushenqi.model;

/** A page of a user's posts, newest first. */
public class Topic {
    private TopicPost[] posts;

    public TopicPost[] getPosts() {
        return posts;
    }
}
