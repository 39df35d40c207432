// Stand-in for the Mobitech content SDK's Document, written for this project: a Gson-readable news item.
package io.mobitech.content.model.mobitech;

import java.util.List;

public class Document {
    private String title;
    private String description;
    private String author;
    private boolean promoted;
    private String clickUrl;
    private List<Thumbnail> thumbnails;

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getAuthor() {
        return author;
    }

    public boolean isPromoted() {
        return promoted;
    }

    public String getClickUrl() {
        return clickUrl;
    }

    public List<Thumbnail> getThumbnails() {
        return thumbnails;
    }
}
