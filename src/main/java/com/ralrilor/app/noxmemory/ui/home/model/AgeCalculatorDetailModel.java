/*
 * Declares no members: it takes everything from BaseModel and fills the model type that
 * AgeCalculatorDetailContract requires.
 */
package com.ralrilor.app.noxmemory.ui.home.model;

import com.ralrilor.app.noxmemory.common.network.BaseModel;
import com.ralrilor.app.noxmemory.ui.home.contract.AgeCalculatorDetailContract;

public class AgeCalculatorDetailModel extends BaseModel implements AgeCalculatorDetailContract.AgeCalculatorDetailModel {
}
