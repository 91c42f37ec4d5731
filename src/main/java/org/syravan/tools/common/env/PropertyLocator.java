package org.syravan.tools.common.env;

/**
 * A source of properties, chained to a parent that is asked when this one has no value.
 */
public interface PropertyLocator {

    /**
     * the property value.
     *
     * @param key the property key
     * @return the value, or null if this locator has none
     */
    String getProperty(String key);

    /**
     * the parent locator.
     *
     * @return the parent, or null at the end of the chain
     */
    PropertyLocator getParent();
}
