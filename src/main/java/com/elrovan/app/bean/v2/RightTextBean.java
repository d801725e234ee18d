/*
 * Two strings, start and end, each read through a getter.
 */
package com.elrovan.app.bean.v2;

public class RightTextBean {
    public String start;
    public String end;

    public String getStart() {
        return start;
    }

    public String getEnd() {
        return end;
    }
}
