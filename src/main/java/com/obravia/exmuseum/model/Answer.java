/*
 * Empty model type with no fields or methods.
 */
package com.obravia.exmuseum.model;

public class Answer {
}
