/*
 * Holds one member's profile fields; every field is nullable with a null default except
 * memberType, which is a non-null Int defaulting to TYPE_CONTENT.
 */
package com.obravia.exmuseum.model.result

/**
 * follow_flag and memberType are var and can change after construction; the other fields stay
 * fixed.
 */
data class MemberModel(val create_at: String? = null,
                       var follow_flag: Boolean? = null,
                       val id: String? = null,
                       val sort_id: String? = null,
                       val img_url: String? = null,
                       val is_admin: Boolean? = null,
                       val nickname: String? = null,
                       val offi_invite: Boolean? = null,
                       val titleText: String? = null,
                       val constellation: String? = null,
                       val gender: String? = null,
                       val isShowRequest: Boolean? = null,
                        var memberType: Int = TYPE_CONTENT) {
    /**
     * Codes for memberType; a model built without one gets TYPE_CONTENT.
     */
    companion object {
        const val TYPE_TITLE = 101
        const val TYPE_CONTENT = 201
    }
}
