/*
 * Supplies what MarqueeView needs per entry: the line's text and a display time.
 */
package com.ralrilor.app.noxmemory.ui.views.marqueeview;

/** An item a MarqueeView can show. */
public interface IMarqueeItem {
    CharSequence marqueeMessage();

    /** How long the item stays shown (TipsBean's showTime). */
    int marqueeTime();
}
