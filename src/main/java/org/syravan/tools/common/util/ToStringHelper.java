/*
 * Formats objects as the simple class name followed by braced key=value pairs. Each add appends a
 * node to a linked list kept by Builder behind an empty head node, and build walks that list in
 * insertion order.
 */
package org.syravan.tools.common.util;

/**
 * utilities for creating good {@link Object#toString()}
 */
public final class ToStringHelper {

    public static Builder toBuilder(Object obj) {
        // A null obj throws NullPointerException here.
        return toBuilder(obj.getClass());
    }

    public static Builder toBuilder(Class<?> clazz) {
        return new Builder(clazz.getSimpleName());
    }

    private static class ValueHolder {

        String key;

        Object value;

        ValueHolder next;
    }

    public static class Builder implements org.syravan.tools.common.Builder<String> {

        private String name;

        /**
         * Empty sentinel; entries start at head.next, so appending needs no empty-list check.
         */
        private ValueHolder head = new ValueHolder();

        /**
         * Last node, where appends link; equals head until the first entry.
         */
        private ValueHolder tail = head;

        /**
         * When true, build skips entries with a null value.
         */
        private boolean omitNullValues = false;

        Builder(String name) {
            this.name = name;
        }

        /**
         * Primitive values are stored as strings, so they never print as null.
         */
        public Builder add(String key, boolean value) {
            addHolder(key, String.valueOf(value));
            return this;
        }

        public Builder add(String key, char value) {
            addHolder(key, String.valueOf(value));
            return this;
        }

        public Builder add(String key, int value) {
            addHolder(key, String.valueOf(value));
            return this;
        }

        public Builder add(String key, long value) {
            addHolder(key, String.valueOf(value));
            return this;
        }

        public Builder add(String key, float value) {
            addHolder(key, String.valueOf(value));
            return this;
        }

        public Builder add(String key, double value) {
            addHolder(key, String.valueOf(value));
            return this;
        }

        public Builder add(String key, String value) {
            addHolder(key, value);
            return this;
        }

        public Builder add(String key, Object value) {
            addHolder(key, value);
            return this;
        }

        /**
         * Appends an empty node after tail and advances tail; a node left keyless prints as a bare
         * value.
         */
        final ValueHolder addHolder() {
            ValueHolder current = new ValueHolder();
            tail.next = current;
            tail = current;
            return current;
        }

        private ValueHolder addHolder(String key, Object value) {
            ValueHolder current = addHolder();
            current.key = key;
            current.value = value;
            return current;
        }

        @Override
        public String build() {
            String separator = "";
            // Example: name Foo with a=1 then b=null yields Foo{a=1, b=null}; no entries yields
            // Foo{}.
            StringBuilder result =  new StringBuilder(32).append(name).append('{');
            for (ValueHolder holder = head.next; holder != null; holder = holder.next) {
                Object value = holder.value;
                if (!omitNullValues || value != null) {
                    result.append(separator);
                    // The separator becomes a comma only after the first printed entry, so skipped
                    // nulls leave no stray comma.
                    separator = ", ";
                    if (holder.key != null) {
                        result.append(holder.key).append('=');
                    }
                    result.append(value);
                }
            }
            return result.append('}').toString();
        }

        @Override
        public String toString() {
            return build();
        }
    }
}
