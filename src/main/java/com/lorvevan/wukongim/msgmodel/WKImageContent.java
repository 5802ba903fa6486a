/*
 * A plain holder of an image's remote url, local path, width and height.
 */
package com.lorvevan.wukongim.msgmodel;

public class WKImageContent {
    public String url;
    public String localPath;
    public int width;
    public int height;
}
