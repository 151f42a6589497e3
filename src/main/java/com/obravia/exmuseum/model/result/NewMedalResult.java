/*
 * Holds a list of Medal entries in new_medals; it stays null until setNew_medals is called.
 */
package com.obravia.exmuseum.model.result;

import com.obravia.exmuseum.model.data.Medal;

import java.util.List;

public class NewMedalResult {
    private List<Medal> new_medals;

    public List<Medal> getNew_medals() {
        return new_medals;
    }

    public void setNew_medals(List<Medal> new_medals) {
        this.new_medals = new_medals;
    }
}
