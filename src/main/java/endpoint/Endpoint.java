package endpoint;

/** A base address of a stream with its priority (lower is preferred) and its weight within that priority. */
public final class Endpoint {
    public final String address;
    public final int priority;
    public final int weight;

    public Endpoint(String address, int priority, int weight) {
        this.address = address;
        this.priority = priority;
        this.weight = weight;
    }
}
