package org.syravan.tools.common.component;

import java.util.Objects;

import javax.inject.Named;
import javax.inject.Singleton;

import org.syravan.tools.common.util.ToStringHelper;

/**
 * The component.
 *
 * @param <C> the component type
 */
public abstract class Component<C> {

    final String name;
    final Class<?> type;
    final Class<C> superType;

    Component(String name, Class<?> type, Class<C> superType) {
        this.name = name;
        this.type = type;
        this.superType = superType;
    }

    /**
     * the component instance.
     *
     * @return the instance of superType
     */
    public abstract C getInstance();

    /**
     * the registered component name.
     *
     * @return the name of registered component
     */
    public String getName() {
        return name;
    }

    /**
     * the reflect class type of component.
     *
     * @return the type of component
     */
    public Class<?> getType() {
        return type;
    }

    /**
     * the super type of component.
     *
     * @return the super type of component
     */
    public Class<C> getSuperType() {
        return superType;
    }

    /**
     * new instance.
     *
     * @param type      the reflect type
     * @param superType the super type
     * @param cl        the class loader
     * @param <C>       the from type
     * @return the instance
     */
    public static <C> C newInstance(Class<?> type, Class<C> superType, ClassLoader cl) {
        // The type must be assignable before instantiation, so a wrong provider class fails
        // without running its constructor.
        if (!superType.isAssignableFrom(type)) {
            throw new ComponentException(type, "not an extended class " + superType);
        }
        try {
            // Needs an accessible no-argument constructor; any failure, including the cast, is
            // wrapped in ComponentException.
            return superType.cast(type.newInstance());
        } catch (Throwable t) {
            throw new ComponentException(type, "failed to new " + type, t);
        }
    }

    /**
     * the new component, if loaded type has {@link Singleton}, then will be return {@link SingleComponent},
     * otherwise will be return {@link NewComponent}.
     *
     * @param name      the name of reflect type
     * @param type      the super type
     * @param cl        the class loader
     * @param <C>       the signature type
     * @return the component
     */
    public static <C> Component<C> newComponent(String name, Class<C> type, ClassLoader cl) {
        Class<?> reflectType;
        try {
            // Loads without initialising the class, so static initialisers run only when an
            // instance is first created.
            reflectType = Class.forName(name, false, cl);
        } catch (ClassNotFoundException e) {
            throw new ComponentException(type, "class not found, " + name, e);
        }
        // A Singleton type is instantiated once, at component creation; any other type yields a
        // new instance per getInstance call.
        if (reflectType.isAnnotationPresent(Singleton.class)) {
            return new SingleComponent<>(name, reflectType, type, cl);
        }
        return new NewComponent<>(name, reflectType, type, cl);
    }

    public static String getComponentName(Class<?> cls) {
        if (cls == null) {
            throw new IllegalArgumentException("cls == null");
        }
        // A Named value overrides the class name, so a lookup by class works only if registration
        // used the same name.
        if (cls.isAnnotationPresent(Named.class)) {
            return cls.getAnnotation(Named.class).value();
        }
        return cls.getName();
    }

    static class SingleComponent<C> extends Component<C> {

        C instance;

        SingleComponent(String name, Class<?> type, Class<C> superType, ClassLoader cl) {
            super(name, type, superType);
            // Created eagerly in the constructor, so a failing constructor surfaces while loading,
            // not on first use.
            instance = newInstance(type, superType, cl);
        }

        @Override
        public C getInstance() {
            return instance;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (other == null || getClass() != other.getClass()) {
                return false;
            }
            SingleComponent<?> component = (SingleComponent<?>) other;
            return Objects.equals(name, component.name) &&
                    Objects.equals(type, component.type) &&
                    Objects.equals(superType, component.superType) &&
                    Objects.equals(instance, component.instance);
        }

        @Override
        public int hashCode() {
            return Objects.hash(name, type, superType, instance);
        }

        @Override
        public String toString() {
            return ToStringHelper.toBuilder(this)
                    .add("name", name)
                    .add("type", type)
                    .add("superType", superType)
                    .add("instance", instance)
                    .build();
        }

    }

    static class NewComponent<C> extends Component<C> {

        final ClassLoader cl;

        NewComponent(String name, Class<?> type, Class<C> superType, ClassLoader cl) {
            super(name, type, superType);
            this.cl = cl;
        }

        @Override
        public C getInstance() {
            // Each call builds a fresh object, so this class keeps only the class loader and
            // leaves instances out of equality.
            return newInstance(type, superType, cl);
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (other == null || getClass() != other.getClass()) {
                return false;
            }
            NewComponent<?> component = (NewComponent<?>) other;
            return Objects.equals(name, component.name) &&
                    Objects.equals(type, component.type) &&
                    Objects.equals(superType, component.superType);
        }

        @Override
        public int hashCode() {
            return Objects.hash(name, type, superType);
        }

        @Override
        public String toString() {
            return ToStringHelper.toBuilder(this)
                    .add("name", name)
                    .add("type", type)
                    .add("superType", superType)
                    .build();
        }

    }

}
