/*
 * Empty class with no state, usable only as a type marker.
 */
package com.obravia.exmuseum.model

class EventBusDestroy
