package metadata;

/** Resolves the string and qualified-name indexes of class metadata protos. */
public interface ProtoNameResolver {
}
