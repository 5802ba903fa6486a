package pool;

/** The status and message reply, under the name the request pool uses. */
public interface ResultListener extends listener.ResultListener {
}
