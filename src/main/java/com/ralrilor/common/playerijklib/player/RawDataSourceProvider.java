/*
 * Reads media bytes from an AssetFileDescriptor, which may cover only part of a larger file, such
 * as a packed resource. Every read is positioned at the descriptor's start offset plus the
 * requested position and clamped to the descriptor's length.
 */
package com.ralrilor.common.playerijklib.player;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;

import tv.danmaku.ijk.media.player.misc.IMediaDataSource;

/**
 * Feeds the player from an asset file descriptor (raw resources, assets), reading at the
 * descriptor's start offset.
 */
public class RawDataSourceProvider implements IMediaDataSource {
    public final AssetFileDescriptor mDescriptor;
    public final FileChannel mChannel;

    public RawDataSourceProvider(AssetFileDescriptor descriptor) {
        mDescriptor = descriptor;
        // The channel covers the whole underlying file; only the start offset and length limit
        // reads to the asset.
        mChannel = new FileInputStream(descriptor.getFileDescriptor()).getChannel();
    }

    public static RawDataSourceProvider create(Context context, Uri uri) throws FileNotFoundException {
        return new RawDataSourceProvider(context.getContentResolver().openAssetFileDescriptor(uri, "r"));
    }

    @Override
    public int readAt(long position, byte[] buffer, int offset, int size) throws IOException {
        long length = getSize();
        if (position >= length) {
            // Reads at or past the end return -1, which the player takes as end of data.
            return -1;
        }
        // The count is clamped so a read never runs past the asset into the rest of the file. For
        // example, length 1000, position 900 and size 4096 read only 100 bytes.
        int count = (int) Math.min(size, length - position);
        // A positional read leaves the channel's own position unchanged, so reads at different
        // offsets do not interfere.
        return mChannel.read(ByteBuffer.wrap(buffer, offset, count), mDescriptor.getStartOffset() + position);
    }

    @Override
    public long getSize() throws IOException {
        long length = mDescriptor.getLength();
        // A negative length (UNKNOWN_LENGTH) means the asset runs to the end of the file, so its
        // size is the file size minus the start offset.
        return length >= 0 ? length : mChannel.size() - mDescriptor.getStartOffset();
    }

    @Override
    public void close() throws IOException {
        mDescriptor.close();
    }
}
