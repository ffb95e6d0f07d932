/*
 * Response with a single public field, the backup file url, which callers read directly.
 */
package com.ralrilor.app.noxmemory.data.entity.response;

/**
 * Where the user's backup file can be fetched.
 */
public class BackupDataUrlResponse {
    public String url;
}
