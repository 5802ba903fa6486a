package kotlin.reflect.jvm.internal.impl.serialization.deserialization;

import binary.MetadataVersionInfo;
import kotlin.reflect.jvm.internal.impl.descriptors.m0_2;
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf;
import metadata.ProtoNameResolver;

/** A class's serialized data: its proto with the names and version it is read with. */
public final class g_2 {
    public final ProtoNameResolver nameResolver;
    public final ProtoBuf.Class classProto;
    public final MetadataVersionInfo metadataVersion;
    public final m0_2 source;

    public g_2(ProtoNameResolver nameResolver, ProtoBuf.Class classProto, MetadataVersionInfo metadataVersion, m0_2 source) {
        this.nameResolver = nameResolver;
        this.classProto = classProto;
        this.metadataVersion = metadataVersion;
        this.source = source;
    }
}
