/*
 * Getters and setters for the placeholder syntax, conversion and locator that a resolver uses; the
 * nested resolver reads them on every lookup.
 */
package org.syravan.tools.common.env;

import org.syravan.tools.common.convert.Conversion;

public interface PropertyResolverConfigurer {

    PropertyPlaceholder getPropertyPlaceholder();

    void setPropertyPlaceholder(PropertyPlaceholder placeholder);

    Conversion getConversion();

    void setConversion(Conversion conversion);

    PropertyLocator getPropertyLocator();

    void setPropertyLocator(PropertyLocator locator);
}
