/*
 * Provides a debug screen with two seek bars that tune a sample text live. The first sets the font
 * size and the second sets the extra line spacing, and each updates its own label with the current
 * value.
 */
package com.obravia.exmuseum.controller.activity

import android.os.Bundle
import android.widget.SeekBar
import android.widget.TextView

import androidx.appcompat.widget.AppCompatSeekBar

import com.obravia.exmuseum.R
import com.obravia.exmuseum.ext.toPX

class DebugActivity : BaseActivity() {
	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_debug)
    findViewById<AppCompatSeekBar>(R.id.seekBar1).setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
      override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        // The value is used as scaled pixels, so progress 12 gives 12sp text.
        findViewById<TextView>(R.id.tvContent).textSize = progress.toFloat()
        findViewById<TextView>(R.id.textView1).text = "字体大小${progress}"
      }

      override fun onStartTrackingTouch(seekBar: SeekBar?) {
      }

      override fun onStopTrackingTouch(seekBar: SeekBar?) {
      }

    })
    findViewById<AppCompatSeekBar>(R.id.seekBar2).setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
      override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        // Progress goes through toPX before being used as extra spacing. A multiplier of 1.0 keeps
        // the base line height unchanged.
        findViewById<TextView>(R.id.tvContent).setLineSpacing(progress.toPX().toFloat(), 1.0f)
        findViewById<TextView>(R.id.textView2).text = "行距${progress}"
      }

      override fun onStartTrackingTouch(seekBar: SeekBar?) {
      }

      override fun onStopTrackingTouch(seekBar: SeekBar?) {
      }

    })
	}
}
