/*
 * Mutable data record pairing an integer action code with radio and comment identifier strings.
 */
package com.obravia.exmuseum.model.event

data class EventRadioComment(var actionType: Int,var radioId: String,var commentId:String){
}
