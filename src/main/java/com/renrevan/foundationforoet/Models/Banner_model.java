package com.renrevan.foundationforoet.Models;

/**
 * One slide of the home banner slider. type "webview" opens webviewurl; otherwise courseid names
 * the course to open.
 */
public class Banner_model {
    String catid, courseid, image, webviewurl, type;

    public void setCatid(String catid) {
        this.catid = catid;
    }

    public String getCourseid() {
        return courseid;
    }

    public void setCourseid(String courseid) {
        this.courseid = courseid;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getWebviewurl() {
        return webviewurl;
    }

    public void setWebviewurl(String webviewurl) {
        this.webviewurl = webviewurl;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
