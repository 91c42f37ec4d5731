/*
 * Locator whose lookup returns null for every key; it serves as the default locator when none is
 * configured.
 */
package org.syravan.tools.common.env;

public class EmptyPropertyLocator extends AbstractPropertyLocator {

    public EmptyPropertyLocator(String name) {
        super(name);
    }

    @Override
    public String getProperty(String key) {
        return null;
    }

}
