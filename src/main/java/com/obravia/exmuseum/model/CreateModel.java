/*
 * Collects the fields of a new question, used both as the submitted body and as the saved draft.
 * Title, content, image and vote options have getters and setters. labels and is_votable are
 * write-only here. selectTag and filePath let a draft restore the chosen tags and the local image
 * file.
 */
package com.obravia.exmuseum.model;

import com.obravia.exmuseum.model.data.QaTag;
import java.util.List;

/**
 * 发布问题的请求体（Gson 转成 JSON 提交），同时作为草稿存进 SP：selectTag、filePath 只给草稿用
 */
public class CreateModel {
    private String title;
    private String content;
    /**
     * Holds plain Integer values, unlike selectTag, which keeps whole QaTag objects.
     */
    private List<Integer> labels;
    /**
     * Defaults to false, so a question is sent as non-votable unless setIs_votable(true) is
     * called.
     */
    private boolean is_votable;
    private List<String> vote_options;
    private String img_url;
    private List<QaTag> selectTag;
    private String filePath;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setLabels(List<Integer> labels) {
        this.labels = labels;
    }

    public void setIs_votable(boolean is_votable) {
        this.is_votable = is_votable;
    }

    public List<String> getVote_options() {
        return vote_options;
    }

    public void setVote_options(List<String> vote_options) {
        this.vote_options = vote_options;
    }

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public List<QaTag> getSelectTag() {
        return selectTag;
    }

    public void setSelectTag(List<QaTag> selectTag) {
        this.selectTag = selectTag;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }
}
