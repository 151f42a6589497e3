/*
 * Declares an empty class with no fields or behavior of its own.
 */
package com.obravia.exmuseum.model.ui

class MyGift {
}
