/*
 * Base for callers over reflected methods, using the method's generic return type and no instance
 * class.
 */
package reflection

import java.lang.reflect.Method
import java.lang.reflect.Type

abstract class ExecutableCaller(method: Method, val requiresInstance: Boolean, parameterTypes: Array<Type>) :
    CallerBase(method, method.genericReturnType, null, parameterTypes) {

    /**
     * Spreads args into Method.invoke; for a static method, instance may be null.
     */
    protected fun callMethod(instance: Any?, args: Array<Any?>): Any? = (member as Method).invoke(instance, *args)
}
