/*
 * Holds one activity-feed entry: its id, author, type string, creation stamp, reading-progress and
 * latest strings, links to an Archive, a Topic and a QaReply, and three vote fields. Every member
 * is a plain getter or setter, so no field depends on another. Nothing checks which of archive,
 * topic or topic_reply goes with a given dynamic_type.
 */
package com.obravia.exmuseum.model;

public class Dynamics {

    private String id;
    private Author author;
    /**
     * This is a String, while the TYPE_ codes in DynamicsResult are ints, so matching one against
     * the other needs a conversion on one side.
     */
    private String dynamic_type;
    private String create_at;
    private String read_progress;
    private String latest;
    private Archive archive;
    private Topic topic;
    /**
     * Typed QaReply and kept beside topic. Either one, or both, can be null.
     */
    private QaReply topic_reply;
    private String new_vote_value_text;
    /**
     * new_vote_value and its text form new_vote_value_text are set separately. Setting one never
     * updates the other, so the two can disagree.
     */
    private int new_vote_value;
    private String vote_value_text;

    public String getNew_vote_value_text() {
        return new_vote_value_text;
    }

    public void setNew_vote_value_text(String new_vote_value_text) {
        this.new_vote_value_text = new_vote_value_text;
    }

    public int getNew_vote_value() {
        return new_vote_value;
    }

    public void setNew_vote_value(int new_vote_value) {
        this.new_vote_value = new_vote_value;
    }

    public String getVote_value_text() {
        return vote_value_text;
    }

    public void setVote_value_text(String vote_value_text) {
        this.vote_value_text = vote_value_text;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Author getAuthor() {
        return author;
    }

    public void setAuthor(Author author) {
        this.author = author;
    }

    public String getDynamic_type() {
        return dynamic_type;
    }

    public void setDynamic_type(String dynamic_type) {
        this.dynamic_type = dynamic_type;
    }

    public String getCreate_at() {
        return create_at;
    }

    public void setCreate_at(String create_at) {
        this.create_at = create_at;
    }

    public String getRead_progress() {
        return read_progress;
    }

    public void setRead_progress(String read_progress) {
        this.read_progress = read_progress;
    }

    public String getLatest() {
        return latest;
    }

    public void setLatest(String latest) {
        this.latest = latest;
    }

    public Archive getArchive() {
        return archive;
    }

    public void setArchive(Archive archive) {
        this.archive = archive;
    }

    public Topic getTopic() {
        return topic;
    }

    public void setTopic(Topic topic) {
        this.topic = topic;
    }

    public QaReply getTopic_reply() {
        return topic_reply;
    }

    public void setTopic_reply(QaReply topic_reply) {
        this.topic_reply = topic_reply;
    }
}
