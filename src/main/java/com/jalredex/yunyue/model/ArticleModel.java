/*
 * Holds one article of a list. It has getters only, with no setters or constructor, so its fields
 * can only be filled by code that writes private fields directly.
 * ItemArticleSmallLayoutBindingImpl shows the title; the other strings are returned as stored.
 */
package com.jalredex.yunyue.model;

/**
 * 文章列表的一条
 */
public class ArticleModel {
    private String artId;
    private String artTypeId;
    private String artClassify;
    private String requestId;
    private String ctxData;
    private String shareTarget;
    private String title;

    public String getArtId() {
        return artId;
    }

    public String getArtTypeId() {
        return artTypeId;
    }

    public String getArtClassify() {
        return artClassify;
    }

    public String getRequestId() {
        return requestId;
    }

    public String getCtxData() {
        return ctxData;
    }

    public String getShareTarget() {
        return shareTarget;
    }

    public String getTitle() {
        return title;
    }
}
