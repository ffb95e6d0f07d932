package com.ralrilor.app.paylibrary.network.response;

/**
 * Paged list payload (inside CommonResponse.d) of the list queries; no caller reads its fields.
 */
public class RetDate<T> {
}
