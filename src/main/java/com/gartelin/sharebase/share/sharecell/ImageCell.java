/*
 * Holds an image in one of four forms: file path, URL, Bitmap or raw bytes. Each static factory
 * sets one of these. The two conversion methods fill in a missing form on demand and store it in
 * the same fields, so later calls reuse it. Both may do network or file I/O and are marked for
 * worker threads.
 */
package com.gartelin.sharebase.share.sharecell;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.gartelin.sharebase.EasyShare;
import com.gartelin.sharebase.util.FileUtil;
import com.gartelin.sharebase.util.ImageUtil;

import java.net.URL;

public class ImageCell {

    public String path;
    public String url;
    public Bitmap bitmap;
    public byte[] imageData;


    public static ImageCell withPath(@NonNull String path) {
        ImageCell cell = new ImageCell();
        cell.setPath(path);
        return cell;
    }

    public static ImageCell withUrl(@NonNull String url) {
        ImageCell cell = new ImageCell();
        cell.setUrl(url);
        return cell;
    }

    public static ImageCell withBitmap(@NonNull Bitmap bitmap) {
        ImageCell cell = new ImageCell();
        cell.setBitmap(bitmap);
        return cell;
    }

    public static ImageCell withByte(@NonNull byte[] data) {
        ImageCell cell = new ImageCell();
        cell.setImageData(data);
        return cell;
    }


    /**
     * Decodes the resource right away on the calling thread, using the context from EasyShare. A
     * failed decode yields a cell with a null bitmap.
     */
    public static ImageCell withDrawId(@DrawableRes int drawId) {
        return withBitmap(BitmapFactory.decodeResource(EasyShare.getContext().getResources(),drawId));
    }

    public String getUrl() {
        return url;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public byte[] getImageData() {
        return imageData;
    }

    public String getPath() {
        return path;
    }

    public final ImageCell setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        return this;
    }

    public final ImageCell setImageData(byte[] imageData) {
        this.imageData = imageData;
        return this;
    }

    public final ImageCell setPath(String path) {
        this.path = path;
        return this;
    }

    public final ImageCell setUrl(String url) {
        this.url = url;
        return this;
    }

    @WorkerThread
    public Bitmap convertBitmap() throws Exception {
        // Sources are tried in order: path, then URL, then bytes. A cell with none of them returns
        // null. A null decode result leaves bitmap null, so the next call tries again.
        if (bitmap == null){
            if (path !=null){
                bitmap = BitmapFactory.decodeFile(path);
            }else if(url != null){
                bitmap = BitmapFactory.decodeStream((new URL(url)).openStream());
            }else if(imageData != null){
                bitmap = BitmapFactory.decodeByteArray(imageData,0,imageData.length);
            }
        }
        return bitmap;
    }

    @WorkerThread
    public String convertImagePath() throws Exception {
        // When a path is already set, nothing is decoded or written.
        if (path == null){
            // A URL or bytes replaces any cached bitmap. With neither, a bitmap given through
            // withBitmap is saved as it is.
            if (url != null){
                bitmap = BitmapFactory.decodeStream((new URL(url)).openStream());
            }else if(imageData != null){
                bitmap = BitmapFactory.decodeByteArray(imageData,0,imageData.length);
            }
            if (bitmap != null){
                // The file is named from the bitmap's hashCode plus .jpg, for example 12345.jpg,
                // and the saved path is kept for later calls.
                path = ImageUtil.saveBitmap(bitmap, FileUtil.createFile(bitmap.hashCode()+".jpg"));
            }
        }
        return path;
    }
}
