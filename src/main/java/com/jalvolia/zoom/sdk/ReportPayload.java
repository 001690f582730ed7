/*
 * Holds one report as six string-valued fields, and converts it to and from JSON bytes with Gson.
 * fromJson and toJsonBytes both use a charset whose name is produced by decodeString with the same
 * arguments, so bytes written by one can be read by the other. Both builders disable HTML
 * escaping.
 */
package com.jalvolia.zoom.sdk;

import com.google.gson.JsonNull;
import com.google.gson.GsonBuilder;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.internal.Primitives;

import java.util.ArrayList;

public class ReportPayload implements ZoomEncryptStrings {

  public static int flowCounter;
  public static int decodeKey = 96;
  public static int flowState = 1;

  /**
   * Each JSON key equals its field name, so renaming a Java field does not change the wire format.
   */
  @SerializedName(value = "json")
  public final String json;
  @SerializedName(value = "tags")
  public final ArrayList<String> tags;
  @SerializedName(value = "enrollmentSessionId")
  public final String enrollmentSessionId;
  @SerializedName(value = "errorMessage")
  public final String errorMessage;
  @SerializedName(value = "diagnosticSessionId")
  public final String diagnosticSessionId;
  @SerializedName(value = "diagnosticId")
  public final String diagnosticId;

  /**
   * Stores the arguments as given; the tags list is shared with the caller, not copied.
   */
  public ReportPayload(String json, ArrayList<String> tags, String enrollmentSessionId, String errorMessage, String diagnosticSessionId, String diagnosticId) {
    this.json = json;
    this.tags = tags;
    this.enrollmentSessionId = enrollmentSessionId;
    this.errorMessage = errorMessage;
    this.diagnosticSessionId = diagnosticSessionId;
    this.diagnosticId = diagnosticId;
  }

  /**
   * Keys missing from the input leave the matching fields null.
   */
  public static ReportPayload fromJson(byte[] bArr) throws Exception {
    Object parsed = new GsonBuilder().disableHtmlEscaping().create()
        .fromJson(new String(bArr, 0, bArr.length, decodeString(164, 5, 3, "", true).intern()),
        ReportPayload.class);
    // Primitives.wrap returns a non-primitive class unchanged, so this is a plain checked cast to
    // ReportPayload.
    ReportPayload payload = (ReportPayload) Primitives.wrap(ReportPayload.class).cast(parsed);
    int step = flowCounter + 109;
    flowState = step % 128;
    int parity = step % 2;
    return payload;
  }

  public final byte[] toJsonBytes() throws Exception {
    Gson build = new GsonBuilder().disableHtmlEscaping().create();
    String str;
    if (0 != 1) {
      str = build.toJson(this, ReportPayload.class);
      int i = flowState + 35;
      flowCounter = i % 128;
      if (i % 2 != 0) {}
    } else {
      int i = flowCounter + 99;
      flowState = i % 128;
      if (i % 2 == 0) {
        str = build.toJson(JsonNull.INSTANCE);
        try {
          int length = ((Object[]) null).length;
        } catch (Throwable th) {
          throw th;
        }
      } else {
        str = build.toJson(JsonNull.INSTANCE);
      }
    }
    return str.getBytes(decodeString(164, 5, 3, "", true).intern());
  }

  // Decodes an obfuscated string: shifts each char, optionally rotates and reverses the result.
  public static String decodeString(int offset, int length, int rotation, String encoded, boolean reverse) {
    // Each char becomes the encoded char plus offset minus decodeKey; for example, offset 164 with
    // decodeKey 96 adds 68 to every char.
    char[] encodedChars = null;
    if (encoded != null) {
      encodedChars = encoded.toCharArray();
      int step = flowState + 73;
      flowCounter = step % 128;
      int parity = step % 2;
    }
    char[] decodeCharArray = new char[length];
    int start = 0;
    for (int i = 0; i < length; i++) {
      decodeCharArray[i] = (char) (encodedChars[i] + offset);
      decodeCharArray[i] -= decodeKey;
    }
    // A positive rotation rotates the chars left; for example, length 5 with rotation 3 turns
    // abcde into deabc, since tail is 2. Zero or a negative rotation skips this step.
    if ((rotation > 0 ? 0 : 1) == 0) {
      int step = flowState + 71;
      flowCounter = step % 128;
      int parity = step % 2;
      char[] decodeCharArray2 = new char[length];
      System.arraycopy(decodeCharArray, 0, decodeCharArray2, 0, length);
      int tail = length - rotation;
      System.arraycopy(decodeCharArray2, 0, decodeCharArray, tail, rotation);
      System.arraycopy(decodeCharArray2, rotation, decodeCharArray, 0, tail);
      int nextStep = flowState + 107;
      flowCounter = nextStep % 128;
      if (nextStep % 2 != 0) {}
    }
    char[] decodeCharArray3;
    // Reversal copies position length-1-i into position i, so deabc becomes cbaed.
    if (reverse) {
      int step = flowCounter + 63;
      flowState = step % 128;
      if (step % 2 == 0) {
        decodeCharArray3 = new char[length];
        start = 1;
      } else {
        decodeCharArray3 = new char[length];
      }
      while (start < length) {
        decodeCharArray3[start] = decodeCharArray[length - start - 1];
        start++;
        int loopStep = flowState + 113;
        flowCounter = loopStep % 128;
        int loopParity = loopStep % 2;
      }
    } else {
      decodeCharArray3 = decodeCharArray;
    }
    return new String(decodeCharArray3);
  }
}
