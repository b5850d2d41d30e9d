/*
 * Encrypts report bytes with RSA using an embedded public key and OAEP padding, with SHA-256 as
 * both the digest and the MGF1 hash. encryptData builds the key through generatePublicKey on its
 * first call and keeps it in publicKey for later calls, while every call creates a new Cipher.
 */
package com.tencent.bugly.common.reporter.upload

import android.util.Base64

import java.security.KeyFactory
import java.security.PublicKey
import java.security.spec.MGF1ParameterSpec
import java.security.spec.X509EncodedKeySpec

import javax.crypto.Cipher
import javax.crypto.spec.OAEPParameterSpec
import javax.crypto.spec.PSource

object EncryptionUtil {

    /**
     * 上报数据加密用的 RSA 公钥（Base64 编码的 X.509 格式）
     */
    private const val publicKeyText =
        "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEA68geFnp46/efYc9WoheJGk9CkL80BGx1ICZ2fmSb/z6ygAhgiNS9d/zjS2Xa1ZN1HIRoh31y2fYn5kTEmkVqyxvFyy/npNdhEbl8N56F10B6p7b8DdAD3Mt8kydC6aXi2aTU+TBQ6XDvfHPLaLPDzaFm0Szs2Dsg9y7F6fh70pOn5A+zfV+/RsSLkgRNV0KALfKPNXvqGMeKaWFNZRdHARIAy4nQ8lH8TxHC43nR0Vjb/bsU1pcifyeaDu6+i29wwvyl5ygfSVRCdHXFzT2a3IOdEoLsUODIACzN2iYEf+y6Mujy4BKARb6rw9Mdd3JUiMn6rIy2wfPqvif3TbBxnwIDAQAB"

    /**
     * Null until the first encryptData call, so the Base64 decode and key parsing are not repeated
     * on later calls.
     */
    private var publicKey:PublicKey? = null
    /**
     * 生成公钥
     *
     * @return [PublicKey]
     */
    private fun generatePublicKey(): PublicKey {
        val publicKeyBytes =
            Base64.decode(publicKeyText, Base64.DEFAULT)
        // The decoded bytes must form an X.509 SubjectPublicKeyInfo structure, or generatePublic
        // throws InvalidKeySpecException.
        val publicKeySpec = X509EncodedKeySpec(publicKeyBytes)
        val publicKey = KeyFactory.getInstance("RSA")
            .generatePublic(publicKeySpec)
        return publicKey
    }

    /**
     * 加密数据
     *
     * @param data 数据
     * @return 加密后的数据
     */
    fun encryptData(data: ByteArray): ByteArray {
        if (publicKey == null) {
            publicKey = generatePublicKey()
        }
        // OAEP with SHA-256 lets one doFinal take at most the modulus size in bytes minus 66, for
        // example 190 bytes with a 2048-bit key; longer data throws instead of being split.
        val cipher = Cipher.getInstance("RSA/ECB/OAEPPadding")
        cipher.init(
            Cipher.ENCRYPT_MODE, publicKey,
            OAEPParameterSpec(
                "SHA-256", "MGF1",
                MGF1ParameterSpec.SHA256,
                PSource.PSpecified.DEFAULT
            )
        )
        return cipher.doFinal(data)
    }
}
