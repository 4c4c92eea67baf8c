/*
 * Inflates the tip layout into this LinearLayout, then applies any text and start icon given as
 * layout attributes. The two setter pairs accept either a value or a resource id, and setTipText
 * applies both fields of a TipTextData at once.
 */
package com.normetra.mobile.ui_library.dsm.tip_text

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.normetra.mobile.R
import com.normetra.mobile.databinding.TipTextViewBinding

/**
 * Tip Text views are used to show a short tip.
 */
class TipTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    /**
     * Declared before init so the binding exists when init calls the setters, since initializers
     * run in declaration order.
     */
    private val binding = TipTextViewBinding.inflate(
        LayoutInflater.from(context),
        this,
        true
    )

    init {
        // Get any attributes defined in the layout
        context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.TipTextView,
            0,
            0
        ).apply {
            // The finally block recycles the TypedArray even if a setter throws.
            try {
                // A missing attribute yields null, which leaves the layout's default text and icon
                // unchanged.
                getText(R.styleable.TipTextView_android_text)?.let { setText(it) }
                getDrawable(R.styleable.TipTextView_tip_text_start_icon)?.let { setStartIcon(it) }
            } finally {
                recycle()
            }
        }
    }

    /**
     * Sets the text and start icon with a [TipTextData] model
     */
    fun setTipText(tipTextData: TipTextData) {
        setText(tipTextData.text)
        setStartIcon(tipTextData.icon)
    }

    fun setText(text: CharSequence) {
        binding.tvTipText.text = text
    }

    fun setText(@StringRes textRes: Int) {
        binding.tvTipText.setText(textRes)
    }

    fun setStartIcon(icon: Drawable) {
        binding.ivTipTextStartIcon.setImageDrawable(icon)
    }

    fun setStartIcon(@DrawableRes icon: Int) {
        binding.ivTipTextStartIcon.setImageResource(icon)
    }
}
