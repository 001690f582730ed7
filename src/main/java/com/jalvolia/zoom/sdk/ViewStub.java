/*
 * Provides a CameraPreview that cannot be built and does nothing: the constructor throws,
 * isEnabled returns false, getView returns null and start, stop and onFaceDetected are empty.
 * decodeString builds the exception text from a table of character steps.
 */
package com.jalvolia.zoom.sdk;

import android.view.View;

public final class ViewStub extends CameraPreview {
    public static short[] shortTable;
    public static int keyA = 1293743374;
    public static byte[] byteTable = {};
    public static int keyB = 99017714;
    public static int tableOffset = 42;

    public ViewStub() {
        // Construction fails with an exception either way, so no ViewStub instance is ever made.
        throw new RuntimeException(decodeString((short) -117, (byte) 0, -99017714, -29, -1293743296).intern());
    }

    public static boolean isEnabled() {
        return false;
    }

    @Override
    public final View getView() {
        return null;
    }

    /**
     * Reads byteTable when it is non-null, otherwise shortTable. The first char is firstChar plus
     * keyA, and each later char adds (table entry plus delta) XOR mask to the previous one while
     * walking the table backwards. count is length plus tableOffset, so length -41 gives count 1,
     * one char and no table reads, while a count of zero or less returns an empty string.
     */
    public static String decodeString(short delta, byte mask, int index, int length, int firstChar) {
        StringBuilder builder = new StringBuilder();
        int count = length + tableOffset;
        boolean lengthInTable = count == -1;
        // A length of -1 means the real length is read from the table
        if (lengthInTable) {
            if (byteTable != null) {
                count = (byte) (byteTable[keyB + index] + tableOffset);
            } else {
                count = (short) (shortTable[keyB + index] + tableOffset);
            }
        }
        if (count > 0) {
            int position = index + count - 2 + keyB + (lengthInTable ? 1 : 0);
            char current = (char) (firstChar + keyA);
            builder.append(current);
            for (int i = 1; i < count; i++) {
                short step;
                if (byteTable == null) {
                    step = (short) (shortTable[position] + delta);
                } else {
                    step = (byte) (byteTable[position] + delta);
                }
                position--;
                current += step ^ mask;
                builder.append(current);
            }
        }
        return builder.toString();
    }

    @Override
    public final void start() {
    }

    @Override
    public final void stop() {
    }

    @Override
    public final void onFaceDetected() {
    }
}
