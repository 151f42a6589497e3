/*
 * Five post actions: create, delete, sign-in create, like and unlike.
 */
package com.obravia.exmuseum.model.event

enum class ActionPost {
    Create,
    Delete,
    SignInCreate,
    Like,
    UnLike
}
