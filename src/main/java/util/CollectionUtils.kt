package util

import kotlin.contracts.ExperimentalContracts
import kotlin.contracts.contract

/**
 * Null and emptiness checks on any value: null, an empty CharSequence, Collection, Map or array
 * count as empty. The contracts let callers use the checked value as non-null afterwards.
 */
@OptIn(ExperimentalContracts::class)
object CollectionUtils {

    fun <T> isEmpty(o: T?): Boolean {
        contract { returns(false) implies (o != null) }
        return when (o) {
            null -> true
            is CharSequence -> o.isEmpty()
            is Collection<*> -> o.isEmpty()
            is Map<*, *> -> o.isEmpty()
            is Array<*> -> o.isEmpty()
            else -> false
        }
    }

    fun <T> isNotEmpty(o: T?): Boolean {
        contract { returns(true) implies (o != null) }
        return !isEmpty(o)
    }

    fun isNull(o: Any?): Boolean {
        contract { returns(false) implies (o != null) }
        return o == null
    }

    fun isNotNull(o: Any?): Boolean {
        contract { returns(true) implies (o != null) }
        return o != null
    }
}
