package unnamed

import kotlin.jvm.internal.ClassBasedDeclarationContainer

/**
 * Returns the Java [Class] instance corresponding to the specified [ClassReference] instance,
 * using the wrapper class for primitive types.
 */
@Suppress("UNCHECKED_CAST")
public val <T : Any> ClassReference<T>.javaObjectType: Class<T>
    get() {
        // Throws ClassCastException for any ClassReference that is not a ClassBasedDeclarationContainer.
        val clazz = (this as ClassBasedDeclarationContainer).jClass
        if (!clazz.isPrimitive) return clazz as Class<T>

        // Matches on JVM primitive names. For example, the primitive class named "int" maps to
        // java.lang.Integer, and "void" maps to java.lang.Void.
        return when (clazz.name) {
            "boolean" -> java.lang.Boolean::class.java
            "char" -> java.lang.Character::class.java
            "byte" -> java.lang.Byte::class.java
            "short" -> java.lang.Short::class.java
            "int" -> java.lang.Integer::class.java
            "float" -> java.lang.Float::class.java
            "long" -> java.lang.Long::class.java
            "double" -> java.lang.Double::class.java
            "void" -> java.lang.Void::class.java
            else -> clazz
        } as Class<T>
    }
