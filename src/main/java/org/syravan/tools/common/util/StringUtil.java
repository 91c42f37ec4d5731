package org.syravan.tools.common.util;

/**
 * utilities for strings.
 */
public final class StringUtil {

    private StringUtil() {
    }

    /**
     * Check the text is null, empty or only whitespace.
     *
     * @param text the text to check
     * @return true if the text has no text
     */
    public static boolean isBlank(CharSequence text) {
        if (text != null) {
            // Character.isWhitespace is checked per char, so a no-break space counts as text.
            for (int i = 0; i < text.length(); i++) {
                if (!Character.isWhitespace(text.charAt(i))) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Check the text holds the prefix at the index.
     *
     * @param text   the text to check
     * @param index  the index the prefix starts at
     * @param prefix the prefix
     * @return false where the prefix would run past the end
     */
    public static boolean startWith(CharSequence text, int index, String prefix) {
        // An empty prefix matches at any index from 0 to text.length(). The index must not be
        // negative.
        if (index + prefix.length() > text.length()) {
            return false;
        }
        for (int i = 0; i < prefix.length(); i++) {
            if (text.charAt(index + i) != prefix.charAt(i)) {
                return false;
            }
        }
        return true;
    }
}
