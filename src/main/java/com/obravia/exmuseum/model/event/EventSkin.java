/*
 * Declares a class with no fields or methods, so an instance carries nothing but its type.
 */
package com.obravia.exmuseum.model.event;

public class EventSkin {
}
