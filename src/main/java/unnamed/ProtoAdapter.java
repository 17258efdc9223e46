/*
 * Implements several one-method interfaces in one class and parses serialized key records into AES
 * key objects, with the constant variant picking the key format. In parseParameters, variant 6
 * handles AES-CMAC, 7 handles AES-EAX, 8 handles AES-GCM, and any other value handles AES-GCM-SIV.
 * Each branch checks the type URL, parses the protobuf, requires version 0 and validates sizes. It
 * then maps the output prefix to a variant and fills a builder with the parameters, key bytes and
 * ID requirement. The static helpers build a message and raise an exception, so a caller can throw
 * in a single call.
 */
package unnamed;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.ui.unit.LayoutDirection;
import androidx.room.support.AutoCloser;

import java.io.ByteArrayInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.util.ConcurrentModificationException;

import org.apache.commons.collections4.bloomfilter.BloomFilter;
import org.apache.commons.collections4.bloomfilter.LongBiPredicate;
import org.apache.commons.io.output.AbstractByteArrayOutputStream;
import org.apache.commons.math3.exception.MathArithmeticException;
import org.apache.commons.math3.exception.NumberIsTooSmallException;
import org.apache.commons.math3.exception.OutOfRangeException;
import org.apache.commons.math3.exception.util.Localizable;
import org.apache.poi.util.RecordFormatException;

public final class ProtoAdapter implements KeyParsingFunction, PrimitiveFactory, Arrangement.SpacingAlignmentCalculator, AutoCloser.Watch, LongBiPredicate, AbstractByteArrayOutputStream.InputStreamConstructor {
   /**
    * Chooses the branch of parseParameters; the other interface methods do not read it.
    */
   public final int variant;


   public ProtoAdapter(int variant){
        this.variant = variant;
   }



   @Override
   public CryptoKey parseParameters(SerializedKey serialized) throws GeneralSecurityException{
        switch(this.variant){
            case 6:{
                if (!((String)serialized.typeUrl).equals("type.googleapis.com/google.crypto.tink.AesCmacKey")) {
                    throwIllegalArgument("Wrong type URL in call to AesCmacParameters.parseParameters");
                }

                try {
                    AesCmacKeyProto proto = AesCmacKeyProto.parseFrom((ProtoBytes)serialized.value, ProtoExtensions.emptyRegistry());
                    // Only version 0 is accepted; this GeneralSecurityException is not one of the
                    // caught types, so it reaches the caller directly.
                    if (proto.getVersion() != 0) {
                        throw new GeneralSecurityException("Only version 0 keys are accepted");
                    } else {
                        // The builder starts with first and second cleared and third set to
                        // NO_PREFIX; setKeySize, the tag size and the output prefix then fill it
                        // in before buildAesCmacParameters runs.
                        WeakCacheHolder builder = new WeakCacheHolder(2, false);
                        builder.first = null;
                        builder.second = null;
                        builder.third = AesCmacVariant.NO_PREFIX;
                        builder.setKeySize(proto.getKeyValue().size());
                        int tagSize = proto.getParams().getTagSize();

                        // Tag sizes from 10 to 16 inclusive pass; 9 or 17 throws
                        // GeneralSecurityException naming the size.
                        if (tagSize < 10 || 16 < tagSize) {
                            throw new GeneralSecurityException(TextUtil.concat(tagSize, "Invalid tag size for AesCmacParameters: "));
                        } else {
                            builder.second = tagSize;
                            builder.third = AesCmacVariants.fromOutputPrefix((OutputPrefix)serialized.outputPrefixType);
                            AesCmacParams parameters = builder.buildAesCmacParameters();
                            // The key builder receives the parameters, then the key bytes wrapped
                            // in KeyMaterial, then the ID requirement from the serialized record.
                            KeysetHandle keyBuilder = new KeysetHandle(0);
                            keyBuilder.record = null;
                            keyBuilder.tag = null;
                            keyBuilder.entry = parameters;
                            byte[] keyBytes = proto.getKeyValue().toByteArray();
                            keyBuilder.record = new KeyMaterial(ByteArrays.copyOf(keyBytes), 10);
                            keyBuilder.tag = (Integer)serialized.idRequirement;
                            return keyBuilder.buildAesCmacKey();
                        }
                    }
                } catch (InvalidProtoException | IllegalArgumentException e) {
                    Validation.fail("Parsing AesCmacKey failed");
                    break;
                }
            }
            case 7:{
                // Same URL and version rules as the CMAC branch, but only proto errors are caught
                // here.
                if (!((String)serialized.typeUrl).equals("type.googleapis.com/google.crypto.tink.AesEaxKey")) {
                    throwIllegalArgument("Wrong type URL in call to AesEaxParameters.parseParameters");
                }

                try {
                    AesEaxKeyProto proto = AesEaxKeyProto.parseFrom((ProtoBytes)serialized.value, ProtoExtensions.emptyRegistry());
                    if (proto.getVersion() != 0) {
                        throw new GeneralSecurityException("Only version 0 keys are accepted");
                    } else {
                        AesEaxVariant eaxVariant = AesEaxVariant.NO_PREFIX;
                        int keySize = proto.getKeyValue().size();
                        // Accepts 16, 24 or 32 bytes; a 20-byte key fails both tests and throws
                        // InvalidAlgorithmParameterException, which as a GeneralSecurityException
                        // subclass passes the catch untouched.
                        if (keySize != 16 && keySize != 24) {
                            if (keySize != 32) {
                                throw new InvalidAlgorithmParameterException(
                                        String.format(
                                                "Invalid key size %d; only 16-byte, 24-byte and 32-byte AES keys are supported", Integer.valueOf(keySize)
                                        )
                                );
                            }
                        }

                        int ivSize = proto.getParams().getIvSize();
                        // EAX takes a 12- or 16-byte IV from the proto; the tag size is fixed at
                        // 16 below.
                        if (ivSize != 12 && ivSize != 16) {
                            throw new GeneralSecurityException(
                                    String.format("Invalid IV size in bytes %d; acceptable values have 12 or 16 bytes", Integer.valueOf(ivSize))
                            );
                        } else {
                            OutputPrefix prefix = (OutputPrefix)serialized.outputPrefixType;
                            // Maps the prefix by ordinal: 1 gives TINK, 2 and 4 give CRUNCHY, 3
                            // keeps NO_PREFIX, and any other ordinal, 0 included, throws with the
                            // prefix number rather than the ordinal.
                            int ordinal = prefix.ordinal();
                            if (ordinal != 1) {
                                if (ordinal != 2) {
                                    if (ordinal != 3) {
                                        if (ordinal != 4) {
                                            throw new GeneralSecurityException("Unable to parse OutputPrefixType: " + prefix.getNumber());
                                        }

                                        eaxVariant = AesEaxVariant.CRUNCHY;
                                    }
                                } else {
                                    eaxVariant = AesEaxVariant.CRUNCHY;
                                }
                            } else {
                                eaxVariant = AesEaxVariant.TINK;
                            }

                            // Arguments are the key size, the IV size, a fixed 16 and the variant
                            // chosen above.
                            AesEaxParams parameters = new AesEaxParams(keySize, ivSize, 16, eaxVariant);
                            KeysetHandle keyBuilder = new KeysetHandle(0);
                            keyBuilder.record = null;
                            keyBuilder.tag = null;
                            keyBuilder.entry = parameters;
                            byte[] keyBytes = proto.getKeyValue().toByteArray();
                            keyBuilder.record = new KeyMaterial(ByteArrays.copyOf(keyBytes), 10);
                            keyBuilder.tag = (Integer)serialized.idRequirement;
                            return keyBuilder.buildAesEaxKey();
                        }
                    }
                } catch (InvalidProtoException e) {
                    Validation.fail("Parsing AesEaxcKey failed");
                    break;
                }
            }
            case 8:{
                if (!((String)serialized.typeUrl).equals("type.googleapis.com/google.crypto.tink.AesGcmKey")) {
                    throwIllegalArgument("Wrong type URL in call to AesGcmParameters.parseParameters");
                }

                try {
                    AesGcmKeyProto proto = AesGcmKeyProto.parseFrom((ProtoBytes)serialized.value, ProtoExtensions.emptyRegistry());
                    if (proto.getVersion() != 0) {
                        throw new GeneralSecurityException("Only version 0 keys are accepted");
                    } else {
                        AesGcmVariant gcmVariant = AesGcmVariant.NO_PREFIX;
                        int keySize = proto.getKeyValue().size();
                        if (keySize != 16 && keySize != 24) {
                            if (keySize != 32) {
                                throw new InvalidAlgorithmParameterException(
                                        String.format(
                                                "Invalid key size %d; only 16-byte, 24-byte and 32-byte AES keys are supported", Integer.valueOf(keySize)
                                        )
                                );
                            }
                        }

                        // Same ordinal mapping as the EAX branch: 1 TINK, 2 and 4 CRUNCHY, 3
                        // NO_PREFIX, all others throw.
                        OutputPrefix prefix = (OutputPrefix)serialized.outputPrefixType;
                        int ordinal = prefix.ordinal();
                        if (ordinal != 1) {
                            if (ordinal != 2) {
                                if (ordinal != 3) {
                                    if (ordinal != 4) {
                                        throw new GeneralSecurityException("Unable to parse OutputPrefixType: " + prefix.getNumber());
                                    }

                                    gcmVariant = AesGcmVariant.CRUNCHY;
                                }
                            } else {
                                gcmVariant = AesGcmVariant.CRUNCHY;
                            }
                        } else {
                            gcmVariant = AesGcmVariant.TINK;
                        }

                        // GCM reads no IV size from the proto; 12 and 16 are passed as fixed
                        // values after the key size.
                        AesGcmParams parameters = new AesGcmParams(keySize, 12, 16, gcmVariant);
                        // This branch uses a WeakCacheHolder as the builder, with first holding
                        // the parameters, second the key material and third the ID requirement;
                        // the other branches use a KeysetHandle.
                        WeakCacheHolder keyBuilder = new WeakCacheHolder(3, false);
                        keyBuilder.second = null;
                        keyBuilder.third = null;
                        keyBuilder.first = parameters;
                        byte[] keyBytes = proto.getKeyValue().toByteArray();
                        keyBuilder.second = new KeyMaterial(ByteArrays.copyOf(keyBytes), 10);
                        keyBuilder.third = (Integer)serialized.idRequirement;
                        return keyBuilder.buildAesGcmKey();
                    }
                } catch (InvalidProtoException e) {
                    Validation.fail("Parsing AesGcmKey failed");
                    break;
                }

            }
            // Any variant other than 6, 7 or 8 lands here, so an unexpected variant is treated as
            // AES-GCM-SIV.
            default:
                if (!((String)serialized.typeUrl).equals("type.googleapis.com/google.crypto.tink.AesGcmSivKey")) {
                    throwIllegalArgument("Wrong type URL in call to AesGcmSivParameters.parseParameters");
                }

                try {
                    AesGcmSivKeyProto proto = AesGcmSivKeyProto.parseFrom((ProtoBytes)serialized.value, ProtoExtensions.emptyRegistry());
                    if (proto.getVersion() != 0) {
                        throw new GeneralSecurityException("Only version 0 keys are accepted");
                    } else {
                        AesGcmSivVariant sivVariant = AesGcmSivVariant.NO_PREFIX;
                        int keySize = proto.getKeyValue().size();
                        // GCM-SIV allows only 16- or 32-byte keys, so a 24-byte key that GCM
                        // accepts is rejected here.
                        if (keySize != 16 && keySize != 32) {
                            throw new InvalidAlgorithmParameterException(
                                    String.format("Invalid key size %d; only 16-byte and 32-byte AES keys are supported", Integer.valueOf(keySize))
                            );
                        } else {
                            OutputPrefix prefix = (OutputPrefix)serialized.outputPrefixType;
                            int ordinal = prefix.ordinal();
                            if (ordinal != 1) {
                                if (ordinal != 2) {
                                    if (ordinal != 3) {
                                        if (ordinal != 4) {
                                            throw new GeneralSecurityException("Unable to parse OutputPrefixType: " + prefix.getNumber());
                                        }

                                        sivVariant = AesGcmSivVariant.CRUNCHY;
                                    }
                                } else {
                                    sivVariant = AesGcmSivVariant.CRUNCHY;
                                }
                            } else {
                                sivVariant = AesGcmSivVariant.TINK;
                            }

                            AesGcmSivParams parameters = new AesGcmSivParams(keySize, sivVariant);
                            KeysetHandle keyBuilder = new KeysetHandle(0);
                            keyBuilder.record = null;
                            keyBuilder.tag = null;
                            keyBuilder.entry = parameters;
                            byte[] keyBytes = proto.getKeyValue().toByteArray();
                            keyBuilder.record = new KeyMaterial(ByteArrays.copyOf(keyBytes), 10);
                            keyBuilder.tag = (Integer)serialized.idRequirement;
                            return keyBuilder.buildAesGcmSivKey();
                        }
                    }
                } catch (InvalidProtoException e) {
                    Validation.fail("Parsing AesGcmSivKey failed");
                }
        }

        // Reached only when Validation.fail returns instead of throwing.
        return null;
    }


   /**
    * Every helper from here on throws, so none of them returns normally to its caller.
    */
   public static void throwAlways() {
            throw new UnexpectedException();
      }
      
      /**
       * Concatenates with no separators: prefix "n=", value 3 and parts "a", "b", "c" give
       * "n=3abc".
       */
      public static void throwFormatted(int value, Object first, Object second, Object third, String prefix) {
            throw new IllegalArgumentException(
                new StringBuilder(prefix)
                    .append(value).append(first).append(second).append(third).toString()
            );
        }
   
   /**
    * The int is appended as a character, so 65 gives the prefix followed by "A", not "65".
    */
   public static void throwWithChar(int value, String prefix) {
            throw new IllegalArgumentException(
                new StringBuilder(prefix)
                    .append((char)value).toString()
            );
        }
   
   
   
   /**
    * Appends the value to the caller's own builder, which stays changed after the method throws.
    */
   public static void throwAppended(int value, StringBuilder builder) {
            builder.append(value);
            String message = builder.toString();
            throw new IllegalArgumentException(message.toString());
        }
   
   public static void throwIOWithLong(long value, String prefix) throws IOException {
            throw new IOException(
                new StringBuilder(prefix).append(value).toString()
            );
        }

   
   
   
   /**
    * Any nonzero boundIsAllowed counts as true, so 1 and -1 both mark the bound as allowed.
    */
   public static void throwTooSmall(Number value, Number bound, int boundIsAllowed) {
            throw new NumberIsTooSmallException(value, bound, boundIsAllowed != 0);
        }

   
   
   
   public static void throwOutOfRange(Number value, Number lower, Number upper) {
            throw new OutOfRangeException(value, lower, upper);
        }
   
   
   public static void throwStateFromObject(Object message) {
            throw new IllegalStateException(message.toString());
        }
   
   
   public static void throwStateWithMessage(Object value, String prefix) {
              String message = new StringBuilder(prefix).append(value).toString().toString();
              throw new IllegalStateException(message);
          }
   
   
   /**
    * The number goes in before the value: prefix "id ", number 7 and value "x" give "id 7x".
    */
   public static void throwRecordFormat(Object value, String prefix, int number) {
            throw new RecordFormatException(
                new StringBuilder(prefix).append(number).append(value).toString()
            );
        }
   
   
   public static void throwIndexOutOfBounds(String message) {
      throw new IndexOutOfBoundsException(message);
  }


  public static void throwFormattedMessage(String prefix, Object first, Object second, Object third, Object fourth, Object fifth) {
            String message = new StringBuilder(prefix)
                    .append(first).append(second).append(third).append(fourth).append(fifth).toString();
            throw new IllegalArgumentException(message.toString());
        }
   
   /**
    * IOException is checked, so it is passed through rethrowUnchecked to leave a method that
    * declares no checked exception; callers still receive the IOException itself.
    */
   public static void throwIOWithCause(String message, Throwable cause) {
            try {
               throw new IOException(message, cause);
            } catch (Throwable error) {
               throw rethrowUnchecked(error);
            }
        }
   
   /**
    * MathArithmeticException builds its message from the localizable pattern and the arguments.
    */
   public static void throwArithmetic(Localizable pattern, Object[] args) {
            throw new MathArithmeticException(pattern, args);
        }
   
   
   
   public static void throwConcurrentModification() {
            throw new ConcurrentModificationException();
        }
   
   public static void throwAssertion(Object detail) {
            throw new AssertionError(detail);
        }

   public static void throwUnsupported(String message) {
            throw new UnsupportedOperationException(message);
        }

   /**
    * Raises EOFException the same undeclared way, so a caller cannot name it in a catch unless its
    * own try block could otherwise throw IOException.
    */
   public static void throwEof() {
            try {
               throw new EOFException();
            } catch (Throwable error) {
               throw rethrowUnchecked(error);
            }
        }

   /**
    * Calls toString on the argument, so a null message fails with NullPointerException instead.
    */
   public static void throwIllegalArgumentObject(Object message) {
            throw new IllegalArgumentException(message.toString());
        }

   public static void throwIllegalArgument(String message) {
            throw new IllegalArgumentException(message);
        }

   public static void throwIllegalState(String message) {
            throw new IllegalStateException(message);
        }
   
   @Override
   public Object createFromParameters(CryptoKey key) {
      // the cast rejects keys of any other type
      AesCmacKeyImpl cmacKey = (AesCmacKeyImpl)key;
      PrimitiveWrapper primitive = new PrimitiveWrapper();
      if (HashCombiner.isAllowed(1)) {
         return primitive;
      }

      Validation.fail("Can not use AES-CMAC in FIPS-mode.");
      return null;
   }

   @Override
   public int align(int totalSize, LayoutDirection direction) {
      return Arrangement.e(totalSize, direction);
   }

   /**
    * Reads stop at the smaller of offset + length and buffer.length: a 10-byte buffer with offset
    * 4 and length 20 yields 6 bytes, and no bounds exception is thrown here.
    */
   @Override
   public InputStream construct(byte[] buffer, int offset, int length) {
      return new ByteArrayInputStream(buffer, offset, length);
   }

   @Override
   public long getMillis() {
      return AutoCloser.a();
   }

   @Override
   public boolean test(long first, long second) {
      return BloomFilter.p(first, second);
   }

   // Throws any throwable, including checked ones, without declaring it.
   private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
      // The cast to T is unchecked and erased, so the original throwable is thrown as it is; the
      // RuntimeException return type only lets callers write throw rethrowUnchecked(e).
      throw (T) thrown;
   }
}
