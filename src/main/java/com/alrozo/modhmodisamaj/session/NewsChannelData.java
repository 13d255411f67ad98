/*
 * Holds one tile's image, title and link as Strings for the Firebase Realtime Database mapping.
 */
package com.alrozo.modhmodisamaj.session;

/**
 * A tile of NewChannelDashBoardAdapter: its image URL, title and the URL it opens.
 */
public class NewsChannelData {

    private String image, title, url;

    public NewsChannelData() {
    }

    /**
     * UploadPhotoActivity passes the download URL as both image and url, with the category as
     * title.
     */
    public NewsChannelData(String image, String title, String url) {
        this.image = image;
        this.title = title;
        this.url = url;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
