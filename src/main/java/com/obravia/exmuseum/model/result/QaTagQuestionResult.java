/*
 * Wraps the list of Qa questions returned for one tag, read-only.
 */
package com.obravia.exmuseum.model.result;

import com.obravia.exmuseum.model.Qa;
import java.util.List;

/**
 * 某个问答标签下的问题
 */
public class QaTagQuestionResult {
    private List<Qa> topics;

    public List<Qa> getTopics() {
        return topics;
    }
}
