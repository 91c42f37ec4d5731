package org.syravan.tools.common.env;

/**
 * A named locator with a settable parent, so locators can be chained.
 */
public abstract class AbstractPropertyLocator implements PropertyLocator {

    private final String name;

    /**
     * Volatile, so a parent set on one thread is seen by resolvers walking the chain on another.
     */
    private volatile PropertyLocator parent;

    protected AbstractPropertyLocator(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public PropertyLocator getParent() {
        return parent;
    }

    public void setParent(PropertyLocator parent) {
        this.parent = parent;
    }
}
