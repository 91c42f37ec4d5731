package org.syravan.tools.common.component;

import java.util.function.BiConsumer;

/**
 * The component factory interface.
 *
 * @param <T> the component type
 */
public interface ComponentFactory<T> {

    /**
     * the component instance by given registered name.
     *
     * @param name the name of registered component
     * @return the component
     */
    Component<T> getComponent(String name);

    /**
     * the instance of component by given registered name.
     *
     * @param name the name of registered component
     * @return the instance of implementation
     */
    default T getInstance(String name) {
        Component<T> component = getComponent(name);
        // An unknown name gives null rather than an exception.
        return component == null ? null : component.getInstance();
    }

    /**
     * the instance of component by given class type.
     *
     * @param type the super implementation class type
     * @param <E>  the inherit class type
     * @return the instance of inherit class type
     */
    default <E extends T> E getInstance(Class<E> type) {
        // The lookup name comes from the class's Named value or its full name, which must match
        // the registered name.
        String name = Component.getComponentName(type);
        // Throws ClassCastException if the registered instance is not of the requested subtype.
        return type.cast(getInstance(name));
    }

    /**
     * the iterable component.
     *
     * @param consumer the consumer
     */
    void forEach(BiConsumer<String, Component<T>> consumer);

}
