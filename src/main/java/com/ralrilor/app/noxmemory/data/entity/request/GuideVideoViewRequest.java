/*
 * Same two fields as the guide video list request, a language code and a keyed map of assistant id
 * lists, sent here to count a view.
 */
package com.ralrilor.app.noxmemory.data.entity.request;

import com.ralrilor.app.noxmemory.common.network.BaseRequest;
import java.util.List;
import java.util.Map;

/**
 * Counts a view of the guide videos.
 */
public class GuideVideoViewRequest extends BaseRequest {
    public String languageCode;
    public Map<String, List<String>> assistantIdMerge;

    public void setLanguageCode(String languageCode) {
        this.languageCode = languageCode;
    }

    public void setAssistantIdMerge(Map<String, List<String>> assistantIdMerge) {
        this.assistantIdMerge = assistantIdMerge;
    }
}
