package permissiondescription;

/** How a request explains itself to the user; kind 18 asks without a note of its own. */
public final class PermissionDescription {
    public final int kind;

    public PermissionDescription(int kind) {
        this.kind = kind;
    }
}
