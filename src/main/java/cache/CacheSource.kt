package cache

/** A source whose entries a holder caches by key. */
interface CacheSource
