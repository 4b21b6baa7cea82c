package com.selvino.underworld.model;

/**
 * One picture on the share screen; checked is the user's pick in SharePicAdapter.
 */
public class ShareBean {
    private String pic;
    private boolean checked;

    public ShareBean(String pic) {
        this.pic = pic;
    }

    public String getPic() {
        return pic;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
