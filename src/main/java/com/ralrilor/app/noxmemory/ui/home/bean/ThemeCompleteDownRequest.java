/*
 * Subclass of BaseRequest that adds no fields or methods.
 */
package com.ralrilor.app.noxmemory.ui.home.bean;

import com.ralrilor.app.noxmemory.common.network.BaseRequest;

public class ThemeCompleteDownRequest extends BaseRequest {
}
