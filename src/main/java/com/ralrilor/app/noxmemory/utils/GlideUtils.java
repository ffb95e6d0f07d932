/*
 * Wraps Glide requests that load URLs, resources and video frames into ImageViews, with
 * rounded-corner, circle-crop or bordered-circle transforms. Radii are given in dp and turned into
 * pixels by createRoundedCorners. Only the two loadNetworkImage overloads run inside
 * ComnUtil.commonCatch; the other loaders make their calls directly.
 */
package com.ralrilor.app.noxmemory.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.bitmap.VideoDecoder;
import com.bumptech.glide.request.RequestOptions;
import com.ralrilor.app.noxmemory.R;

public class GlideUtils {
    public static final String TAG = GlideUtils.class.getSimpleName();

    /**
     * 加载本地网络图片
     *
     * @param context
     * @param imageView
     * @param imageUrl
     */
    public static void loadNetworkImage(Context context, ImageView imageView, String imageUrl) {
        ComnUtil.commonCatch(TAG, () -> Glide.with(context).load(imageUrl).into(imageView));
    }

    /**
     * 加载本地网络图片 带圆角
     *
     * @param context
     * @param imageView
     * @param imageUrl
     */
    public static void loadNetworkImage(Context context, ImageView imageView, String imageUrl, int radius_) {

        // The corner transform converts radius_ from dp, but the error drawable receives radius_
        // as passed.
        ComnUtil.commonCatch(TAG, () -> {
            RequestOptions options = new RequestOptions()
                    .transforms(createRoundedCorners(context, radius_))
                    .dontAnimate().
                            error(BitmapUtils.getCornerShape(Color.parseColor("#121214"), radius_));
            Glide.with(context).load(imageUrl).apply(options).into(imageView);
        });
    }


    /**
     * 加载本地网络头像图片
     *
     * @param context
     * @param url
     * @param ivUserIcon
     */
    public static void loadCircleAvatarImage(Context context, String url, ImageView ivUserIcon) {
        // Placeholder and error share the same mipmap, so the default avatar shows while loading
        // and when the URL fails.
        RequestOptions options = RequestOptions
                .bitmapTransform(new CircleCrop())
                .placeholder(R.mipmap.icon_empty_user)
                .error(R.mipmap.icon_empty_user)
                ;
        Glide.with(context)
                .load(url)
                .apply(options)
                .into(ivUserIcon);
    }

    /**
     * 获取 RoundedCorners
     */
    public static RoundedCorners createRoundedCorners(Context context, int radius) {
        // Glide's RoundedCorners rejects a radius that is not positive, so a result of 0 (for
        // example, radius 0 dp) is raised to 1 px.
        int r = ScreenUtils.dp2px(context, radius);
        if (r <= 0) {
            r = 1;
        }
        return new RoundedCorners(r);
    }

    /**
     * 加载本地资源组件
     *
     * @param context
     * @param imageView
     * @param res
     */
    public static void loadResImage(Context context, ImageView imageView, int res) {
        // Setting the resource directly skips Glide; a failure is printed and the view is left
        // unchanged.
        try {
            imageView.setImageResource(res);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载本地本地视频缩略图
     *
     * @param context
     * @param videoUrl
     * @param imageView
     * @param radius_
     */
    public static void loadVideoThumbnail(Context context, int radius_, String videoUrl, ImageView imageView) {
        // frame(0) asks for the frame at time 0, and OPTION_CLOSEST lets the decoder take the
        // nearest frame rather than only a sync frame. The error drawable uses a fixed radius of 9
        // whatever radius_ is.
        RequestOptions requestOptions = new RequestOptions()
                .transforms(createRoundedCorners(context, radius_))
                .dontAnimate().error(BitmapUtils.getCornerShape(Color.parseColor("#121214"), 9))
                .frame(0)
                .set(VideoDecoder.FRAME_OPTION, MediaMetadataRetriever.OPTION_CLOSEST);
        Glide.with(context)
                .load(videoUrl)
                .apply(requestOptions)
                .into(imageView);
    }

    /**
     * 加载带边框的圆形头像图片
     *
     * @param context
     * @param url
     * @param ivUserIcon
     */
    public static void loadCircleBorderImage(Context context, String url, ImageView ivUserIcon) {
        // The border is passed as width 1.0F in white; placeholder and error share the default
        // avatar mipmap.
        RequestOptions options = RequestOptions
                .bitmapTransform(new CircleBorderTransformation(context, 1.0F, Color.WHITE))
                .placeholder(R.mipmap.icon_empty_user)
                .error(R.mipmap.icon_empty_user);
        Glide.with(context)
                .load(url)
                .apply(options)
                .into(ivUserIcon);
    }


    /**
     * 加载圆形背景
     */
    public static void loadCircleBg(Context context, @DrawableRes int bgImgRes, ImageView imageView) {
        // The drawable is resolved first and then handed to Glide so the circle crop can apply to
        // a local resource.
        Drawable drawable = ContextCompat.getDrawable(context, bgImgRes);
        Glide.with(context).load(drawable).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(imageView);
    }
}
