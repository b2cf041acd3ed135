/*
 * Mutable record of the two locally stored version numbers, resource and so; each int field stays
 * zero until its setter runs.
 */
package org.melritra;

//本地记录的版本 写入 __LocalInfo.json
public class LocalInfo {

    private int resVersion;
    private int soVersion;

    public int getResVersion() {
        return resVersion;
    }

    public void setResVersion(int resVersion) {
        this.resVersion = resVersion;
    }

    public int getSoVersion() {
        return soVersion;
    }

    public void setSoVersion(int soVersion) {
        this.soVersion = soVersion;
    }
}
