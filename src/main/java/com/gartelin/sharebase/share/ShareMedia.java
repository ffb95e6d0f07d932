/*
 * Holds the content of one share request: title, text, URLs, images, share type and flags. Each
 * field is set through a chained setter that returns this.
 */
package com.gartelin.sharebase.share;

import com.gartelin.sharebase.share.sharecell.ImageCell;

import java.util.ArrayList;

public class ShareMedia {
    public String title;
    public String text;
    public String mediaUrl;
    public String targetUrl; //点击后跳的url
    /**
     * Should be one of the ShareType constants. Left at 0, it matches none, and
     * ShareWrapper.buildByType throws for it.
     */
    @ShareType
    public int shareType;
    /**
     * Stored by reference, so later changes to the passed list show up here.
     */
    public ArrayList<String> imageList;
    /**
     * A single image as an ImageCell, which may still be a path, URL, bitmap or bytes until it is
     * converted.
     */
    public ImageCell imageCell;
    public String qzonePublishVideoPath;

    //标记
    public int extFlag;

    /**
     * extFlag is 0 by default, 1 after addFlagQZoneOpen and 2 after addFlagQZoneHide. A later call
     * overwrites an earlier one rather than combining with it.
     */
    public ShareMedia addFlagQZoneOpen(){
        this.extFlag = 1;
        return this;
    }

    public ShareMedia addFlagQZoneHide(){
        extFlag = 2;
        return this;
    }


    //app分享附带的app名字
    public String appName;


    public ShareMedia title(String title) {
        this.title = title;
        return this;
    }

    public ShareMedia text(String text) {
        this.text = text;
        return this;
    }



    public ShareMedia mediaUrl(String mediaUrl) {
        this.mediaUrl = mediaUrl;
        return this;
    }

    public ShareMedia imageObject(ImageCell imageCell) {
        this.imageCell = imageCell;
        return this;
    }

    public ShareMedia setImageList(ArrayList<String> imageList) {
        this.imageList = imageList;
        return this;
    }

    public ShareMedia targetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
        return this;
    }

    public ShareMedia setShareType(@ShareType int shareType) {
        this.shareType = shareType;
        return this;
    }

    public ShareMedia setQzonePublishVideoPath(String qzonePublishVideoPath) {
        this.qzonePublishVideoPath = qzonePublishVideoPath;
        return this;
    }

    public ShareMedia appName(String appName){
        this.appName = appName;
        return this;
    }

    public String getMediaUrl() {
        return mediaUrl;
    }

    public String getQzonePublishVideoPath() {
        return qzonePublishVideoPath;
    }

    public ArrayList<String> getImageList() {
        return imageList;
    }

    public ImageCell getImageCell() {
        return imageCell;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public int getShareType() {
        return shareType;
    }

    public String getText() {
        return text;
    }

    public int getExtFlag() {
        return extFlag;
    }

    public String getAppName(){
        return appName;
    }

    public String getTitle() {
        return title;
    }
}
