package com.ralrilor.app.noxmemory.data.entity.bean;

/**
 * A value animated by PaddingEvaluator.
 */
public class MarginBean {
}
