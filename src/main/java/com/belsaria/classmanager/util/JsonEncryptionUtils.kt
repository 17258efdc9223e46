/*
 * Encrypts and decrypts JSON text with AES under a key derived from a password, exchanging the
 * ciphertext as Base64 text. Both directions return null on any failure instead of throwing.
 */
package com.belsaria.classmanager.util

import java.security.MessageDigest
import java.util.Base64
import java.util.Objects
import javax.crypto.Cipher
import javax.crypto.SecretKey
import javax.crypto.spec.SecretKeySpec

object JsonEncryptionUtils {

    private const val ALGORITHM = "AES"
    private const val TRANSFORMATION = "AES/ECB/PKCS5Padding"
    private const val TAG = "JsonEncryptionUtils"

    /**
     * A SHA-256 digest is always 32 bytes, so any password yields a 256-bit AES key, and the same
     * password always yields the same key.
     */
    private fun createSecretKey(password: String): SecretKey {
        val keyBytes: ByteArray = MessageDigest.getInstance("SHA-256").digest(password.toByteArray(Charsets.UTF_8))
        return SecretKeySpec(keyBytes, ALGORITHM)
    }

    /**
     * Reverses encryptJson by Base64-decoding and then decrypting with the key derived from the
     * password. Invalid Base64 or a padding mismatch throws inside the try and comes back as null.
     */
    fun decryptJson(encryptedJson: String, password: String): String? {
        return try {
            val secretKey = createSecretKey(password)
            val cipher = Cipher.getInstance(TRANSFORMATION)
            cipher.init(Cipher.DECRYPT_MODE, secretKey)
            val decryptedBytes = cipher.doFinal(Base64.getDecoder().decode(encryptedJson))
            String(Objects.requireNonNull(decryptedBytes), Charsets.UTF_8)
        } catch (_: Exception) {
            null
        }
    }

    /**
     * PKCS5 padding lets text of any length be encrypted. The cipher bytes are returned as
     * standard Base64 so they can be stored as a string.
     */
    fun encryptJson(jsonString: String, password: String): String? {
        return try {
            val secretKey = createSecretKey(password)
            val cipher = Cipher.getInstance(TRANSFORMATION)
            cipher.init(Cipher.ENCRYPT_MODE, secretKey)
            val encryptedBytes = cipher.doFinal(jsonString.toByteArray(Charsets.UTF_8))
            Base64.getEncoder().encodeToString(encryptedBytes)
        } catch (_: Exception) {
            null
        }
    }
}
