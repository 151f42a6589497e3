/*
 * Wraps one City, set once in the constructor; the City itself stays mutable through its var
 * properties.
 */
package com.obravia.exmuseum.model.event;

import com.obravia.exmuseum.model.data.City;

/**
 * 选好城市后发出的事件
 */
public class EventCity {
    private City city;

    public EventCity(City city) {
        this.city = city;
    }

    public City getCity() {
        return city;
    }
}
