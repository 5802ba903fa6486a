/*
 * Holds everything needed to read one class's serialized metadata: the class proto, the name
 * resolver and metadata version used to read it, and the declaration's source. All four are fixed
 * at construction.
 */
package kotlin.reflect.jvm.internal.impl.serialization.deserialization;

import binary.MetadataVersionInfo;
import kotlin.reflect.jvm.internal.impl.descriptors.DeclarationSource;
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf;
import metadata.ProtoNameResolver;

/** A class's serialized data: its proto with the names and version it is read with. */
public final class SerializedClassData {
    public final ProtoNameResolver nameResolver;
    public final ProtoBuf.Class classProto;
    public final MetadataVersionInfo metadataVersion;
    /**
     * DeclarationSource.NO_SOURCE can be passed when no origin is known.
     */
    public final DeclarationSource source;

    public SerializedClassData(ProtoNameResolver nameResolver, ProtoBuf.Class classProto, MetadataVersionInfo metadataVersion, DeclarationSource source) {
        this.nameResolver = nameResolver;
        this.classProto = classProto;
        this.metadataVersion = metadataVersion;
        this.source = source;
    }
}
