/*
 * Creates an instance through a reflected constructor; mode 0 passes one extra trailing null after
 * the checked arguments, and any other mode passes them unchanged.
 */
package reflection

import java.lang.reflect.Constructor
import java.lang.reflect.Member
import java.lang.reflect.Type

/**
 * member must be a Constructor, or call throws ClassCastException at the cast.
 */
class ConstructorCaller(member: Member, type: Type, instanceClass: Class<*>, valueParameterTypes: Array<Type>, val mode: Int):CallerBase(member, type, instanceClass, valueParameterTypes) {
    override fun call(args: Array<Any?>): Any? {
        return when(mode){
            0->{// appends a trailing null argument
                CallArguments.checkCount(this, args)
                (member as Constructor<*>).newInstance( *args, null)
            }else->{
                CallArguments.checkCount(this, args)
                (member as Constructor<*>).newInstance( *args)
            }
        }
    }
}
