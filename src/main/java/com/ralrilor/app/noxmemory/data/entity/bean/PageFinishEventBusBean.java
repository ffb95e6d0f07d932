/*
 * Carries one int fixed at construction; a value other than those listed is passed on unchecked.
 */
package com.ralrilor.app.noxmemory.data.entity.bean;

/**
 * Asks open screens to close; page tells which flow ended (1 back from the event sheet, 2 event
 * deleted, 3 calendar import done).
 */
public class PageFinishEventBusBean {
    public int page;

    public PageFinishEventBusBean(int page) {
        this.page = page;
    }

    public int getPage() {
        return page;
    }
}
