package unnamed;

final class TypeHierarchyFactory implements z91 {

    final Class baseType;

    final y91 adapter;

    TypeHierarchyFactory(Class baseType, y91 adapter) {
        this.baseType = baseType;
        this.adapter = adapter;
    }

    @Override
    public <T2> y91<T2> a(k91 gson, ie1<T2> typeToken) {
        Class<? super T2> rawType = typeToken.c();
        // Only the base type and its subtypes are handled; any other raw type gets null from this
        // factory.
        if (!this.baseType.isAssignableFrom(rawType)) {
            return null;
        }
        return new sd1(this, rawType);
    }

    @Override
    public String toString() {
        return "Factory[typeHierarchy=" + this.baseType.getName() + ",adapter=" + this.adapter + "]";
    }
}
