package com.ralrilor.app.noxmemory.ui.home.model;

import com.ralrilor.app.noxmemory.common.network.BaseModel;
import com.ralrilor.app.noxmemory.ui.home.contract.DateCalculatorContract;

public class DateCalculatorModel extends BaseModel implements DateCalculatorContract.DateCalculatorModel {
}
