/*
 * Builds a name-keyed map of components from a loader once, at construction, and answers
 * getComponent and forEach from that map, while reload and iterator go straight to the loader. A
 * later reload therefore leaves what getComponent returns unchanged.
 */
package org.syravan.tools.common.component;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.function.BiConsumer;

/**
 * the component factory.
 *
 * @param <T> the signature type
 */
public class ComponentFactoryImpl<T> implements ComponentFactory<T>, ComponentLoader<T> {

    private final Map<String, Component<T>> components;

    private final Class<T> type;

    private final ComponentLoader<T> loader;


    public ComponentFactoryImpl(Class<T> type) {
        this(type, Thread.currentThread().getContextClassLoader());
    }

    public ComponentFactoryImpl(Class<T> type, ClassLoader cl) {
        this(type, new LazyComponentLoader<>(type, cl));
    }

    public ComponentFactoryImpl(Class<T> type, ComponentLoader<T> loader) {
        this.components = new HashMap<>();
        this.type = type;
        this.loader = loader;
        // With the lazy loader this walk creates every listed component, building singleton
        // instances at once, and a load failure escapes the constructor.
        loader.forEach(component -> {
            if (component != null) {
                // The key is the @Named value when present, else the class name; a later component
                // with the same key replaces the earlier one.
                components.put(Component.getComponentName(component.getType()), component);
            }
        });
    }

    public Class<T> getType() {
        return type;
    }

    @Override
    public Component<T> getComponent(String name) {
        return components.get(name);
    }

    @Override
    public void forEach(BiConsumer<String, Component<T>> consumer) {
        Map<String, Component<T>> copy = new HashMap<>(components);
        copy.forEach((key, value) -> {
            if (value != null) {
                consumer.accept(key, value);
            }
        });
    }

    @Override
    public void reload() {
        loader.reload();
    }

    @Override
    public Iterator<Component<T>> iterator() {
        return loader.iterator();
    }

}
