package com.obravia.exmuseum.model;

/**
 * Chat vo for the other
 */
public class TheirChat extends Chat {

}
