/*
 * A photo path plus an isCheck flag; only path has a getter.
 */
package com.elrovan.app.bean;

public class PhotoKeyBean {
    public String path;
    public boolean isCheck;

    public String getPath() {
        return path;
    }
}
