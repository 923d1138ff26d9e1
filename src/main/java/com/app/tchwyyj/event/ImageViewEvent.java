package com.app.tchwyyj.event;

/**
 * The image the photo viewer shows.
 */
public class ImageViewEvent {

    private String imageUrl;

    public ImageViewEvent(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
