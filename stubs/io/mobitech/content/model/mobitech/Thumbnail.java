// Stand-in for the Mobitech content SDK's Thumbnail, written for this project: a Gson-readable image reference of a Document.
package io.mobitech.content.model.mobitech;

public class Thumbnail {
    private String url;

    public String getUrl() {
        return url;
    }
}
