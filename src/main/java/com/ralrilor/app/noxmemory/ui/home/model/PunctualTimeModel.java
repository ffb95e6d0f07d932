/*
 * Adds nothing to BaseModel and only declares that it implements
 * PunctualTimeContract.PunctualTimeModel.
 */
package com.ralrilor.app.noxmemory.ui.home.model;

import com.ralrilor.app.noxmemory.common.network.BaseModel;
import com.ralrilor.app.noxmemory.ui.home.contract.PunctualTimeContract;

public class PunctualTimeModel extends BaseModel implements PunctualTimeContract.PunctualTimeModel {
}
