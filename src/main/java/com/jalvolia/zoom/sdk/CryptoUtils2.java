/*
 * Static helpers for SHA-256 digests and HMAC-SHA256 tags over one or more byte arrays, with UTF-8
 * string variants and uppercase hexadecimal output. The string methods encode their input as UTF-8
 * and pass the bytes to sha256 or hmacHex's hmacSha256. Those two first join their varargs through
 * concat, and the hex variants hand the resulting bytes to toHex.
 */
package com.jalvolia.zoom.sdk;

public final class CryptoUtils2 {

  public static final char[] HEX = "0123456789ABCDEF".toCharArray();

  /** SHA-256(concat(parts)). */
  public static byte[] sha256(byte[]... parts) throws Exception {
    java.security.MessageDigest d = java.security.MessageDigest.getInstance("SHA-256");
    return d.digest(concat(parts));
  }

  public static String sha256Hex(String text) throws Exception {
    byte[] d = sha256(text.getBytes("UTF-8"));
    return toHex(d);
  }

  public static String hmacHex(byte[] key, String text) throws Exception {
    byte[] mac = hmacSha256(key, text.getBytes("UTF-8"));
    return toHex(mac);
  }

  /** HMAC-SHA256(key, text) as bytes. */
  public static byte[] hmacSha256Of(byte[] key, String text) throws Exception {
    return hmacSha256(key, text.getBytes("UTF-8"));
  }

  public static byte[] sha256Bytes(String text) throws Exception {
    java.security.MessageDigest d = java.security.MessageDigest.getInstance("SHA-256");
    return d.digest(concat(text.getBytes("UTF-8")));
  }

  public static byte[] hmacSha256(byte[] key, byte[]... parts) throws Exception {
    javax.crypto.spec.SecretKeySpec keySpec = new javax.crypto.spec.SecretKeySpec(key, "HmacSHA256");
    javax.crypto.Mac mac = javax.crypto.Mac.getInstance("HmacSHA256");
    mac.init(keySpec);
    return mac.doFinal(concat(parts));
  }

  /**
   * Sizes the output in a first pass, then copies each part in order at a running offset. With no
   * parts it returns an empty array, and a null part fails on its length.
   */
  public static byte[] concat(byte[]... parts) {
    int n = 0;
    for (byte[] p : parts) n += p.length;
    byte[] out = new byte[n];
    int off = 0;
    for (byte[] p : parts) {
      System.arraycopy(p, 0, out, off, p.length);
      off += p.length;
    }
    return out;
  }

  public static String toHex(byte[] bytes) {
    char[] chars = new char[bytes.length * 2];
    for (int i = 0; i < bytes.length; i++) {
      // Masking to 0..255 stops a negative byte from giving a negative table index. For example,
      // byte -1 becomes 255, which gives high nibble F and low nibble F, so "FF".
      int v = bytes[i] & 0xFF;
      chars[i * 2]     = HEX[v >>> 4];
      chars[i * 2 + 1] = HEX[v & 0x0F];
    }
    return new String(chars);
  }
}
