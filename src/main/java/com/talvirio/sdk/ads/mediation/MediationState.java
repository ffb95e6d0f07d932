package com.talvirio.sdk.ads.mediation;

/**
 * SDK init states come first, then ad availability states.
 */
public enum MediationState {
    //SDK初始化状态
    NOT_INITED,
    INIT_FAILED,
    INITED,

    //广告状态
    NOT_AVAILABLE, //广告不可用
    AVAILABLE //广告可用
}
