/*
 * Shows the mopinion_form layout, then appends a 20sp TextView with fixed test text to its
 * form_layout container.
 */
package com.mopinion.mopinionsdkweb

import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity

class MopinionForm : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.mopinion_form)
        
        test()
    }

    private fun test() {
        val textView = TextView(this).apply {
            textSize = 20f
            text = "Dit is een test!"
        }
        // This lookup only succeeds after setContentView, and the !! below throws if the layout
        // lacks form_layout.
        val layout = findViewById<LinearLayout>(R.id.form_layout)
        layout!!.addView(textView)
    }
}
