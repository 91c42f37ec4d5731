/*
 * Supplies lazy defaults for the placeholder syntax, the conversion and the locator that the
 * nested lookup reads. Each getter uses double-checked locking on a volatile field, so concurrent
 * first calls store one default. Setters write without locking, and setting null brings back the
 * default on the next get.
 */
package org.syravan.tools.common.env;

import org.syravan.tools.common.convert.Conversion;
import org.syravan.tools.common.convert.DefaultConversion;

public class DefaultPropertyResolver extends NestedPropertyResolver {

    /**
     * Must stay volatile so that the unlocked first read in the getter sees a fully published
     * object.
     */
    private volatile Conversion conversion;

    private volatile PropertyLocator locator;

    private volatile PropertyPlaceholder placeholder;

    @Override
    public PropertyPlaceholder getPropertyPlaceholder() {
        if (placeholder == null) {
            synchronized (this) {
                if (placeholder == null) {
                    // The shared instance uses the "${", "}" and ":" syntax.
                    placeholder = PropertyPlaceholder.getDefaultPropertyPlaceholder();
                }
            }
        }
        return placeholder;
    }

    @Override
    public void setPropertyPlaceholder(PropertyPlaceholder placeholder) {
        this.placeholder = placeholder;
    }

    @Override
    public Conversion getConversion() {
        if (conversion == null) {
            synchronized (this) {
                if (conversion == null)  {
                    // The shared conversion is used unless another one has been set.
                    conversion = DefaultConversion.getSharedConversion();
                }
            }
        }
        return conversion;
    }

    @Override
    public void setConversion(Conversion conversion) {
        this.conversion = conversion;
    }

    @Override
    public PropertyLocator getPropertyLocator() {
        if (locator == null) {
            synchronized (this) {
                if (locator == null) {
                    // The empty locator answers null for every key, so lookups find nothing until
                    // a real locator is set.
                    locator = new EmptyPropertyLocator("default-empty-property-locator");
                }
            }
        }
        return locator;
    }

    @Override
    public void setPropertyLocator(PropertyLocator locator) {
        this.locator = locator;
    }
}
