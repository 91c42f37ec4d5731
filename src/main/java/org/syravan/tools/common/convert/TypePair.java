/*
 * Pairs a source and a target TypeLiteral, serving as the key for indexing and looking up
 * converters in a hash map. Order matters: A -> B and B -> A are different keys.
 */
package org.syravan.tools.common.convert;

import java.lang.reflect.Type;
import java.util.Objects;

import org.syravan.tools.common.reflect.TypeLiteral;

public class TypePair {

    final TypeLiteral<?> sourceType;
    final TypeLiteral<?> targetType;

    /**
     * Computed once in the constructor from the two final fields, so each map lookup only reads
     * this field.
     */
    final int hashCode;

    public TypePair(Type sourceType, Type targetType) {
        this(TypeLiteral.get(sourceType), TypeLiteral.get(targetType));
    }

    public TypePair(TypeLiteral<?> sourceType, TypeLiteral<?> targetType) {
        this.sourceType = sourceType;
        this.targetType = targetType;
        this.hashCode = computeHashCode();
    }

    public TypeLiteral<?> getSourceType() {
        return sourceType;
    }

    public TypeLiteral<?> getTargetType() {
        return targetType;
    }

    private int computeHashCode() {
        int result = sourceType.hashCode();
        // With a source hash of 1 and a target hash of 2 the result is 33; swapped, it is 63.
        result = 31 * result + targetType.hashCode();
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        TypePair typePair = (TypePair) o;
        // Comparing the cached hashes first rejects most unequal pairs before the type literals
        // are compared.
        return hashCode == typePair.hashCode &&
                Objects.equals(sourceType, typePair.sourceType) &&
                Objects.equals(targetType, typePair.targetType);
    }

    @Override
    public int hashCode() {
        return hashCode;
    }

    @Override
    public String toString() {
        return String.format("TypePair[%s -> %s]", sourceType, targetType);
    }
}
