/*
 * The path of one picked file, filled from each chosen media's real path.
 */
package com.chat.base.glide;

public class ChooseResult {
    public String path;
}
