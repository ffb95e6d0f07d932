/*
 * A small-style RatingBar of five stars the user can't change; with only the AttributeSet
 * constructor, it is made by layout inflation.
 */
package com.talvirio.sdk.ads.banner.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RatingBar;

/**
 * Small five-star rating of an ad's app, for display only.
 */
public class BannerRatingBar extends RatingBar {
    public BannerRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.ratingBarStyleSmall);
        setIsIndicator(true);
        setNumStars(5);
    }
}
