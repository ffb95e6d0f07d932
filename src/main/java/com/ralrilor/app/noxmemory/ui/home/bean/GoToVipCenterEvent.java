/*
 * Stateless marker class; nothing but its type is carried.
 */
package com.ralrilor.app.noxmemory.ui.home.bean;

public class GoToVipCenterEvent {
}
