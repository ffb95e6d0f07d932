package com.ralrilor.app.noxmemory.ui.views.marqueeview;

/** An item a MarqueeView can show. */
public interface IMarqueeItem {
    CharSequence marqueeMessage();
}
