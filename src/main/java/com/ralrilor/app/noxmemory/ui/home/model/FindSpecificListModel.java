/*
 * Contributes no code beyond inheriting BaseModel and implementing
 * FindSpecificListContract.FindSpecificListIModel.
 */
package com.ralrilor.app.noxmemory.ui.home.model;

import com.ralrilor.app.noxmemory.common.network.BaseModel;
import com.ralrilor.app.noxmemory.ui.home.contract.FindSpecificListContract;

public class FindSpecificListModel extends BaseModel implements FindSpecificListContract.FindSpecificListIModel {
}
