// Stand-in for androidx.room:room-rxjava2 (not served by the registry): the exception Room's Rx queries raise on no rows.
package androidx.room

/**
 * Raised by a query returning Single when the result set has no row.
 */
open class EmptyResultSetException(message: String) : RuntimeException(message)
