package com.obravia.exmuseum.model;

/**
 * Event关注作者
 */
public class EventFollow {

}
