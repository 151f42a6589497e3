/*
 * A subtype of Chat with no added members, distinguishable from a plain Chat only by its runtime
 * type.
 */
package com.obravia.exmuseum.model;

public class MineChat extends Chat{
}
