package reflection

import java.lang.reflect.Member
import java.lang.reflect.Type

/**
 * A caller over one reflected member; the exposed parameter types are the ones it is given.
 */
abstract class CallerBase(
    val member: Member,
    val returnType: Type,
    val instanceClass: Class<*>?,
    valueParameterTypes: Array<Type>
) : Caller {
    override val parameterTypes: List<Type> = valueParameterTypes.toList()
}
