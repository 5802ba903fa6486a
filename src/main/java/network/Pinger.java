package network;

/** Probes the network and answers the connection type that it found. */
public interface Pinger {
    int ping();
}
