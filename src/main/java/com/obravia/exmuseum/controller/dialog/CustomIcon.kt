/*
 * Bundles a name, an icon string and a no-argument callback together.
 */
package com.obravia.exmuseum.controller.dialog

data class CustomIcon(val name:String,val icon:String,val callback:() -> Unit)
