/*
 * Declares no members, so it serves only as a common marker type.
 */
package com.obravia.exmuseum.model.result

interface IThemListModel
