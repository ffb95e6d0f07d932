package com.ralrilor.app.noxmemory.ui.home.model;

import com.ralrilor.app.noxmemory.common.network.BaseModel;
import com.ralrilor.app.noxmemory.ui.home.contract.DailyNotificationSetContract;

public class DailyNotificationSetModel extends BaseModel implements DailyNotificationSetContract.DailyNotificationSetModel {
}
