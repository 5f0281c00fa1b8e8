/*
 * Carries one news article as six string fields with getters and setters and no logic. The class
 * is Serializable and every field is a String, so a whole list of these can be written into an
 * intent extra as it is.
 */
package com.brironia.models;

import java.io.Serializable;

/**
 * One news article. Serializable, because the whole list travels in an intent extra.
 */
public class ViralNewsModel implements Serializable {

    private String author;
    private String title;
    private String description;
    private String url;
    private String urlToImage;
    /**
     * publishedAt is stored as text, and this class neither parses nor checks it.
     */
    private String publishedAt;

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrlToImage() {
        return urlToImage;
    }

    public void setUrlToImage(String urlToImage) {
        this.urlToImage = urlToImage;
    }

    public String getPublishedAt() {
        return publishedAt;
    }

    public void setPublishedAt(String publishedAt) {
        this.publishedAt = publishedAt;
    }
}
