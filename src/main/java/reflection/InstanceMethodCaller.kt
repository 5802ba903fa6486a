/*
 * Calls a method whose first parameter takes the receiver, prepending the stored receiver to each
 * call's arguments.
 */
package reflection

import java.lang.reflect.Method
import java.lang.reflect.Type

class InstanceMethodCaller(method: Method, val isBound: Boolean, val receiver: Any?):
    ExecutableCaller(method, false,
        method.genericParameterTypes.let {
            /**
             * Drops the first parameter type, so a method with zero or one parameter exposes no
             * value parameters.
             */
            if(it.size<=1) arrayOf<Type>() else it.copyOfRange(1, it.size)
        }),Caller {

    override fun call(args: Array<Any?>): Any? {
        CallArguments.checkCount(this, args)
        return callMethod(null, arrayOf(receiver, *args))
    }
}
