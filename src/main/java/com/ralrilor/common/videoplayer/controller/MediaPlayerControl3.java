package com.ralrilor.common.videoplayer.controller;

/**
 * 扩展 MediaPlayerControl2
 * 新增:
 * 1.tiny-screen 控制
 */
public interface MediaPlayerControl3 extends MediaPlayerControl2 {
    /**
     * 进入全屏
     */
    void enterFullScreen();

    /**
     * 退出全屏
     */
    void quiteFullScreen();

    /**
     * 进入小窗口播放
     *
     * @param withAnim 是否使用动画
     */
    void enterTinyScreen(boolean withAnim);

    /**
     * 退出小窗口播放
     *
     * @param withAnim 是否使用动画
     */
    void quiteTinyScreen(boolean withAnim);

    /**
     * 当前是否处于全屏播放
     *
     * @return {@code true}: 处于全屏<br>{@code false}: 不处于全屏
     */
    boolean isInFullScreen();

    /**
     * 当前是否处于小窗口播放
     *
     * @return {@code true}: 处于小窗口播放<br>{@code false}: 不处于小窗口播放
     */
    boolean isInTinyScreen();
}
