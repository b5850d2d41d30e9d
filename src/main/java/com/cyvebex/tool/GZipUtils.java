/*
 * Round-trips byte arrays through GZIP entirely in memory, so decompress(compress(x)) gives x
 * back.
 */
package com.cyvebex.tool;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * GZIP compression of byte arrays, used by the red encode/decode and RC4 string helpers of Tool.
 */
public class GZipUtils {

    public static byte[] compress(byte[] data) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        GZIPOutputStream gos = new GZIPOutputStream(bos);
        gos.write(data);
        // close must come before toByteArray: it writes the remaining deflated data and the GZIP
        // trailer, and without them the bytes don't decompress.
        gos.close();
        return bos.toByteArray();
    }

    public static byte[] decompress(byte[] data) throws IOException {
        // Input without a valid GZIP header throws IOException here, in the constructor.
        GZIPInputStream gis = new GZIPInputStream(new ByteArrayInputStream(data));
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len;
        // Reads in 1024-byte chunks until end of stream; truncated input throws IOException.
        while ((len = gis.read(buffer)) != -1) {
            bos.write(buffer, 0, len);
        }
        gis.close();
        return bos.toByteArray();
    }
}
