/*
 * An empty public class: it declares no fields, constructors or methods, so it holds no state and
 * no behavior.
 */
package com.obravia.exmuseum.controller.activity;

public class OrderData_$$ExternalSynthetic0 {
}
