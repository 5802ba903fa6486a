package common;

/** A screen that hosts a scan and closes when the scan has been handled. */
public interface Endpoints {
    void complete();
}
