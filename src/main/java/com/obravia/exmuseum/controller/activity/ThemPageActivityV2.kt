/*
 * Shows a user's page by placing a UserFragment for the user id from the intent into
 * flFragmentContainer. The two open methods build the same intent, either from a given context or
 * from the application's current activity.
 */
package com.obravia.exmuseum.controller.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.obravia.exmuseum.MyApplication
import com.obravia.exmuseum.R
import com.obravia.exmuseum.controller.fragment.UserFragment

class ThemPageActivityV2 : BaseActivity() {
    companion object {
        const val EXTRA_USER_ID = "extra_user_id"

        /**
         * A null userId is put into the intent as is; onCreate then reads it back as an empty
         * string.
         */
        @JvmStatic
        fun open(context: Context, userId: String?) {
            val intent = Intent(context, ThemPageActivityV2::class.java)
            intent.putExtra(EXTRA_USER_ID, userId)
            context.startActivity(intent)
        }

        /**
         * Does nothing when the application has no current activity.
         */
        @JvmStatic
        fun open(userId: String?) {
            val activity = MyApplication.getInstance().curActivity
            if (activity != null) {
                val intent = Intent(activity, ThemPageActivityV2::class.java)
                intent.putExtra(EXTRA_USER_ID, userId)
                activity.startActivity(intent)
            }
        }
    }

    private var userId: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_them_page_2)
        userId = getStringExtra(EXTRA_USER_ID, "")
        // Every onCreate, including after the activity is recreated, replaces the container
        // content with a new UserFragment. commitAllowingStateLoss does not throw if the state is
        // already saved, but the change can then be lost.
        supportFragmentManager.beginTransaction()
            .replace(R.id.flFragmentContainer, UserFragment.getInstance(userId))
            .commitAllowingStateLoss()

    }

    /**
     * This screen adds neither the status bar height nor status bar padding.
     */
    override fun isAddStatusBarHeight(): Boolean {
        return false
    }

    override fun isAddStatusBarPadding(): Boolean {
        return false
    }
}
