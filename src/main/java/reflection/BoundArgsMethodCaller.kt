/*
 * Prepends the fixed boundArgs to every call's arguments, so the declared value parameters exclude
 * the bound ones.
 */
package reflection

import java.lang.reflect.Method

class BoundArgsMethodCaller(method: Method, val boundArgs:Array<Any?>): ExecutableCaller(
    method, false,  method.genericParameterTypes.drop(boundArgs.size).toTypedArray()),Caller {
    override fun call(args: Array<Any?>): Any? {
        CallArguments.checkCount(this, args)
        return callMethod(null, arrayOf(*boundArgs, *args))
    }
}
