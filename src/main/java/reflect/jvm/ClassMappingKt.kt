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
        "boolean" -> Boolean::class.javaObjectType as Class<T>
        "byte" -> Byte::class.javaObjectType as Class<T>
        "char" -> Char::class.javaObjectType as Class<T>
        "short" -> Short::class.javaObjectType as Class<T>
        "long" -> Long::class.javaObjectType as Class<T>
        "float" -> Float::class.javaObjectType as Class<T>
        "double" -> Double::class.javaObjectType as Class<T>
        "void" -> Void::class.javaObjectType as Class<T>
        else -> result as Class<T>
    }
}

fun <T : Any> Class<T>.toKClass(): KClass<T> = Reflection.getOrCreateKotlinClass(this) as KClass<T>
