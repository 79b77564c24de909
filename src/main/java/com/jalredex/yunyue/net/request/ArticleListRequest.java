/*
 * Carries page, direction, article type and classify type, set once in the constructor and, with
 * no getters, reachable only through reflection along with the inherited timestamp.
 */
package com.jalredex.yunyue.net.request;

public class ArticleListRequest extends BaseRequestData {
    private final int page;
    private final String direction;
    private final int artType;
    private final int classifyType;

    public ArticleListRequest(int page, String direction, int artType, int classifyType) {
        this.page = page;
        this.direction = direction;
        this.artType = artType;
        this.classifyType = classifyType;
    }
}
