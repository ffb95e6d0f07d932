/*
 * Adds nothing to BaseModel beyond implementing TimepieceContract.TimepieceModel.
 */
package com.ralrilor.app.noxmemory.ui.home.model;

import com.ralrilor.app.noxmemory.common.network.BaseModel;
import com.ralrilor.app.noxmemory.ui.home.contract.TimepieceContract;

public class TimepieceModel extends BaseModel implements TimepieceContract.TimepieceModel {
}
