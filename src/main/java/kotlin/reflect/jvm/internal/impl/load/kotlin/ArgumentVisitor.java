package kotlin.reflect.jvm.internal.impl.load.kotlin;

import kotlin.reflect.jvm.internal.impl.name.ClassIdentifier;
import kotlin.reflect.jvm.internal.impl.name.SimpleName;
import kotlin.reflect.jvm.internal.impl.resolve.constants.ConstantArgument;

/** Visits the arguments of one annotation read from class metadata; visitEnd ends the visit. */
public interface ArgumentVisitor {
    void visitEnd();

    void visitConstant(SimpleName name, ConstantArgument value);

    void visit(SimpleName name, Object value);

    ArgumentVisitor visitAnnotation(ClassIdentifier classId, SimpleName name);

    void visitEnum(SimpleName name, ClassIdentifier enumClassId, SimpleName enumEntryName);

    ArrayArgumentVisitor visitArray(SimpleName name);
}
