/*
 * Resolves a typed property by walking the locator chain from the configured locator through its
 * parents and taking the first non-null raw value. Placeholders inside that value are then
 * expanded, and the result is converted to the requested type. Locator, placeholder syntax and
 * conversion all come from the configurer getters on each call.
 */
package org.syravan.tools.common.env;

import org.syravan.tools.common.Assert;
import org.syravan.tools.common.convert.Conversion;
import org.syravan.tools.common.convert.DefaultConversion;
import org.syravan.tools.common.reflect.MoreTypes;

public abstract class NestedPropertyResolver implements PropertyResolver, PropertyResolverConfigurer {

    @Override
    public <T> T getProperty(String key, Class<T> type) {
        Assert.notNull(type, "the target type");
        return getProperty(key, type, true);
    }

    protected<T> T getProperty(String key, Class<T> type, boolean resolveNestedPlaceholders) {
        PropertyLocator locator = getPropertyLocator();
        PropertyPlaceholder ph = getPropertyPlaceholder();
        for (; locator != null; locator = locator.getParent()) {
            String value = locator.getProperty(key);
            if (value != null) {
                if (resolveNestedPlaceholders) {
                    // Nested names are looked up without expanding their own placeholders, because
                    // the parser already expands resolved values itself; for example a=${b} with
                    // b=x gives "x".
                    value = ph.replacePlaceHolders((k) -> getProperty(k, String.class, false), value);
                }
                return convertIfNecessary(value, type);
            }
        }
        // No locator in the chain had the key, or there was no locator; no conversion is
        // attempted.
        return null;
    }

    @SuppressWarnings("unchecked")
    protected<T> T convertIfNecessary(String value, Class<T> type) {
        Conversion conversion = getConversion();
        // A subclass may return null; a value already of the target type is returned unconverted,
        // any other goes through the shared conversion.
        if (conversion == null) {
            if (MoreTypes.isAssignableValue(type, value)) {
                return (T) value;
            }
            conversion = DefaultConversion.getSharedConversion();
        }

        return conversion.convertIfNecessary(value, type);
    }

}
