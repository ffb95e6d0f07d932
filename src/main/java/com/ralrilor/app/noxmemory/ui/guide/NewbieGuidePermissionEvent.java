/*
 * Empty type carrying no data, so only its class identifies it.
 */
package com.ralrilor.app.noxmemory.ui.guide;

public class NewbieGuidePermissionEvent {

  public NewbieGuidePermissionEvent(){
    super();
  }
}
