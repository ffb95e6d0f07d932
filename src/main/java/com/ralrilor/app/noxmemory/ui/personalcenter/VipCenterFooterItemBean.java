/*
 * Holds one footer row: a formatted title and a mipmap icon id. VipCenterModel.getFooterItemBean
 * builds eight of these from the member-center count map.
 */
package com.ralrilor.app.noxmemory.ui.personalcenter;

public class VipCenterFooterItemBean {
    public String itemTitle;
    public int src;

    public VipCenterFooterItemBean(String itemTitle, int src) {
        this.src = src;
        this.itemTitle = itemTitle;
    }

    public String getItemTitle() {
        return this.itemTitle;
    }

    public int getSrc() {
        return this.src;
    }

    public void setItemTitle(String itemTitle) {
        this.itemTitle = itemTitle;
    }

    public void setSrc(int src) {
        this.src = src;
    }
}
