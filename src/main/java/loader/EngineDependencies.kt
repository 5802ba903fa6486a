/*
 * Holds two nullable values of any type, exposed as Java fields.
 */
package loader

class EngineDependencies(@JvmField val engineComponent: Any?, @JvmField val resolver: Any?)
