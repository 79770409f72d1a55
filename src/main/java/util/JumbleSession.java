/*
 * Static string joiners: appendAndBuild adds each part to the given builder and returns all its
 * text, so earlier contents come first; concat starts from an empty builder.
 */
package util;

/**
 * String building for log and error messages.
 */
public final class JumbleSession {

    public static String appendAndBuild(StringBuilder builder, String... parts) {
        for (String part : parts) {
            builder.append(part);
        }
        return builder.toString();
    }

    public static String concat(String... parts) {
        return appendAndBuild(new StringBuilder(), parts);
    }

    public static String surround(int value, String prefix, String suffix) {
        return prefix + value + suffix;
    }
}
