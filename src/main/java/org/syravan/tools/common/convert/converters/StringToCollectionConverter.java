/*
 * Turns a comma-separated string into a Set, List, Collection, SortedSet or NavigableSet whose
 * elements are strings or boxed numbers. getTypePairs advertises each String-to-collection pair so
 * a registry can index this converter, convert reads the element type from the target's type
 * argument, and createCollection picks the concrete collection. Each piece of the split string is
 * passed back to the Conversion supplied at construction, so element conversions such as String to
 * Integer must be available there.
 */
package org.syravan.tools.common.convert.converters;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.EnumSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.NavigableSet;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;
import java.util.stream.Collectors;

import org.syravan.tools.common.Assert;
import org.syravan.tools.common.convert.Conversion;
import org.syravan.tools.common.convert.Converter;
import org.syravan.tools.common.convert.TypePair;
import org.syravan.tools.common.reflect.TypeLiteral;

public class StringToCollectionConverter implements Converter {

    /**
     * Five collection interfaces times seven element types give the 35 targets advertised by
     * getTypePairs; arrays, other element types and concrete collection classes are not
     * registered.
     */
    private final List<TypeLiteral<?>> supportedTypes = Arrays.asList(
            new TypeLiteral<Set<String>>() {
            },
            new TypeLiteral<Set<Byte>>() {
            },
            new TypeLiteral<Set<Short>>() {
            },
            new TypeLiteral<Set<Integer>>() {
            },
            new TypeLiteral<Set<Long>>() {
            },
            new TypeLiteral<Set<Float>>() {
            },
            new TypeLiteral<Set<Double>>() {
            },

            new TypeLiteral<List<String>>() {
            },
            new TypeLiteral<List<Byte>>() {
            },
            new TypeLiteral<List<Short>>() {
            },
            new TypeLiteral<List<Integer>>() {
            },
            new TypeLiteral<List<Long>>() {
            },
            new TypeLiteral<List<Float>>() {
            },
            new TypeLiteral<List<Double>>() {
            },

            new TypeLiteral<Collection<String>>() {
            },
            new TypeLiteral<Collection<Byte>>() {
            },
            new TypeLiteral<Collection<Short>>() {
            },
            new TypeLiteral<Collection<Integer>>() {
            },
            new TypeLiteral<Collection<Long>>() {
            },
            new TypeLiteral<Collection<Float>>() {
            },
            new TypeLiteral<Collection<Double>>() {
            },

            new TypeLiteral<SortedSet<String>>() {
            },
            new TypeLiteral<SortedSet<Byte>>() {
            },
            new TypeLiteral<SortedSet<Short>>() {
            },
            new TypeLiteral<SortedSet<Integer>>() {
            },
            new TypeLiteral<SortedSet<Long>>() {
            },
            new TypeLiteral<SortedSet<Float>>() {
            },
            new TypeLiteral<SortedSet<Double>>() {
            },

            new TypeLiteral<NavigableSet<String>>() {
            },
            new TypeLiteral<NavigableSet<Byte>>() {
            },
            new TypeLiteral<NavigableSet<Short>>() {
            },
            new TypeLiteral<NavigableSet<Integer>>() {
            },
            new TypeLiteral<NavigableSet<Long>>() {
            },
            new TypeLiteral<NavigableSet<Float>>() {
            },
            new TypeLiteral<NavigableSet<Double>>() {
            }
    );

    private Conversion conversion;

    public StringToCollectionConverter(Conversion conversion) {
        this.conversion = conversion;
    }

    @Override
    public Object convert(Object source, TypeLiteral<?> sourceType, TypeLiteral<?> targetType) {
        if (source == null) {
            return null;
        }
        // The cast assumes the registered String source; a source of any other type fails with
        // ClassCastException.
        String value = (String) source;
        // No trimming is done and trailing empty pieces are dropped: "1, 2" yields "1" and " 2",
        // "a,b," yields two pieces, and an empty string yields one empty piece.
        String[] values = value.split(",");
        Type type = targetType.getType();
        TypeLiteral<?> componentType;
        if (type instanceof Class) {
            componentType = TypeLiteral.get(((Class<?>) type).getComponentType());
        } else if (type instanceof ParameterizedType) {
            // The first type argument is the element type, e.g. Integer for List<Integer>.
            componentType = TypeLiteral.get((((ParameterizedType) type).getActualTypeArguments()[0]));
        } else {
            throw new AssertionError("unknown type " + targetType);
        }
        // The number of pieces sizes the hash- and array-backed collections up front.
        Collection<Object> target = createCollection(
                targetType.getRawType(),
                componentType.getRawType(),
                values.length);
        for (String v : values) {
            // Each piece goes through the shared Conversion: a String element comes back as is,
            // while an Integer element needs a String-to-Integer conversion to be available there.
            target.add(conversion.convertIfNecessary(v, componentType));
        }
        return target;
    }

    @Override
    public Set<TypePair> getTypePairs() {
        // A new set is built on each call, and every pair in it has String as its source.
        TypeLiteral<?> stringType = TypeLiteral.get(String.class);
        return supportedTypes.stream()
                .map(typeLiteral -> new TypePair(stringType, typeLiteral))
                .collect(Collectors.toSet());
    }

    static <E> Collection<E> createCollection(Class<?> collectionType, Class<?> elementType, int capacity) {
        Assert.notNull(collectionType, "collection type ");

        // Interfaces map to fixed implementations: for input "b,a,b" a Set or Collection gives [b,
        // a] in first-seen order, a List keeps [b, a, b], and a SortedSet or NavigableSet gives
        // [a, b].
        if (collectionType.isInterface()) {
            if (Set.class == collectionType || Collection.class == collectionType) {
                return new LinkedHashSet<E>(capacity);
            } else if (List.class == collectionType) {
                return new ArrayList<E>(capacity);
            } else if (SortedSet.class == collectionType || NavigableSet.class == collectionType) {
                // TreeSet orders elements by natural ordering, so the capacity hint is not used
                // here.
                return new TreeSet<E>();
            } else {
                throw new IllegalArgumentException("Unsupported Collection interface: " + collectionType.getName());
            }
        } else if (EnumSet.class == collectionType) {
            Assert.notNull(elementType, "Cannot create EnumSet for unknown element type");
            return (Collection<E>) EnumSet.noneOf(elementType.asSubclass(Enum.class));
        } else {
            // Other classes must implement Collection and have an accessible no-argument
            // constructor; any failure while creating one is rethrown as IllegalArgumentException
            // with the cause attached.
            if (!Collection.class.isAssignableFrom(collectionType)) {
                throw new IllegalArgumentException("Unsupported Collection type: " + collectionType.getName());
            }
            try {
                return (Collection<E>) collectionType.newInstance();
            } catch (Throwable ex) {
                throw new IllegalArgumentException(
                        "Could not instantiate Collection type: " + collectionType.getName(), ex);
            }
        }
    }
}
