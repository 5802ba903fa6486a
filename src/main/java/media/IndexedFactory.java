/*
 * Pool factory whose create call makes a new DigestHolder around a fresh SHA-256 MessageDigest
 * each time. The kind is stored on the instance.
 */
package media;

import com.bumptech.glide.util.pool.FactoryPools;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import cache.DigestHolder;

/** Makes the objects of a pool; kind 19 makes SHA-256 digest holders. */
public final class IndexedFactory implements FactoryPools.Factory<DigestHolder> {
    public final int kind;

    public IndexedFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public DigestHolder create() {
        try {
            return new DigestHolder(MessageDigest.getInstance("SHA-256"));
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must support SHA-256, so the checked exception is rethrown
            // unchecked.
            throw new RuntimeException(e);
        }
    }
}
