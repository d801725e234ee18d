/*
 * Reply of app/update, filled by Gson from the data field and handed by MainPresenter to
 * showUpdateDialog. Gson sets the public fields by name, so fields absent from the JSON keep 0 or
 * null.
 */
package com.elrovan.app.bean;

public class UpdateBean {
    public int version;
    public String versionCode;
    public int isForce;
    public String appendInformation;
    public String fileUrl;

    public int getVersion() {
        return version;
    }

    public String getVersionCode() {
        return versionCode;
    }

    public int getIsForce() {
        return isForce;
    }

    public String getAppendInformation() {
        return appendInformation;
    }

    public String getFileUrl() {
        return fileUrl;
    }
}
