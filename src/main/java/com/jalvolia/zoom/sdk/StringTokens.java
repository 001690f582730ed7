/*
 * Holds twenty-one mutable public static two-character strings, token01 through token21. The class
 * has no methods, so any use or change of these values happens in classes that read or assign the
 * fields directly.
 */
package com.jalvolia.zoom.sdk;

/**
 * Short string tokens.
 */
public final class StringTokens {
    public static String token01 = "7f";
    public static String token02 = "ui";
    public static String token03 = "b7";
    public static String token04 = "2f";
    public static String token05 = "in";
    public static String token06 = "i9";
    public static String token07 = "ba";
    public static String token08 = "4h";
    public static String token09 = "12";
    public static String token10 = "gx";
    public static String token11 = "ph";
    public static String token12 = "5a";
    public static String token13 = "lp";
    public static String token14 = "a5";
    public static String token15 = "sh";
    public static String token16 = "2p";
    public static String token17 = "h7";
    public static String token18 = "ku";
    public static String token19 = "7c";
    public static String token20 = "fj";
    public static String token21 = "93";
}
