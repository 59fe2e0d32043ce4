package com.sollalix.zhuishushenqi.view;

/** Told when the user picks a star rating. */
public interface RatingChangeListener {
    void onRatingChanged(float rating);
}
