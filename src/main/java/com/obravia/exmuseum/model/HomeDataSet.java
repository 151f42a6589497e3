/*
 * Holds one home-feed entry: an id, a remark and a creation stamp, plus four optional payload
 * slots (a Recommend, a Qa topic, an ArchiveResult collection and an OldGood item). The class does
 * not record which slot is filled, so callers find out by null-checking each. Nothing stops two
 * slots being set at once.
 */
package com.obravia.exmuseum.model;

public class HomeDataSet {

    private String id;
    private Recommend dataset;
    private Qa topic;
    private ArchiveResult collection;
    private OldGood item;
    private String remark;
    private String create_at;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Recommend getDataset() {
        return dataset;
    }

    public void setDataset(Recommend dataset) {
        this.dataset = dataset;
    }

    public Qa getTopic() {
        return topic;
    }

    public void setTopic(Qa topic) {
        this.topic = topic;
    }

    public ArchiveResult getCollection() {
        return collection;
    }

    public void setCollection(ArchiveResult collection) {
        this.collection = collection;
    }

    public OldGood getItem() {
        return item;
    }

    public void setItem(OldGood item) {
        this.item = item;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getCreate_at() {
        return create_at;
    }

    public void setCreate_at(String create_at) {
        this.create_at = create_at;
    }

}
