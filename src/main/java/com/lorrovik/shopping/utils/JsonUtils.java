package com.lorrovik.shopping.utils;

/**
 * Makes JSON log lines readable: unicode escapes decoded, then indented.
 */
public class JsonUtils {

    /**
     * Replaces every \\uXXXX escape with its character; other text is kept as it is.
     */
    public static String decodeUnicode(String text) {
        StringBuilder out = new StringBuilder(text.length());
        int i = 0;
        while (i < text.length()) {
            char c = text.charAt(i);
            if (c == '\\' && i + 1 < text.length() && text.charAt(i + 1) == 'u' && isHex(text, i + 2)) {
                out.append((char) Integer.parseInt(text.substring(i + 2, i + 6), 16));
                i += 6;
            } else {
                out.append(c);
                i++;
            }
        }
        return out.toString();
    }

    private static boolean isHex(String text, int start) {
        // Guards against fewer than four characters remaining, so the substring below never runs
        // past the end.
        if (start + 4 > text.length()) {
            return false;
        }
        for (int i = start; i < start + 4; i++) {
            if (Character.digit(text.charAt(i), 16) < 0) {
                return false;
            }
        }
        return true;
    }

    /**
     * Puts each member and element on its own line, indented by four spaces per level. Brackets
     * and commas inside strings are left alone.
     */
    public static String formatJson(String json) {
        StringBuilder out = new StringBuilder();
        int level = 0;
        // inString keeps brackets, commas, colons and spaces inside string values from being
        // treated as structure.
        boolean inString = false;
        for (int i = 0; i < json.length(); i++) {
            char c = json.charAt(i);
            if (inString) {
                out.append(c);
                // The character after a backslash is copied at once, so an escaped quote does not
                // end the string.
                if (c == '\\' && i + 1 < json.length()) {
                    out.append(json.charAt(++i));
                } else if (c == '"') {
                    inString = false;
                }
                continue;
            }
            switch (c) {
                case '"':
                    inString = true;
                    out.append(c);
                    break;
                case '{':
                case '[':
                    out.append(c);
                    level++;
                    newLine(out, level);
                    break;
                case '}':
                case ']':
                    // The level drops before the new line so that a closing bracket lines up with
                    // its opener: {"a":1} becomes three lines, {, then four spaces and "a": 1,
                    // then }.
                    level--;
                    newLine(out, level);
                    out.append(c);
                    break;
                case ',':
                    out.append(c);
                    newLine(out, level);
                    break;
                case ':':
                    out.append(": ");
                    break;
                default:
                    // Whitespace outside strings is dropped, so the input's own indentation never
                    // mixes with the new one.
                    if (!Character.isWhitespace(c)) {
                        out.append(c);
                    }
                    break;
            }
        }
        return out.toString();
    }

    private static void newLine(StringBuilder out, int level) {
        out.append('\n');
        for (int i = 0; i < level; i++) {
            out.append("    ");
        }
    }
}
