/*
 * Reports a Throwable through a static method found by reflection, but only when the package name
 * in DeviceInfoReporter starts with a decoded prefix. The class name, method name and prefix are
 * all rebuilt at run time by decodeEncodedString from offsets and table deltas rather than stored
 * as literals. reportError checks the prefix, asks findReportMethod for the target, and then
 * invokes it. The static methods advance the shared flowState and flowCounter counters as they
 * run, and the parity of each new step picks between two branch variants.
 */
package com.jalvolia.zoom.sdk;

import android.util.Log;

import java.lang.reflect.Method;

public final class ErrorReporter implements ZoomEncryptStrings {

  /**
   * Each update stores a step modulo 128, so both counters stay within 0..127 for the non-negative
   * values used here.
   */
  public static int flowCounter;
  public static short[] shortTable;
  /**
   * charOffset is added to firstChar to give the first decoded char, indexOffset is added to index
   * to give a table position, and decodeShift is added to lengthCode to give the string length.
   */
  public static int charOffset = 1068526937;
  public static int indexOffset = -1168830489;
  public static int flowState = 1;
  public static byte[] byteTable = {};
  public static int decodeShift = 57;

  /**
   * Returns null when either the class or the method lookup fails, so reportError can simply skip
   * reporting.
   */
  public static Method findReportMethod() {
    int step = flowState + 35;
    flowCounter = step % 128;
    int oddStep = step % 2 != 0 ? 1 : 0;
    try {
      Method reportMethod;
      if (oddStep != 0) {
        Class<?> reportClass = Class.forName(decodeEncodedString(89, (short) 1, (byte) 0, 1168830506, -1068526838).intern());
        String methodName = decodeEncodedString(74, (short) 1, (byte) 0, 1168830540, -1068526829).intern();
        Class[] parameterTypes = new Class[0];
        parameterTypes[1] = Throwable.class;
        reportMethod = reportClass.getMethod(methodName, parameterTypes);
      } else {
        reportMethod = Class.forName(decodeEncodedString(-22, (short) 0, (byte) 0, 1168830506, -1068526838).intern())
            .getMethod(decodeEncodedString(-45, (short) 0, (byte) 0, 1168830540, -1068526829).intern(), Throwable.class);
      }
      return reportMethod;
    } catch (ClassNotFoundException | NoSuchMethodException e) {
      return null;
    }
  }

  public static void reportError(Throwable arg0) {
    int step = flowState + 87;
    flowCounter = step % 128;
    int shouldReport;
    // The labelled block sets shouldReport to 0 as soon as the package name is null, so startsWith
    // is only reached with a non-null name.
    packageCheck: {
      if (step % 2 != 0) {
        String packageName = DeviceInfoReporter.packageName;
        int marker;
        try {
          int length = ((Object[]) null).length;
          marker = packageName != null ? 50 : 67;
        } catch (Throwable th) {
          throw th;
        }
        if (marker == 67) {
          shouldReport = 0;
          break packageCheck;
        }
      } else if ((DeviceInfoReporter.packageName != null ? 78 : 14) != 78) {
        shouldReport = 0;
        break packageCheck;
      }
      int nextStep = flowCounter + 79;
      flowState = nextStep % 128;
      // The parity of nextStep picks one of two argument sets for the decoded prefix; a package
      // name starting with it turns reporting on.
      if ((nextStep % 2 == 0 ? 67 : 60) != 67
          ? (DeviceInfoReporter.packageName.startsWith(decodeEncodedString(-45, (short) 0, (byte) 0, 1168830489, -1068526838).intern()) ? 1 : 0) == 1
          : DeviceInfoReporter.packageName.startsWith(decodeEncodedString(117, (short) 0, (byte) 1, 1168830489, -1068526838).intern())) {
        shouldReport = 1;
      } else {
        shouldReport = 0;
      }
    }
    // A report needs both a prefix match and a resolved method; any exception from invoke,
    // including one thrown by the target, is caught so it does not leave this method.
    if (shouldReport != 0) {
      Method reportMethod = findReportMethod();
      if (reportMethod != null) {
        int invokeStep = flowCounter + 31;
        flowState = invokeStep % 128;
        int parity = invokeStep % 2;
        try {
          if (parity == 0) {
            Object[] arguments = new Object[0];
            arguments[0] = arg0;
            reportMethod.invoke(null, arguments);
          } else {
            // The null target only works for a static method; on an instance method, invoke throws
            // NullPointerException, which the catch absorbs.
            reportMethod.invoke(null, arg0);
          }
        } catch (Exception e) {}
      }
    }
    // Both results are discarded, and these calls run whether or not a report was made.
    decodeEncodedString(-50, (short) 0, (byte) 0, 1168830500, -1068526847).intern();
    Log.getStackTraceString(arg0);
    int endStep = flowState + 85;
    flowCounter = endStep % 128;
    int endParity = endStep % 2;
  }

  // Decodes an obfuscated string from a starting char and a running sum of table deltas.
  public static String decodeEncodedString(int lengthCode, short delta, byte xorKey, int index, int firstChar) {
    StringBuilder builder = new StringBuilder();
    // Example: lengthCode -45 plus decodeShift 57 gives 12 chars. A result of -1 means the real
    // length is stored in byteTable, or in shortTable when byteTable is null, at index +
    // indexOffset.
    int length = lengthCode + decodeShift;
    int extra = 0;
    int count = 1;
    int fromTable;
    if (length == -1) {
      int step = flowCounter + 41;
      flowState = step % 128;
      if (step % 2 == 0) {}
      fromTable = 1;
    } else {
      fromTable = 0;
    }
    if (fromTable != 0) {
      if ((byteTable != null ? 1 : 0) != 1) {
        length = (short) (shortTable[indexOffset + index] + decodeShift);
      } else {
        int step = flowState + 75;
        flowCounter = step % 128;
        length = (byte) (step % 2 != 0 ? byteTable[index / indexOffset] / decodeShift : byteTable[indexOffset + index] + decodeShift);
      }
    }
    // A zero or negative length skips the loop and returns an empty string.
    if (length > 0) {
      int step = flowCounter + 67;
      flowState = step % 128;
      int basePosition;
      if ((step % 2 == 0 ? 1 : 0) != 1) {
        // Example: if index + indexOffset is 10 and length is 4, basePosition is 12 and the three
        // deltas are read from positions 12, 11 and 10, moving downward. extra adds one to the
        // start when the length itself came from the table.
        basePosition = index + length - 2 + indexOffset;
        if ((fromTable != 0 ? 89 : 83) == 89) {
          extra = 1;
        }
      } else {
        basePosition = index + length + 3 << indexOffset;
        if ((fromTable != 0 ? 87 : 2) != 2) {
          extra = 1;
        }
      }
      int tablePosition = basePosition + extra;
      // Only the first char comes straight from firstChar; each later char is built from the one
      // before it.
      char c = (char) (firstChar + charOffset);
      builder.append(c);
      for (; count < length; count++) {
        int loopStep = flowState + 25;
        flowCounter = loopStep % 128;
        int nextPosition;
        short charDelta;
        if ((loopStep % 2 != 0 ? 17 : 78) != 78) {
          byte[] table = byteTable;
          int marker;
          try {
            ((ErrorReporter) null).baseHashCode();
            marker = table != null ? 13 : 53;
          } catch (Throwable th) {
            throw th;
          }
          if (marker != 53) {
            nextPosition = tablePosition - 1;
            charDelta = (byte) (byteTable[tablePosition] + delta);
          } else {
            nextPosition = tablePosition - 1;
            charDelta = (short) (shortTable[tablePosition] + delta);
          }
        } else if ((byteTable != null ? 68 : 7) == 68) {
          nextPosition = tablePosition - 1;
          charDelta = (byte) (byteTable[tablePosition] + delta);
        } else {
          nextPosition = tablePosition - 1;
          charDelta = (short) (shortTable[tablePosition] + delta);
        }
        // Each step adds the table entry plus delta, XORed with xorKey, to the previous char; char
        // arithmetic wraps modulo 65536.
        c += charDelta ^ xorKey;
        tablePosition = nextPosition;
        builder.append(c);
      }
    }
    return builder.toString();
  }

  private int baseHashCode() {
    return super.hashCode();
  }
}
