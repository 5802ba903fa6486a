/*
 * Each declaration forwards to a member of TypeResolver or Types in the same package and adds no
 * logic of its own.
 */
package com.google.common.reflect

import java.lang.reflect.GenericDeclaration
import java.lang.reflect.Type
import java.lang.reflect.TypeVariable

// Guava's package-private type resolver parts, reached from the type-variable lookup.
fun typeVariableKey(variable: TypeVariable<*>): Any = TypeResolver.TypeVariableKey(variable)

class TypeArrayResolver(private val resolver: TypeResolver) {
    // Resolves each element in order with the one resolver. An empty array gives an empty array.
    fun resolveTypes(types: Array<Type>): Array<Type> = Array(types.size) { resolver.resolveType(types[it]) }
}

object NativeTypeVariableEquals {
    @JvmField
    val NATIVE_TYPE_VARIABLE_ONLY: Boolean = Types.NativeTypeVariableEquals.NATIVE_TYPE_VARIABLE_ONLY
}

object TypeVariables {
    /**
     * The bounds array is spread into the varargs call, so an empty array passes no bounds at all.
     */
    fun <D : GenericDeclaration> newArtificialTypeVariable(declaration: D, name: String, bounds: Array<Type>): TypeVariable<D> =
        Types.newArtificialTypeVariable(declaration, name, *bounds)
}
