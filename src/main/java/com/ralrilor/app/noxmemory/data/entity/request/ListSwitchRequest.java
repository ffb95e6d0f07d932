package com.ralrilor.app.noxmemory.data.entity.request;

import com.ralrilor.app.noxmemory.common.network.BaseRequest;

/**
 * Asks for the feature switches and list versions.
 */
public class ListSwitchRequest extends BaseRequest {
}
