/*
 * Wraps the list of followed users' activity items from one response.
 */
package com.obravia.exmuseum.model;

import java.util.List;

/**
 * 关注的人的动态列表
 */
public class HomeFollowResult {
    private List<Dynamics> dynamics;

    public List<Dynamics> getDynamics() {
        return dynamics;
    }
}
