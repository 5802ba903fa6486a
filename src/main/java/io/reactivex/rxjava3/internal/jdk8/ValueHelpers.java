package io.reactivex.rxjava3.internal.jdk8;

import com.alibaba.fastjson.JSONObject;

public final class ValueHelpers {
    private ValueHelpers() {
    }

    public static JSONObject jsonOf(String key, Object value) {
        JSONObject object = new JSONObject();
        object.put(key, value);
        return object;
    }

    /** One step of a 31-based hash: (hash + value's hash) times prime; a null value hashes to 0. */
    public static int hashStep(int hash, int prime, String value) {
        return (hash + (value == null ? 0 : value.hashCode())) * prime;
    }
}
