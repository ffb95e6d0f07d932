/*
 * Base class for turning either ready-made content or a ShareMedia into a platform share object of
 * type T. With ready content, buildShare hands it to the listener directly. With media, buildShare
 * runs a build task through AsyncTaskHelper, and that task calls buildByType. buildByType picks
 * one of seven per-type hooks from the share type; subclasses override the hooks they support, and
 * the rest throw.
 */
package com.gartelin.sharebase.share;

import com.gartelin.sharebase.util.AsyncTaskHelper;

import java.util.concurrent.Callable;

/**
 * 分享Wrapper, 针对不同的分享内容生成
 */
public abstract class ShareWrapper<T> implements IShare<T> {
    /**
     * Set by the content constructor. The media constructor leaves it null and sets buildTask
     * instead.
     */
    public T shareContent;

    public Callable<T> buildTask;

    public ShareWrapper(T shareContent){
        this.shareContent = shareContent;
    }

    public ShareWrapper(final ShareMedia media){
        // The media is captured here and built only when the task is called, not at construction.
        buildTask = new Callable<T>() {
            @Override
            public T call() throws Exception {
                return buildByType(media);
            }
        };
    }

    @Override
    public void buildShare(IBuildShareListener<T> listener) {
        if (shareContent == null){
            new AsyncTaskHelper(buildTask,listener).execute();
        }else {
            listener.onComplete(shareContent);
        }
    }

    public T buildShareText(ShareMedia media) throws Exception{
        return notSupportException(media);
    }

    public T buildShareImage(ShareMedia media) throws Exception{
        return notSupportException(media);
    }

    public T buildShareTextAndImage(ShareMedia media) throws Exception{
        return notSupportException(media);
    }

    public T buildShareWebpage(ShareMedia media) throws Exception{
        return notSupportException(media);
    }

    public T buildShareMusic(ShareMedia media) throws Exception{
        return notSupportException(media);
    }

    public T buildShareVideo(ShareMedia media) throws Exception{
        return notSupportException(media);
    }

    public T buildShareApp(ShareMedia media) throws Exception{
        return notSupportException(media);
    }

    /**
     * Always throws, naming the type; an unoverridden music hook, for example, fails with "not
     * support shareType = 5". The T return type lets each hook simply return this call.
     */
    public T notSupportException(ShareMedia media) throws Exception {
        throw new RuntimeException("not support shareType = "+media.getShareType());
    }

    /**
     * Being final keeps the dispatch fixed, so subclasses can change only the per-type hooks.
     */
    public final T buildByType(ShareMedia media) throws Exception {
        switch (media.getShareType()){
            case ShareType.TYPE_TEXT:
                return buildShareText(media);
            case ShareType.TYPE_IMAGE:
                return buildShareImage(media);
            case ShareType.TYPE_MUSIC:
                return buildShareMusic(media);
            case ShareType.TYPE_TEXT_WITH_IMAGE:
                return buildShareTextAndImage(media);
            case ShareType.TYPE_VIDEO:
                return buildShareVideo(media);
            case ShareType.TYPE_WEBPAGE:
                return buildShareWebpage(media);
            case ShareType.TYPE_APP:
                return buildShareApp(media);
                default:
                    return notSupportException(media);
        }
    }
}
