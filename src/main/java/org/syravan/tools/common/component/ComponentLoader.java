package org.syravan.tools.common.component;

/**
 * The component loader.
 *
 * @param <C> the super class type.
 */
public interface ComponentLoader<C> extends Iterable<Component<C>> {

    /**
     * reload components.
     */
    void reload();

}
