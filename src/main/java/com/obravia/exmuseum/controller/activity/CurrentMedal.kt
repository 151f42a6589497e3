/*
 * Holds one medal's name, description, id and image URLs.
 */
package com.obravia.exmuseum.controller.activity

data class CurrentMedal(
        val desc: String,
        val grey_img_url: String,
        val id: String,
        val img_url: String,
        val name: String,
        val small_img_url: String
)
