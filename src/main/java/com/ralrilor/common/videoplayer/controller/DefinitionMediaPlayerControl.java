/*
 * Adds quality switching, by enum or by label string, plus insertion-ordered maps from each
 * quality, keyed by enum or label, to a string value.
 */
package com.ralrilor.common.videoplayer.controller;

import java.util.LinkedHashMap;

public interface DefinitionMediaPlayerControl extends MediaPlayerControl{

    /**
     * 清晰度切换
     */
    void switchDefinition(Definition definition);

    /**
     * 清晰度切换
     */
    void switchDefinition(String definition);

    /**
     * 获取清晰度
     */
    LinkedHashMap<Definition, String> getDefinitionMap();

    /**
     * 获取清晰度
     */
    LinkedHashMap<String, String> getDefinitionStrMap();
}
