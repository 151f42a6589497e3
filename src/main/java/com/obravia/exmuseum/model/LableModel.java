/*
 * Declares no fields or methods, so only the default constructor exists.
 */
package com.obravia.exmuseum.model;

public class LableModel {
}
