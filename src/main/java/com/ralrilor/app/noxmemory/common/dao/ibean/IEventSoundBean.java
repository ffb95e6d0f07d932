/*
 * Lets screens use a sound row without knowing its concrete class.
 */
package com.ralrilor.app.noxmemory.common.dao.ibean;

import com.ralrilor.app.noxmemory.common.dao.bean.EventSoundBean;

/**
 * A sound row as the screens use it: reloadable by fid, with a playable path and a display name.
 */
public interface IEventSoundBean {

    /**
     * Takes a fid and returns an EventSoundBean.
     */
    EventSoundBean updateEventSoundBean(String fid);

    String getSoundPath();

    String getSoundName();
}
