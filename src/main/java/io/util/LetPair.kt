package io.util

/**
 * Runs block only when both values of the pair are present.
 */
inline fun <A, B, R> letPair(pair: Pair<A?, B?>, block: (A, B) -> R): R? {
    val (first, second) = pair
    return if (first != null && second != null) block(first, second) else null
}
