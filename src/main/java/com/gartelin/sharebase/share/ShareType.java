/*
 * Int constants 1 to 7 naming the kind of shared content. The IntDef lets lint flag other ints
 * passed where @ShareType is required.
 */
package com.gartelin.sharebase.share;

import androidx.annotation.IntDef;

@IntDef({ShareType.TYPE_TEXT,ShareType.TYPE_IMAGE,ShareType.TYPE_TEXT_WITH_IMAGE ,
        ShareType.TYPE_WEBPAGE,ShareType.TYPE_MUSIC,ShareType.TYPE_VIDEO,ShareType.TYPE_APP})
public @interface ShareType {

    int TYPE_TEXT = 1;//单纯文本分享
    int TYPE_IMAGE = 2;//单纯图片分享
    int TYPE_TEXT_WITH_IMAGE = 3;//文本+图片
    int TYPE_WEBPAGE = 4;//网页
    int TYPE_MUSIC = 5;//音频
    int TYPE_VIDEO = 6;//视频
    int TYPE_APP = 7;//应用
}
