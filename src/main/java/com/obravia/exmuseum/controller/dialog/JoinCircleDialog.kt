/*
 * Shows a bottom sheet that describes a circle and lets the user join it. The image, name,
 * description and member count fill the layout in onCreate. Cancel closes the sheet and reports
 * false. Join swaps its button for a progress bar and passes the circle to CircleHelper.join,
 * whose boolean result decides whether the listener hears true and the sheet closes.
 */
package com.obravia.exmuseum.controller.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView

import com.facebook.drawee.view.SimpleDraweeView
import com.obravia.exmuseum.R
import com.obravia.exmuseum.model.data.Circle
import com.obravia.exmuseum.util.CircleHelper

class JoinCircleDialog(context: Context, val circle: Circle,
                       private val onJoinListener: ((success :Boolean)->Unit)
) : Dialog(context, R.style.BottomDialog) {
    init {
        // Setting the layout at construction means the views already exist when onCreate looks
        // them up.
        setContentView(R.layout.dialog_join_circle)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        window?.setGravity(Gravity.BOTTOM)
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        // A null or empty URL skips the image request and leaves the layout's default.
        if (!circle.img_url.isNullOrEmpty()) {
            findViewById<SimpleDraweeView>(R.id.imageView).setImageURI(circle.img_url)
        }
        findViewById<TextView>(R.id.tvCircleTitle).text = circle.name
        findViewById<TextView>(R.id.tvDesc).text = circle.desc
        findViewById<TextView>(R.id.tvNum).text = "${circle.total_member_cnt}位馆友"

        findViewById<TextView>(R.id.tvCancel).setOnClickListener {
            dismiss()
            onJoinListener.invoke(false)
        }

        findViewById<TextView>(R.id.tvJoin).setOnClickListener {
            // Hiding the join button while the request runs stops a second tap from starting
            // another join.
            findViewById<ProgressBar>(R.id.progressBar).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tvJoin).visibility = View.GONE
            CircleHelper.join(circle) {
                // On failure the listener is not called and the sheet stays open; either way the
                // button and progress bar are restored below.
                if (it) {
                    onJoinListener.invoke(true)
                    dismiss()
                }
                findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE
                findViewById<TextView>(R.id.tvJoin).visibility = View.VISIBLE
            }
        }
    }

}
