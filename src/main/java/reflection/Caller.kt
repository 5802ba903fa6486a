/*
 * Invokes something by reflection with an argument array, and exposes the parameter types it
 * expects.
 */
package reflection

import java.lang.reflect.Type

interface Caller {
    val parameterTypes: List<Type>

    fun call(args: Array<Any?>): Any?
}
