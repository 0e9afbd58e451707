/*
 * Converts between Kotlin KClass and Java Class objects, mapping primitive classes to their boxed
 * wrappers so the result can be used where object types are needed.
 */
package reflect.jvm

import kotlin.jvm.internal.ClassBasedDeclarationContainer
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KClass

// Returns the boxed wrapper class for primitive types, the class itself otherwise
fun <T : Any> KClass<T>.toJavaObjectClass(): Class<T> {
    // Reads the Java class behind the KClass; the cast requires the receiver to be class-based.
    val result = (this as ClassBasedDeclarationContainer).jClass
    if (!result.isPrimitive) return result as Class<T>
    // Primitive classes are matched by their Java names, so int maps to Integer and void maps to
    // Void.
    return when (result.name) {
        "int" -> Integer::class.java as Class<T>
        "boolean" -> java.lang.Boolean::class.java as Class<T>
        "byte" -> java.lang.Byte::class.java as Class<T>
        "char" -> java.lang.Character::class.java as Class<T>
        "short" -> java.lang.Short::class.java as Class<T>
        "long" -> java.lang.Long::class.java as Class<T>
        "float" -> java.lang.Float::class.java as Class<T>
        "double" -> java.lang.Double::class.java as Class<T>
        "void" -> java.lang.Void::class.java as Class<T>
        else -> result as Class<T>
    }
}

fun <T : Any> Class<T>.toKClass(): KClass<T> = Reflection.getOrCreateKotlinClass(this) as KClass<T>
