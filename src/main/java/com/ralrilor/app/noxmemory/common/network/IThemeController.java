/*
 * Implemented by BaseFragment, whose initViewByTheme picks one of the two hooks.
 */
package com.ralrilor.app.noxmemory.common.network;

/**
 * Pages that repaint for the white (type 1) or black (type 2) theme.
 */
public interface IThemeController {

    void initViewByTheme();

    void themeWhite();

    void themeBlack();
}
