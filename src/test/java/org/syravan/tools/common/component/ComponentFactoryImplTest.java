/*
 * Checks component lookup through service-file providers for an interface. Providers can be looked
 * up by @Named name, by class, or by class name; @Singleton decides whether a lookup returns a
 * shared or a fresh instance. An unknown name gives null, and a bad services entry fails
 * construction. The last test looks up the JDK logger factory the same way.
 */
package org.syravan.tools.common.component;

import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import javax.inject.Named;
import javax.inject.Singleton;

import org.junit.jupiter.api.Test;
import org.syravan.tools.common.logger.JDKLoggerFactory;
import org.syravan.tools.common.logger.LoggerFactory;

/**
 * Providers are named in the test tree's META-INF/services.
 */
class ComponentFactoryImplTest {

    public interface Greeter {
    }

    @Singleton
    @Named("single")
    public static class SingleGreeter implements Greeter {
    }

    /**
     * With no annotations, this provider is found by its class or class name, and each lookup
     * builds a new instance.
     */
    public static class NewGreeter implements Greeter {
    }

    /**
     * Its services entry is the one the factory must refuse when constructed.
     */
    public interface Malformed {
    }

    @Test
    void findsProvidersByNameAndClass() {
        ComponentFactory<Greeter> factory = new ComponentFactoryImpl<>(Greeter.class);
        Greeter single = factory.getInstance("single");
        assertInstanceOf(SingleGreeter.class, single);
        // A lookup by class returns the same singleton that the lookup by name gave.
        assertSame(single, factory.getInstance(SingleGreeter.class));
        assertInstanceOf(NewGreeter.class, factory.getInstance(NewGreeter.class.getName()));
        assertNotSame(factory.getInstance(NewGreeter.class), factory.getInstance(NewGreeter.class));
        // An unknown name yields null rather than an exception.
        assertNull(factory.getInstance("absent"));
    }

    @Test
    void malformedServicesLineIsRefused() {
        assertThrows(ComponentException.class, () -> new ComponentFactoryImpl<>(Malformed.class));
    }

    @Test
    void loggerFactoryIsTheJdkComponent() {
        ComponentFactory<LoggerFactory> factory = new ComponentFactoryImpl<>(LoggerFactory.class);
        LoggerFactory jdk = factory.getInstance(LoggerFactory.JDK);
        assertInstanceOf(JDKLoggerFactory.class, jdk);
        // The JDK logger factory is shared, like SingleGreeter.
        assertSame(jdk, factory.getInstance(JDKLoggerFactory.class));
    }
}
