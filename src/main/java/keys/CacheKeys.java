package keys;

public final class CacheKeys {
    /** One key per scope, host and query type; null without a host. */
    public static String build(String scope, String host, String queryType) {
        return host == null ? null : scope + ":" + host + ":" + queryType;
    }
}
