/*
 * Collects the string elements of an annotation's array argument into strings and ignores enum,
 * class-literal and nested-annotation elements. target and kind are kept alongside for whoever
 * reads strings after visitEnd.
 */
package visitor

import kotlin.reflect.jvm.internal.impl.load.kotlin.KotlinJvmBinaryClass
import kotlin.reflect.jvm.internal.impl.name.ClassId
import kotlin.reflect.jvm.internal.impl.name.Name
import kotlin.reflect.jvm.internal.impl.resolve.constants.ClassLiteralValue

/** Collects the string entries of an annotation's array argument for [target]. */
class ArrayValueVisitor(@JvmField val target: Any?, @JvmField val kind: Int) :
    KotlinJvmBinaryClass.AnnotationArrayArgumentVisitor {
    @JvmField
    val strings = ArrayList<String>()

    override fun visit(value: Any?) {
        // Values of other types, such as numbers, are dropped, so strings can be shorter than the
        // array.
        if (value is String) strings.add(value)
    }

    override fun visitEnum(enumClassId: ClassId, enumEntryName: Name) {}

    override fun visitClassLiteral(classLiteralValue: ClassLiteralValue) {}

    /**
     * Returning null tells the reader not to descend into a nested annotation.
     */
    override fun visitAnnotation(classId: ClassId): KotlinJvmBinaryClass.AnnotationArgumentVisitor? = null

    override fun visitEnd() {}
}
