/*
 * Backup count report holding the user id, the data id and the count.
 */
package com.ralrilor.app.noxmemory.data.entity.request;

import com.ralrilor.app.noxmemory.common.network.BaseRequest;

/**
 * Reports how many records a user has backed up.
 */
public class UploadBackupCountRequest extends BaseRequest {
    public String uid;
    public String dataId;
    /**
     * A string, so a numeric count must be turned into text before setBackupCount, for example 42
     * becomes "42".
     */
    public String backupCount;

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setDataId(String dataId) {
        this.dataId = dataId;
    }

    public void setBackupCount(String backupCount) {
        this.backupCount = backupCount;
    }
}
