package unnamed;

import java.lang.reflect.Type;

/**
 * A TypeToken is a wrapper around a Type.
 * A TypeToken instance is immutable and hashable.
 */
public class TypeToken<T> {
    final Type type;

    /**
     * The raw class of <code>type</code>, as returned by {@link #getRawType}.
     */
    final Class<? super T> rawType;

    final int hash;

    /**
     * Creates a new type token for the given <code>type</code>.
     *
     * @param type the type that will underlie this type token.
     */
    TypeToken(Type type) {
        // Null is rejected before canonicalization or hashing can use it.
        ArgumentChecks.checkNotNull(type);

        // Canonicalizing first means rawType, hash and equals all work on the same normalized
        // form.
        this.type = TypeUtils.canonicalize(type);
        this.rawType = (Class<? super T>) TypeUtils.getRawType(this.type);
        // The hash is computed once, because getType and equals only ever read the final canonical
        // type.
        this.hash = this.type.hashCode();
    }

    /**
     * Returns a type token for the specified class.
     *
     * @param type the class that should be wrapped
     * @return a new type token for the specified class
     */
    public static <T> TypeToken<T> of(Class<T> type) {
        return new TypeToken<>(type);
    }

    /**
     * Returns a type token for the specified type.
     *
     * @param type the type that should be wrapped
     * @return a new type token for the specified type
     */
    public static TypeToken<?> ofType(Type type) {
        return new TypeToken<>(type);
    }

    /**
     * Returns the raw (non-generic) type for this type.
     *
     * @return the raw type of this instance.
     */
    public final Class<? super T> getRawType() {
        return this.rawType;
    }

    /**
     * Get the type being wrapped by this {@link TypeToken}.
     *
     * @return this token's underlying type.
     */
    public final Type getType() {
        return this.type;
    }

    @Override
    public final boolean equals(Object o) {
        // Compares structurally through TypeUtils.equal rather than by identity, so equal tokens
        // share the cached hash.
        return o instanceof TypeToken && TypeUtils.equal(this.type, ((TypeToken<?>) o).type);
    }

    @Override
    public final int hashCode() {
        return this.hash;
    }

    @Override
    public final String toString() {
        return TypeUtils.typeToString(this.type);
    }
}
