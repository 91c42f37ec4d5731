package org.syravan.tools.common;

import org.syravan.tools.common.util.StringUtil;

/**
 * assert tool.
 */
public final class Assert {

    private Assert() {
    }

    /**
     * Check the expression true or not, if not will be thrown {@link IllegalArgumentException}.
     *
     * @param expression the expression to check
     * @param fmt        the error format
     * @param args       the arguments in format
     */
    public static void isTrue(boolean expression, String fmt, Object... args) {
        if (!expression) {
            // The message is formatted only on failure, so callers pay no formatting cost on the
            // passing path.
            throw new IllegalArgumentException(String.format(fmt, args));
        }
    }

    /**
     * Check the expression true or not, if not will be thrown {@link IllegalStateException}.
     *
     * @param expression the expression to check
     * @param fmt        the error format
     * @param args       the arguments in format
     */
    public static void state(boolean expression, String fmt, Object... args) {
        if (!expression) {
            throw new IllegalStateException(String.format(fmt, args));
        }
    }

    /**
     * Check the object not null, if not will be thrown {@link NullPointerException}.
     *
     * @param obj     the object to check
     * @param objName the name of object
     * @param <T>     the object type
     * @return the object
     */
    public static <T> T notNull(T obj, String objName) {
        if (obj == null) {
            // The null check runs before any use, so a caller can inline this in an assignment and
            // still fail fast.
            throw new NullPointerException(objName + " is null");
        }
        // Returning the argument lets this wrap a constructor parameter directly, as in this.x =
        // notNull(x, "x").
        return obj;
    }

    /**
     * Check the string has text, if not will be thrown {@link IllegalArgumentException}.
     *
     * @param text the text to check
     * @param fmt  the error format
     * @param args the arguments in format
     */
    public static void hasText(CharSequence text, String fmt, Object... args) {
        // Null, empty and whitespace-only text all count as having no text.
        if (StringUtil.isBlank(text)) {
            throw new IllegalArgumentException(String.format(fmt, args));
        }
    }

}
