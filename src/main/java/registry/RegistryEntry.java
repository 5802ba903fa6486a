package registry;

/** A decoder registration: the data class it reads and the resource class it gives. */
public class RegistryEntry {
    public final Class<?> dataClass;
    public final Class<?> resourceClass;

    public RegistryEntry(Class<?> dataClass, Class<?> resourceClass) {
        this.dataClass = dataClass;
        this.resourceClass = resourceClass;
    }
}
