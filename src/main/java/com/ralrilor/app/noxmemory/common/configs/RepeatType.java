/*
 * Defines source-retained int constants for how often a reminder repeats, from 0 (never) up to 5
 * (yearly), so lint can check values passed where this annotation is used.
 */
package com.ralrilor.app.noxmemory.common.configs;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@IntDef({RepeatType.NONE,
        RepeatType.DAY,
        RepeatType.ONE_WEEK,
        RepeatType.TWO_WEEK,
        RepeatType.MONTH,
        RepeatType.YEAR})
@Retention(RetentionPolicy.SOURCE)
public @interface RepeatType {
    //代表从不提醒
    int NONE=0;
    //代表每天提醒
    int DAY=1;
    //代表每周提醒
    int ONE_WEEK=2;
    //代表每2周提醒
    int TWO_WEEK=3;
    //代表每月提醒
    int MONTH=4;
    //代表每年提醒
    int YEAR=5;
}
