/*
 * Keeps one class-wide RsaEncryptor and uses it in encryptPayload to seal data for registration.
 * loadConfig reads that key from an app asset on first use and parseConfig builds it.
 * encryptPayload encrypts the data with a session key through the nested Code class, wraps that
 * key together with the first 32 sealed bytes under a key derived by HMAC-SHA256 from
 * ZoomInitializer.licenseKey, and RSA-encrypts the result. String constants such as the asset name
 * and the error text come from decryptString. The static counters rotor and cursor are shared by
 * every method here and rewritten modulo 128 as calls proceed.
 */
package com.jalvolia.zoom.sdk;

import android.content.Context;

import com.jalvolia.zoom.sdk.libs.ByteCipher2;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class RegistrationStep implements ZoomEncryptStrings {
   // Counters that drive the opaque branch predicates.
   public static int rotor;
   /**
    * This is the source of the per-character deltas in decryptString. The static block sets it to
    * an empty array, and shortTable is read only while this is null.
    */
   public static byte[] byteTable;
   /**
    * keyA is added to the base argument to form the first character of each decryptString result,
    * and keyB is added to the index argument to find table entries.
    */
   public static int keyA = 1179978322;
   public static int keyB = 1382593983;
   public static int offset;
   public static short[] shortTable;
   public static int cursor;
   /**
    * Holds the loaded key and stays null until parseConfig succeeds. Both loadConfig and
    * encryptPayload check it before doing anything else.
    */
   public static RsaEncryptor config;

   static {
      cursor = 1;
      byteTable = new byte[]{};
      offset = 103;
      config = null;
      int counter = rotor + 35;
      cursor = counter % 128;
      int parity = counter % 2;
   }

   public static synchronized void parseConfig(String text) {
      // Every occurrence of both decoded substrings is removed before the text reaches
      // RsaEncryptor.
      String stripped = text.replace(decryptString((byte) 0, -1382593969, (short) -50, -1179978277, -104).intern(), "")
            .replace(decryptString((byte) 0, -1382593942, (short) -10, -1179978277, -104).intern(), "");
      try {
         // If the constructor throws, config keeps its previous value and the counters below are
         // not updated.
         config = new RsaEncryptor(stripped);
      } catch (Exception e) {
         e.printStackTrace();
         return;
      }
      int counter = cursor + 61;
      rotor = counter % 128;
      int parity = counter % 2;
   }

   public static byte[] concat(byte[]... parts) {
      // Sizes the output from all parts first so the copy loop writes into a fixed array. Every
      // part must be non-null.
      int total = 0;
      for (byte[] part : parts) {
         total += part.length;
      }
      byte[] result = new byte[total];
      int count = parts.length;
      int counter = rotor + 103;
      cursor = counter % 128;
      if (counter % 2 == 0) {}
      int index = 0;
      int position = 0;
      while ((index < count ? 86 : 95) != 95) {
         int next = cursor + 69;
         rotor = next % 128;
         if (next % 2 != 0) {
            byte[] part = parts[index];
            System.arraycopy(part, 0, result, position, part.length);
            position >>= part.length;
            index += 74;
            continue;
         }
         byte[] part = parts[index];
         System.arraycopy(part, 0, result, position, part.length);
         position += part.length;
         index++;
      }
      return result;
   }

   public static synchronized boolean isLoaded() {
      int counter = rotor + 125;
      cursor = counter % 128;
      int parity = counter % 2;
      if ((config != null ? 1 : 0) != 1) {
         int next = cursor + 109;
         rotor = next % 128;
         if ((next % 2 != 0 ? 0 : 1) != 1) {
            try {
               int length = ((Object[]) null).length;
               return false;
            } catch (Throwable e) {
               throw e;
            }
         }
         return false;
      }
      int next = rotor + 13;
      cursor = next % 128;
      int nextParity = next % 2;
      return true;
   }

   /**
    * Returns at once when config is already set or the asset cannot be opened. A missing asset
    * therefore leaves config null without any error being raised.
    */
   public static synchronized void loadConfig(Context context) {
      int counter = rotor + 107;
      cursor = counter % 128;
      int parity = counter % 2;
      if (config != null) {
         return;
      }
      InputStream stream;
      try {
         stream = context.getAssets().open(decryptString((byte) 0, -1382593983, (short) 106, -1179978232, -104).intern());
      } catch (IOException e) {
         return;
      }
      InputStreamReader reader = new InputStreamReader(stream);
      // Holds the exception that stopped reading. The labeled block lets a failure while setting
      // up the readers jump straight to the shared cleanup below.
      Throwable failure;
      reading: {
         StringBuilder builder;
         Reader bufferedReader;
         try {
            builder = new StringBuilder();
            bufferedReader = new BufferedReader(reader);
         } catch (Exception e) {
            failure = e;
            break reading;
         }
         while (true) {
            int read;
            try {
               // Reads one char at a time. At end of stream the whole text goes to parseConfig and
               // the method returns from inside the loop.
               read = bufferedReader.read();
               if ((read != -1 ? 73 : 93) == 93) {
                  parseConfig(builder.toString());
                  return;
               }
            } catch (Exception e) {
               failure = e;
               break;
            }
            int next = cursor + 51;
            rotor = next % 128;
            int nextParity = next % 2;
            try {
               char c = (char) read;
               if ((nextParity != 0 ? 1 : 0) != 1) {
                  builder.append(c);
                  continue;
               }
               builder.append(c);
            } catch (Exception e) {
               failure = e;
               break;
            }
            try {
               try {
                  int length = ((Object[]) null).length;
               } catch (Exception e) {
                  failure = e;
                  break;
               }
            } catch (Throwable e) {
               throw e;
            }
         }
      }
      // Reached only after a setup, read or append failure. It prints the failure, then closes the
      // stream and the reader, printing any close failure rather than throwing it.
      failure.printStackTrace();
      if (stream != null) {
         try {
            stream.close();
         } catch (IOException e) {
            e.printStackTrace();
         }
      }
      try {
         reader.close();
         return;
      } catch (IOException e) {
         e.printStackTrace();
         return;
      }
   }

   // Decodes an obfuscated string from the lookup table.
   public static String decryptString(byte mask, int index, short shift, int base, int lengthOffset) {
      // The result is built by accumulation. The first char is base + keyA, and each later char is
      // the previous one plus the table entry at pos, adjusted by shift and xored with mask, with
      // pos moving down one entry per char.
      StringBuilder builder = new StringBuilder();
      // Every call in this class passes lengthOffset -104, so with offset 103 the length starts at
      // -1. That value selects reading the real length from the table.
      int length = lengthOffset + offset;
      int extra = 0;
      int position = 1;
      int fromTable;
      if (length == -1) {
         int counter = cursor + 43;
         rotor = counter % 128;
         if (counter % 2 != 0) {}
         fromTable = 1;
      } else {
         fromTable = 0;
      }
      if ((fromTable != 0 ? 1 : 0) != 0) {
         byte[] table = byteTable;
         if (table != null) {
            int counter = rotor + 15;
            cursor = counter % 128;
            length = (byte) (counter % 2 == 0 ? table[index - keyB] >>> offset : table[keyB + index] + offset);
         } else {
            length = (short) (shortTable[keyB + index] + offset);
         }
      }
      // A length of zero or below skips the loop and yields an empty string.
      if ((length > 0 ? 92 : 73) != 73) {
         int counter = rotor + 77;
         cursor = counter % 128;
         int start;
         if (counter % 2 == 0) {
            start = index << length >>> 3 << keyB;
            if (fromTable != 0) {
               extra = 1;
            }
         } else {
            start = index + length - 2 + keyB;
            if (fromTable != 0) {
               extra = 1;
            }
         }
         int pos = start + extra;
         char c = (char) (base + keyA);
         builder.append(c);
         for (; position < length; position++) {
            int next;
            if (byteTable != null) {
               int step = rotor + 3;
               cursor = step % 128;
               int stepParity = step % 2;
               byte[] table = byteTable;
               next = pos - 1;
               c += (byte) (table[pos] + shift) ^ mask;
               int after = rotor + 101;
               cursor = after % 128;
               int afterParity = after % 2;
            } else {
               short[] table = shortTable;
               next = pos - 1;
               c += (short) (table[pos] + shift) ^ mask;
            }
            pos = next;
            builder.append(c);
         }
      }
      String result = builder.toString();
      int counter = cursor + 119;
      rotor = counter % 128;
      int parity = counter % 2;
      return result;
   }

   /**
    * Returns null instead of throwing on any failure, after handing the exception to
    * ErrorReporter.
    */
   public static synchronized byte[] encryptPayload(byte[] data) {
      int counter = rotor + 49;
      cursor = counter % 128;
      int parity = counter % 2;
      byte[] result;
      try {
         // Without a loaded config the ZoomException is caught below, reported, and null is
         // returned, so loadConfig must have succeeded first.
         if (config == null) {
            throw new ZoomException(decryptString((byte) 0, -1382593918, (short) 122, -1179978253, -104).intern());
         }
         byte[] sessionKey = AesCipher.loadKeyBytes();
         // Code.encrypt puts the IV in front of its output, so the 32-byte prefix split off below
         // starts with the IV bytes.
         byte[] sealed = new Code(sessionKey).encrypt(data);
         decryptString((byte) 0, -1382593896, (short) 57, -1179978273, -104).intern();
         byte[] header = {3};
         // wrapKey is the 32-byte HMAC-SHA256 of the license key, keyed by the decoded constant,
         // so it changes whenever ZoomInitializer.licenseKey changes.
         byte[] wrapKey = CryptoUtils2.hmacSha256Of(decryptString((byte) 0, -1382593896, (short) 57, -1179978273, -104).intern().getBytes(), ZoomInitializer.licenseKey);
         // The session key and the first 32 sealed bytes are wrapped together. Only the remainder
         // of sealed is sent without wrapping.
         byte[] keyMaterial = concat(sessionKey, Arrays.copyOfRange(sealed, 0, 32));
         byte[] wrapped = new AesCipher(wrapKey).encrypt(keyMaterial);
         // The output layout is one header byte 3, then the RSA-encrypted wrapped key material,
         // then sealed from byte 32 onward.
         result = concat(header, config.encrypt(wrapped), Arrays.copyOfRange(sealed, 32, sealed.length));
      } catch (Exception e) {
         ErrorReporter.reportError(e);
         return null;
      }
      int next = rotor + 113;
      cursor = next % 128;
      if ((next % 2 == 0 ? 14 : 53) != 53) {
         try {
            int zero = 25 / 0;
            return result;
         } catch (Throwable e) {
            throw e;
         }
      }
      return result;
   }

   /**
    * Encrypts with the key given at construction and a fresh IV from CryptoUtils.generateKey on
    * each call. The cipher and key algorithm names come from decode.
    */
   public static final class Code extends CryptoUtils {
      public static int cursor = 1;
      public static int seed;
      public SecretKeySpec key;
      public static char xorKeyA = '\ub03a';
      public static char xorKeyB = '\u6c1d';
      public static char xorKeyC = '\u8a23';
      public static char xorKeyD = '\ue2af';

      public Code(byte[] keyBytes) {
         key = new SecretKeySpec(keyBytes, decode("").intern());
      }

      public final byte[] encrypt(byte[] data) throws Exception {
         byte[] iv = CryptoUtils.generateKey(128);
         IvParameterSpec spec = new IvParameterSpec(iv);
         Cipher instance = Cipher.getInstance(decode("")
               .intern());
         // Mode 1 is Cipher.ENCRYPT_MODE.
         instance.init(1, key, spec);
         byte[] encrypted = CryptoUtils.runCipherSafe(instance, data);
         // The output is the IV followed by the ciphertext, so a reader splits it at the IV length
         // to recover both.
         byte[] output = new byte[encrypted.length + iv.length];
         System.arraycopy(iv, 0, output, 0, iv.length);
         System.arraycopy(encrypted, 0, output, iv.length, encrypted.length);
         int counter = seed + 53;
         cursor = counter % 128;
         int parity = counter % 2;
         return output;
      }

      // Decodes an obfuscated string two chars at a time; the first decoded char holds the length.
      public static String decode(String text) {
         Object value = text;
         if (text != null) {
            int counter = seed + 33;
            cursor = counter % 128;
            int parity = counter % 2;
            value = text.toCharArray();
         }
         char[] chars = (char[]) value;
         char[] decoded = new char[chars.length];
         char[] block = new char[2];
         int counter = cursor + 19;
         seed = counter % 128;
         if (counter % 2 != 0) {}
         // Chars are decoded in pairs, so the input length must be even, because an odd length
         // reads one past the end.
         for (int i = 0; (i < chars.length ? 77 : 71) == 77; i += 2) {
            int step = cursor + 123;
            seed = step % 128;
            int stepParity = step % 2;
            block[0] = chars[i];
            int second = i + 1;
            block[1] = chars[second];
            // Each pair is decoded in place in block using the four fixed char keys, then copied
            // into the same positions of decoded.
            ByteCipher2.decryptPair(block, xorKeyD, xorKeyA, xorKeyB, xorKeyC);
            decoded[i] = block[0];
            decoded[second] = block[1];
         }
         // The first decoded char is the string length, so the text is decoded[1..length]. That
         // length must not exceed chars.length - 1.
         char length = decoded[0];
         return new String(decoded, 1, length);
      }
   }
}
