package com.bumptech.glide.load.engine;

/** The engine object that StickerManager's pool factory makes. */
public class PooledEngineObject {
}
