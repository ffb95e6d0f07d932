package com.ralrilor.app.noxmemory.ui.dailyinfo.entity;

import com.ralrilor.app.noxmemory.common.network.BaseRequest;

/**
 * Asks for the weather of a city.
 */
public class WeatherRequest extends BaseRequest {
}
