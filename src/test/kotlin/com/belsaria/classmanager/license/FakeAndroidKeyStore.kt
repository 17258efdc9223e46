/*
 * Lets LicenseManager run under Robolectric by registering an in-memory provider under the
 * AndroidKeyStore name. AesKeyGenerator creates random AES keys and files them by alias in the
 * shared keys map, and Store reads them back from it. install must run before anything requests
 * that provider. freshLicenseManager calls it and then clears the LicenseManager singleton, so
 * getInstance builds a new manager.
 */
package com.belsaria.classmanager.license

import android.content.Context
import android.security.keystore.KeyGenParameterSpec
import java.io.InputStream
import java.io.OutputStream
import java.security.Key
import java.security.KeyStoreSpi
import java.security.Provider
import java.security.SecureRandom
import java.security.Security
import java.security.cert.Certificate
import java.security.spec.AlgorithmParameterSpec
import java.util.Collections
import java.util.Date
import java.util.Enumeration
import javax.crypto.KeyGeneratorSpi
import javax.crypto.SecretKey
import javax.crypto.spec.SecretKeySpec

/**
 * Robolectric has no AndroidKeyStore, which LicenseManager's EncryptedSharedPreferences needs for
 * its master key. This test-only provider keeps AES keys generated under that name in memory.
 */
object FakeAndroidKeyStore {
    /**
     * Shared by every Store and AesKeyGenerator instance for the whole process, so a key generated
     * once is found by any later Store.
     */
    private val keys = mutableMapOf<String, SecretKey>()

    /**
     * Only key entries exist. Certificates and creation dates read as null, and both setKeyEntry
     * forms throw, so keys enter only through AesKeyGenerator.
     */
    class Store : KeyStoreSpi() {
        // The password is ignored; the key is found by alias alone.
        override fun engineGetKey(alias: String, password: CharArray?): Key? = keys[alias]
        override fun engineContainsAlias(alias: String) = alias in keys
        override fun engineDeleteEntry(alias: String) { keys.remove(alias) }
        // Enumerates a copy of the alias set, so later changes to the map do not disturb an
        // enumeration in progress.
        override fun engineAliases(): Enumeration<String> = Collections.enumeration(keys.keys.toList())
        override fun engineSize() = keys.size
        override fun engineIsKeyEntry(alias: String) = alias in keys
        // Loading and storing do nothing because the entries live only in memory.
        override fun engineLoad(stream: InputStream?, password: CharArray?) {}
        override fun engineGetCertificateChain(alias: String): Array<Certificate>? = null
        override fun engineGetCertificate(alias: String): Certificate? = null
        override fun engineGetCreationDate(alias: String): Date? = null
        override fun engineSetKeyEntry(alias: String, key: Key, password: CharArray?, chain: Array<out Certificate>?) = throw UnsupportedOperationException()
        override fun engineSetKeyEntry(alias: String, key: ByteArray, chain: Array<out Certificate>?) = throw UnsupportedOperationException()
        override fun engineSetCertificateEntry(alias: String, cert: Certificate) = throw UnsupportedOperationException()
        override fun engineIsCertificateEntry(alias: String) = false
        override fun engineGetCertificateAlias(cert: Certificate): String? = null
        override fun engineStore(stream: OutputStream?, password: CharArray?) {}
    }

    class AesKeyGenerator : KeyGeneratorSpi() {
        private lateinit var spec: KeyGenParameterSpec
        /**
         * Accepts only a KeyGenParameterSpec: any other spec fails the cast with
         * ClassCastException, and the other init forms throw.
         */
        override fun engineInit(params: AlgorithmParameterSpec, random: SecureRandom?) { spec = params as KeyGenParameterSpec }
        override fun engineInit(random: SecureRandom?) = throw UnsupportedOperationException()
        override fun engineInit(keySize: Int, random: SecureRandom?) = throw UnsupportedOperationException()
        override fun engineGenerateKey(): SecretKey {
            // keySize is in bits, so a 256-bit spec yields 32 random bytes.
            val bytes = ByteArray(spec.keySize / 8).also { SecureRandom().nextBytes(it) }
            // The key is filed under the spec's alias before it is returned, which is how a later
            // getKey on Store finds it.
            return SecretKeySpec(bytes, "AES").also { keys[spec.keystoreAlias] = it }
        }
    }

    /** Registers the provider (again, for this Robolectric sandbox's classes). */
    fun install() {
        // Security.addProvider does nothing when a provider with the same name is already
        // registered, so any existing one is removed first.
        Security.removeProvider("AndroidKeyStore")
        Security.addProvider(object : Provider("AndroidKeyStore", "1.0", "test-only AndroidKeyStore") {
            init {
                // JCA loads service classes by these names through reflection, which is why Store
                // and AesKeyGenerator are public nested classes with no-argument constructors.
                put("KeyStore.AndroidKeyStore", Store::class.java.name)
                put("KeyGenerator.AES", AesKeyGenerator::class.java.name)
            }
        })
    }
}

/** A LicenseManager built anew on this test's application, as on a fresh install. */
fun freshLicenseManager(context: Context): LicenseManager {
    FakeAndroidKeyStore.install()
    // Clears the private static INSTANCE field by reflection, so getInstance builds a new manager
    // instead of returning one cached by an earlier test.
    LicenseManager::class.java.getDeclaredField("INSTANCE").apply { isAccessible = true }.set(null, null)
    return LicenseManager.getInstance(context)
}
