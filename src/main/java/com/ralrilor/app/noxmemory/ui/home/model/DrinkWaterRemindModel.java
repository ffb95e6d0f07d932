/*
 * Defines no members; it inherits from BaseModel and implements the model interface from
 * DrinkWaterRemindContract.
 */
package com.ralrilor.app.noxmemory.ui.home.model;

import com.ralrilor.app.noxmemory.common.network.BaseModel;
import com.ralrilor.app.noxmemory.ui.home.contract.DrinkWaterRemindContract;

public class DrinkWaterRemindModel extends BaseModel implements DrinkWaterRemindContract.DrinkWaterRemindModel {
}
