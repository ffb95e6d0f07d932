/*
 * Backup file body with one AddBackupDataRequest slot per data type. Each slot is filled by its
 * own setter and stays null if that setter is never called, so a reader must allow for missing
 * types.
 */
package com.ralrilor.app.noxmemory.data.entity.request;

/**
 * The local backup file: one AddBackupDataRequest per data type, written as JSON beside the
 * backup zip and read back on restore.
 */
public class NewBackupDataRequest {
    public AddBackupDataRequest events;
    /**
     * Names such as categorys and lifes must keep their spelling: the file is read back on
     * restore, so renaming a slot can stop older backups from restoring that type.
     */
    public AddBackupDataRequest categorys;
    public AddBackupDataRequest notes;
    public AddBackupDataRequest reminds;
    public AddBackupDataRequest themes;
    public AddBackupDataRequest tools;
    public AddBackupDataRequest lifes;
    public AddBackupDataRequest dailyHabits;

    public void setEvents(AddBackupDataRequest events) {
        this.events = events;
    }

    public void setCategorys(AddBackupDataRequest categorys) {
        this.categorys = categorys;
    }

    public void setNotes(AddBackupDataRequest notes) {
        this.notes = notes;
    }

    public void setReminds(AddBackupDataRequest reminds) {
        this.reminds = reminds;
    }

    /**
     * Themes is the only slot with a getter; the other slots are only written through this class.
     */
    public AddBackupDataRequest getThemes() {
        return themes;
    }

    public void setThemes(AddBackupDataRequest themes) {
        this.themes = themes;
    }

    public void setTools(AddBackupDataRequest tools) {
        this.tools = tools;
    }

    public void setLifes(AddBackupDataRequest lifes) {
        this.lifes = lifes;
    }

    public void setDailyHabits(AddBackupDataRequest dailyHabits) {
        this.dailyHabits = dailyHabits;
    }
}
