/*
 * RC4Base builds a fresh state from the key on every call through initKey, so no two calls share a
 * keystream position. encry_RC4_byte runs it over a string's bytes in the platform's default
 * charset and gives null for a null data or key.
 */
package com.cyvebex.tool;

/**
 * RC4 stream cipher. The same call encrypts and decrypts.
 */
public class MMRC4 {

    public static byte[] RC4Base(byte[] input, String key) {
        byte[] state = initKey(key);
        byte[] result = new byte[input.length];
        int x = 0;
        int y = 0;
        // The output is as long as the input, so an empty input gives an empty array.
        for (int i = 0; i < input.length; i++) {
            x = (x + 1) & 0xff;
            y = ((state[x] & 0xff) + y) & 0xff;
            byte tmp = state[x];
            state[x] = state[y];
            state[y] = tmp;
            // Every index sum is masked with 0xff because Java bytes are signed: state bytes -1
            // and 2 read as 255 and 2, which sum to 257, giving index 1.
            int xorIndex = ((state[x] & 0xff) + (state[y] & 0xff)) & 0xff;
            result[i] = (byte) (input[i] ^ state[xorIndex]);
        }
        return result;
    }

    public static byte[] encry_RC4_byte(String data, String key) {
        if (data == null || key == null) {
            return null;
        }
        return RC4Base(data.getBytes(), key);
    }

    private static byte[] initKey(String key) {
        byte[] keyBytes = key.getBytes();
        byte[] state = new byte[256];
        for (int i = 0; i < 256; i++) {
            state[i] = (byte) i;
        }
        int j = 0;
        for (int i = 0; i < 256; i++) {
            // Key bytes repeat cyclically, so a 3-byte key feeds bytes 0, 1, 2, 0, 1, 2 and so on.
            // An empty key makes i % 0 throw ArithmeticException.
            j = ((keyBytes[i % keyBytes.length] & 0xff) + (state[i] & 0xff) + j) & 0xff;
            byte tmp = state[i];
            state[i] = state[j];
            state[j] = tmp;
        }
        return state;
    }
}
