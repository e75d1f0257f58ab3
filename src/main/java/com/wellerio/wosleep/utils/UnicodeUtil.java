/*
 * Rewrites each backslash-u escape followed by four hex digits into one UTF-16 char and copies
 * every other character unchanged; null in gives null out.
 */
package com.wellerio.wosleep.utils;

/**
 * Turns the server's \\uXXXX escapes back into the characters they stand for.
 */
public class UnicodeUtil {
    public static String unicodeDecode(String text) {
        if (text == null) {
            return null;
        }
        StringBuilder out = new StringBuilder(text.length());
        int i = 0;
        while (i < text.length()) {
            char c = text.charAt(i);
            if (c == '\\' && i + 1 < text.length() && text.charAt(i + 1) == 'u' && isHex(text, i + 2)) {
                // Each escape yields exactly one char, so a character outside the BMP must arrive
                // as two escapes forming a surrogate pair.
                out.append((char) Integer.parseInt(text.substring(i + 2, i + 6), 16));
                i += 6;
            } else {
                out.append(c);
                i++;
            }
        }
        return out.toString();
    }

    private static boolean isHex(String text, int from) {
        // Bounds check first, so charAt never runs past the end of a truncated escape.
        if (from + 4 > text.length()) {
            return false;
        }
        for (int i = from; i < from + 4; i++) {
            if (Character.digit(text.charAt(i), 16) < 0) {
                return false;
            }
        }
        return true;
    }
}
