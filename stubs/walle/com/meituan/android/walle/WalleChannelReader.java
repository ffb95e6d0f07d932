// Stand-in for com.meituan.android.walle:library (not served): reads the channel that the packer
// wrote into the APK Signing Block (pair id 0x71777777, JSON {"channel": ...}).
package com.meituan.android.walle;

import android.content.Context;

import org.json.JSONObject;

import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

public final class WalleChannelReader {
    private static final int CHANNEL_ID = 0x71777777;

    /** The channel of the installed APK, or null when it carries none. */
    public static String getChannel(Context context) {
        try (RandomAccessFile apk = new RandomAccessFile(context.getApplicationInfo().sourceDir, "r")) {
            ByteBuffer block = signingBlock(apk);
            while (block != null && block.remaining() >= 12) {
                long size = block.getLong();
                int id = block.getInt();
                byte[] value = new byte[(int) size - 4];
                block.get(value);
                if (id == CHANNEL_ID) {
                    // Only the channel key is read here; the library also exposes the pair's other
                    // JSON keys as extra info.
                    return new JSONObject(new String(value, StandardCharsets.UTF_8)).optString("channel", null);
                }
            }
        } catch (Exception ignored) {
            // Not readable or not signed with a block: no channel.
        }
        return null;
    }

    /** The ID-value pairs of the signing block before the central directory, or null. */
    private static ByteBuffer signingBlock(RandomAccessFile apk) throws Exception {
        long length = apk.length();
        for (long eocd = length - 22; eocd >= Math.max(0, length - 22 - 0xffff); eocd--) {
            if (readLe(apk, eocd, 4).getInt() != 0x06054b50) continue;
            long centralDir = readLe(apk, eocd + 16, 4).getInt() & 0xffffffffL;
            ByteBuffer footer = readLe(apk, centralDir - 24, 24);
            long size = footer.getLong();
            byte[] magic = new byte[16];
            footer.get(magic);
            if (!"APK Sig Block 42".equals(new String(magic, StandardCharsets.US_ASCII))) return null;
            return readLe(apk, centralDir - size, (int) size - 24);
        }
        return null;
    }

    private static ByteBuffer readLe(RandomAccessFile apk, long offset, int size) throws Exception {
        byte[] bytes = new byte[size];
        apk.seek(offset);
        apk.readFully(bytes);
        return ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
    }
}
