package com.sollalix.zhuishushenqi.ui;

/** The type of RecommendBookListActivity's bookClickHandler field, which nothing sets or calls. */
final class BookClickHandler {
}
