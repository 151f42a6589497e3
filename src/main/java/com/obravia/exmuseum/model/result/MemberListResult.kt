/*
 * Carries member and admin lists, both nullable with null default, plus a required count.
 */
package com.obravia.exmuseum.model.result

data class MemberListResult (

		var members : List<MemberModel>? = null,

		val admin_list : List<MemberModel>? = null,

		val member_cnt : Int)
