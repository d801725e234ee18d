/*
 * A name with an int image value; only image has a getter.
 */
package com.elrovan.app.bean;

public class ShareBean {
    public String name;
    public int image;

    public int getImage() {
        return image;
    }
}
