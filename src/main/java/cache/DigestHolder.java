/*
 * Wraps a MessageDigest as a poolable object, so a factory pool can reuse it and track its
 * recycled state through getVerifier.
 */
package cache;

import com.bumptech.glide.util.pool.FactoryPools;
import com.bumptech.glide.util.pool.StateVerifier;

import java.security.MessageDigest;

/** A pooled message digest. */
public final class DigestHolder implements FactoryPools.Poolable {
    public final MessageDigest messageDigest;
    /**
     * One verifier per holder, created along with it.
     */
    private final StateVerifier verifier = StateVerifier.newInstance();

    public DigestHolder(MessageDigest messageDigest) {
        this.messageDigest = messageDigest;
    }

    @Override
    public StateVerifier getVerifier() {
        return verifier;
    }
}
