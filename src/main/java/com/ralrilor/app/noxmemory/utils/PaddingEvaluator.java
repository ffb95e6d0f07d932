/*
 * Provides a TypeEvaluator for MarginBean to property animators; evaluate returns a new MarginBean
 * on each call and reads none of its arguments.
 */
package com.ralrilor.app.noxmemory.utils;

import android.animation.TypeEvaluator;

import com.ralrilor.app.noxmemory.data.entity.bean.MarginBean;

public class PaddingEvaluator implements TypeEvaluator<MarginBean> {

    @Override
    public MarginBean evaluate(float fraction,
                               MarginBean startValue, MarginBean endValue) {
        MarginBean entity = new MarginBean();
        return entity;
    }

}
