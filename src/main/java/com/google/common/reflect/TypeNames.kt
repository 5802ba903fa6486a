package com.google.common.reflect

import java.lang.reflect.GenericDeclaration
import java.lang.reflect.Type
import java.lang.reflect.TypeVariable

// Guava's type resolver parts, under the names that the type-variable lookup uses.
typealias f_2 = TypeResolver

fun g_2(variable: TypeVariable<*>): Any = TypeResolver.TypeVariableKey(variable)

class j_2(private val resolver: TypeResolver) {
    fun b(type: Type): Type = resolver.resolveType(type)

    fun c(types: Array<Type>): Array<Type> = Array(types.size) { resolver.resolveType(types[it]) }
}

object v_2 {
    @JvmField
    val a: Boolean = Types.NativeTypeVariableEquals.NATIVE_TYPE_VARIABLE_ONLY
}

object z_2 {
    fun <D : GenericDeclaration> e(declaration: D, name: String, bounds: Array<Type>): TypeVariable<D> =
        Types.newArtificialTypeVariable(declaration, name, *bounds)
}
