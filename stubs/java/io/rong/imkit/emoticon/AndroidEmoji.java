// Stand-in for the RongCloud IM kit (io.rong, not served by any registry): tells whether a text holds an
// emoji code point.
package io.rong.imkit.emoticon;

public class AndroidEmoji {

    public static boolean isEmoji(String text) {
        for (int i = 0; i < text.length(); ) {
            int cp = text.codePointAt(i);
            if ((cp >= 0x1F000 && cp <= 0x1FAFF) || (cp >= 0x2600 && cp <= 0x27BF) || (cp >= 0x2300 && cp <= 0x23FF)
                    || (cp >= 0x2B00 && cp <= 0x2BFF) || cp == 0x3030 || cp == 0x303D || cp == 0x00A9 || cp == 0x00AE) {
                return true;
            }
            i += Character.charCount(cp);
        }
        return false;
    }
}
