/*
 * Carries an ActionPost with a circle id; postId may be omitted when constructing.
 */
package com.obravia.exmuseum.model.event

data class EventPost(val action: ActionPost, val circleId: String, val postId: String = "")
