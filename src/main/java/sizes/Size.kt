/*
 * Open base type with no members, extended by RequestedSize and ResolvedSize.
 */
package sizes

open class Size
