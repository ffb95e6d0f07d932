// Stand-in for the unpublished ad viewer library (com.ralrilor.utils.viewer), which no registry serves.
package com.ralrilor.utils.viewer.ads.adinfo;

public class AdInfo {
    public String pkgName;

    public String getPkgName() {
        return pkgName;
    }
}
