package com.bumptech.glide.manager;

/** The request-manager retriever handed to StickerManager's type-9 constructor, which keeps nothing of it. */
public class k_2 {
}
