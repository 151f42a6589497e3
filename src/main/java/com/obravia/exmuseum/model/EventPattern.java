package com.obravia.exmuseum.model;

/**
 * Event 选择故事模板
 */
public class EventPattern {
}
