/*
 * Returns the smaller of two Ints through kotlin.math.min, nothing more.
 */
package cb

object MathUtils {
    fun min(a: Int, b: Int): Int = kotlin.math.min(a, b)
}
