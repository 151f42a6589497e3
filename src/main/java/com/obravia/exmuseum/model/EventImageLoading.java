/*
 * Declares no fields, so instances differ only by identity and type.
 */
package com.obravia.exmuseum.model;

/**
 * Event 图片载入中
 */
public class EventImageLoading {
    public EventImageLoading() {
    }
}
