/*
 * Guide screen model that inherits its base behaviour and adds no members.
 */
package com.ralrilor.app.noxmemory.ui.guide;

import com.ralrilor.app.noxmemory.common.network.BaseModel;

public class NewbieGuideModel extends BaseModel implements NewbieGuideContract.NewbieGuideModel {

}
