package binary;

/** The metadata version that a class's data was written with. */
public interface MetadataVersionInfo {
}
