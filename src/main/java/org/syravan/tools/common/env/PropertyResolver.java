package org.syravan.tools.common.env;

/**
 * Resolves a property and converts it to the requested type.
 */
public interface PropertyResolver {

    /**
     * the property value converted to the type.
     *
     * @param key  the property key
     * @param type the target type
     * @param <T>  the target type
     * @return the value, or null if no locator has the key
     */
    <T> T getProperty(String key, Class<T> type);
}
