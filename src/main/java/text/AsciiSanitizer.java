package text;

import androidx.annotation.NonNull;

import okio.Buffer;

public class AsciiSanitizer {

  /**
   * Replaces every code point outside the printable ASCII range with '?'.
   */
  @NonNull
  public static String sanitize(String originalString) {
    // Null throws NullPointerException here; an empty or all-printable (32..126) string comes back
    // as the same instance.
    int len = originalString.length();
    String tempString = originalString;

    loop:
    for (int i = 0; i < len; ) {
      int codePoint = tempString.codePointAt(i);
      // Something to sanitize has been found
      if (codePoint <= 31 || codePoint >= 127) {
        Buffer builder = new Buffer();
        // Append start of string to char buffer
        builder.writeUtf8(tempString, 0, i);

        while (i < len) {
          codePoint = tempString.codePointAt(i);
          builder.writeUtf8CodePoint(codePoint > 31 && codePoint < 127 ? codePoint : '?');
          // A surrogate pair advances i by two, so it becomes a single '?'.
          i += Character.charCount(codePoint);
        }

        tempString = builder.readUtf8();
        break loop;
      }
      i += Character.charCount(codePoint);
    }

    return tempString;
  }
}
