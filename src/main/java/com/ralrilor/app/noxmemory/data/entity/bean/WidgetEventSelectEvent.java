package com.ralrilor.app.noxmemory.data.entity.bean;

/**
 * <p>
 * Description: 点击某个controller选择事件。
 */
public class WidgetEventSelectEvent {
}
