/*
 * Three predicates sort characters: whitespace is space, tab, CR or LF, and the escaped ones are
 * the quote and '^'.
 */
package com.huawei.updatesdk.sdk.foundation.json.builder;

/**
 * Character classes of the node text format: plain characters are written as they are, escaped
 * ones get a '^' in quoted text.
 */
public final class CharUtils {
    private CharUtils() {
    }

    public static boolean isSpaceChar(char c) {
        return c == ' ' || c == '\t' || c == '\r' || c == '\n';
    }

    public static boolean isEscapedChar(char c) {
        return c == '"' || c == '^';
    }

    public static boolean isPlainChar(char c) {
        // Printable ASCII only: space, control codes, 127 and anything above it fail.
        return c > ' ' && c < 127;
    }
}
