package com.gartelin.sharebase;

/**
 * T is the object a share build produces and EasyShare.share passes on. share and auth must accept
 * a null listener.
 */
public interface IPlatform<T> {
    /**
     * 判断是否有应用
     *
     * @return true 想要分享的源应用可用, 否则不可用
     */
    boolean isAppInstalled();

    /**
     * 平台名称
     */
    String getName();

    /**
     * 分享由EasyShare构造的对象
     *
     * @param object   将要分享的对象
     * @param listener 监听分享结果, 可以为空
     */
    void share(T object, IResultListener listener);

    /**
     * 授权
     *
     * @param listener 监听登录的结果,可以为空
     */
    void auth(IResultListener listener);

    /**
     * 回收平台占用的资源
     */
    void recycle();
}
