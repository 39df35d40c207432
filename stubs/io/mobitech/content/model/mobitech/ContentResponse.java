// Stand-in for the Mobitech content SDK's ContentResponse, written for this project: the Gson-readable reply of the documents request.
package io.mobitech.content.model.mobitech;

import java.util.List;

public class ContentResponse {
    private List<Document> documents;

    public List<Document> getDocuments() {
        return documents;
    }
}
