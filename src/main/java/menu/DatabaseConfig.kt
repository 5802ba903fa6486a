/*
 * Holds only a name, fixed when the object is constructed.
 */
package menu

class DatabaseConfig(val name: String)
