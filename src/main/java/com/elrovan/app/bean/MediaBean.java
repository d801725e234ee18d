/*
 * Pairs a media path with an int image value; only path has a getter.
 */
package com.elrovan.app.bean;

public class MediaBean {
    public String path;
    public int img;

    public String getPath() {
        return path;
    }
}
