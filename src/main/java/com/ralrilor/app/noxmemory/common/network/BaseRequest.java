package com.ralrilor.app.noxmemory.common.network;

/**
 * Common parent of the request bodies sent as JSON; the identity goes in the headers that
 * NetworkInterceptor adds.
 */
public class BaseRequest {
}
