package com.ralrilor.app.noxmemory.data.entity.bean;

/**
 * <p>
 * Description: 用于刷新每日一惯list
 */
public class RefreshDailyHabitListEvent {
}
