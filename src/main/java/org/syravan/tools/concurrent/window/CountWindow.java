package org.syravan.tools.concurrent.window;

/**
 * A fixed-size window of boolean outcomes fed one value at a time.
 */
public interface CountWindow {
    /**
     * 设置元素为 true 或者 false
     * @param value
     */
    void set(boolean value);
}
