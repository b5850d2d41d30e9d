package com.facebook.appevents.b;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Decrypts the Facebook install referral payload: AES-GCM (128-bit tag) with the hex key and the
 * hex nonce, the hex data being the cipher text followed by the tag.
 */
public class FacebookReferralDecryptionUtils {

    public static String decrypt(String data, String nonce, String key) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(hexToBytes(key), "AES"),
                new GCMParameterSpec(128, hexToBytes(nonce)));
        return new String(cipher.doFinal(hexToBytes(data)), StandardCharsets.UTF_8);
    }

    private static byte[] hexToBytes(String hex) {
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }
}
