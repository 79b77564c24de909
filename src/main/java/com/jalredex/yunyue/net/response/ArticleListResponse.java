/*
 * Response carrying a list of articles next to the inherited ret_code and msg; getArticles returns
 * null if nothing filled the field.
 */
package com.jalredex.yunyue.net.response;

import com.jalredex.yunyue.model.ArticleModel;

import java.util.List;

public class ArticleListResponse extends BaseResponse {
    private List<ArticleModel> articles;

    public List<ArticleModel> getArticles() {
        return articles;
    }
}
