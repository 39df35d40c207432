// Stand-in for the Mobitech content SDK's ContentType, written for this project: the document type sent as the request's type parameter.
package io.mobitech.content.model.mobitech;

public enum ContentType {
    MIX("MIX");

    private final String value;

    ContentType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
