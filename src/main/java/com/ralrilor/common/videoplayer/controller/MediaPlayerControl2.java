package com.ralrilor.common.videoplayer.controller;

import androidx.annotation.FloatRange;

/**
 * Расширенное управление проигрывателем поверх MediaPlayerControl
 */
public interface MediaPlayerControl2 extends MediaPlayerControl{
    /**
     * 主动快退
     */
    void rePlay(int skipPositionMs);

    /**
     * Установить тип масштабирования видеослоя
     */
    void setScaleType(int scaleType);

    /**
     *  Получить текущий тип масштабирования видеослоя
     */
    int getCurrentScaleType();

    /**
     * Установить скорость воспроизведения
     */
    boolean setSpeed(PlaySpeed speed);

    /**
     * Получить текущую скорость воспроизведения
     */
    float getSpeed();

    /**
     * Позиция воспроизведения HorizontalBias
     * @param horizontalBias [0, 1]
     */
    void setHorizontalBias(@FloatRange(from = 0.0, to = 1.0) float horizontalBias);

    /**
     * Устанавливаем вертикальное смещение воспроизведения
     * @param verticalBias [0, 1]
     */
    void setVerticalBias(@FloatRange(from = 0.0, to = 1.0) float verticalBias);

    /**
     * Получить текущий режим проигрывателя
     */
    int getPlayRepeatType();

    /**
     * Установить текущий режим повтора воспроизведения
     */
    void setPlayRepeatType(int playRepeatType);

    /**
     * Получить тип вращения видео
     */
    int getRotationType();

    /**
     * Устанавливаем тип поворота
     */
    void setRotationType(int rotationType);

    /**
     * Установить тип зеркала видео
     */
    void setMirrorType(int mirrorType);

    /**
     * Получить тип зеркального видео
     */
    int getMirrorRotation();
}
