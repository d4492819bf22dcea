/*
 * Top-level view helpers that style widgets by how dark a color is, mostly an emotion's color from
 * TaskData, plus small keyboard and animation utilities. Most color helpers first call
 * getOpacityLevel to turn the color's alpha into a darkness threshold, then call isColorDark to
 * compare the RGB darkness against it. A threshold of 0 marks a color too transparent to count as
 * dark, and callers then skip the light-on-dark styling. bindEmojiOrImage switches an item layout
 * between an emoji bubble and a circular Glide image. The functions keep no shared state.
 */
@file:JvmName("ColorUtils")

package app.view

import android.app.Activity
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.RippleDrawable
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.animation.LinearInterpolator
import android.view.inputmethod.InputMethodManager
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.data.TaskData
import app.util.DateFormatter
import app.util.Logger
import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.button.MaterialButton
import com.google.android.material.textview.MaterialTextView
import com.syvonix.winyourday.R
import com.prolificinteractive.materialcalendarview.MaterialCalendarView

/**
 * Same as bindEmojiOrImage with showTooltip fixed to true, which is passed to whichever click
 * listener gets attached.
 */
fun bindEmojiOrImageWithListener(rootView: View, emoji: String?, imagePath: String?, emotionColor: Int, timestamp: Long) {
    bindEmojiOrImage(rootView, emoji, imagePath, emotionColor, timestamp, true)
}

/**
 * Expects rootView to contain ownImageLayout, emojiTextLayout, ownImage and emojiText; any
 * exception while binding is logged through Logger and not rethrown, so the view may be left
 * partly bound.
 */
fun bindEmojiOrImage(rootView: View, emoji: String?, imagePath: String?, emotionColor: Int, timestamp: Long, showTooltip: Boolean) {
    try {
        val ownImageLayout = rootView.findViewById<View>(R.id.ownImageLayout)
        val emojiTextLayout = rootView.findViewById<View>(R.id.emojiTextLayout)
        val ownImage = rootView.findViewById<ImageView>(R.id.ownImage)
        val emojiText = rootView.findViewById<TextView>(R.id.emojiText)
        val context = rootView.context ?: return
        // A null or empty path selects the emoji bubble; any other path is handed to Glide as is.
        if (imagePath.isNullOrEmpty()) {
            emojiTextLayout.visibility = VISIBLE
            ownImageLayout.visibility = GONE
            // Set emotion color
            when {
                // Fixed thresholds are checked from the highest down, so the first match wins:
                // black (darkness 1.0) gets the bb background, and a color of darkness 0.45 skips
                // 0.9 and 0.5 and gets the 44 one.
                isColorDark(0.9, emotionColor) -> {
                    emojiTextLayout.setBackgroundResource(R.drawable.oval_alpha_background_for_icon_bb)
                }
                isColorDark(0.5, emotionColor) -> {
                    emojiTextLayout.setBackgroundResource(R.drawable.oval_alpha_background_for_icon_88)
                }
                isColorDark(0.4, emotionColor) -> {
                    emojiTextLayout.setBackgroundResource(R.drawable.oval_alpha_background_for_icon_44)
                }
                else -> {
                    emojiTextLayout.setBackgroundResource(R.drawable.oval_alpha_background_for_icon)
                }
            }
            // A null emoji falls back to a default smiley before it is parsed.
            val emojiText1: String = emoji ?: "🙂"
            emojiText.text = DateFormatter.parseEmoji(emojiText1)
            emojiTextLayout.setOnClickListener(EmojiClickListener(showTooltip, timestamp, context))
        } else {
            ownImageLayout.visibility = VISIBLE
            ownImageLayout.setOnClickListener(OwnImageClickListener(showTooltip, timestamp, context, imagePath, rootView))
            emojiTextLayout.visibility = GONE
            // The image is center-cropped and then circle-cropped; DiskCacheStrategy.RESOURCE
            // caches the transformed result rather than the source file.
            Glide.with(rootView).load(imagePath)
                .apply(
                    RequestOptions().transform(
                        MultiTransformation(
                            CenterCrop(),
                            CircleCrop()
                        )
                    )
                )
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .into(ownImage)
        }
    } catch (ex: Exception) {
        Logger.logError(ex)
    }
}

/**
 * Passing true means colors that are not dark get black text instead of the label color.
 */
fun setEmotionTextColor(view: TextView, emotion: TaskData) {
    setTextColorByOpacity(view, emotion.color, true)
}

/**
 * Only switches to white for dark colors; otherwise the current text color is left as it is.
 */
fun setTextColorIfDark(view: TextView, emotion: TaskData) {
    val emotionOpacity: Double = getEmotionOpacity(emotion)
    if (emotionOpacity > 0 && isColorDark(emotionOpacity, emotion.color)) {
        view.setTextColor(view.context.resources.getColor(R.color.white))
    }
}

/**
 * setBackgroundColor first installs a plain color drawable, which is then wrapped as the content
 * layer of a RippleDrawable. The empty state set matches every state, so the ripple color is
 * constant. Exceptions are silently ignored.
 */
fun setRippleBackgroundColor(color: Int, rootView: View) {
    try {
        rootView.setBackgroundColor(color)
        rootView.background?.let { drawable ->
            val colorStateList = ColorStateList(
                arrayOf(intArrayOf()),
                intArrayOf(ContextCompat.getColor(rootView.context, R.color.ripple_background_color))
            )
            rootView.background = RippleDrawable(colorStateList, drawable, null)
        }
    } catch (_: Exception) {
    }
}

/**
 * Same wrapping as setRippleBackgroundColor, using the emotion's color as the base.
 */
fun setRippleBackgroundFromEmotion(rootView: View, emotion: TaskData) {
    try {
        rootView.setBackgroundColor(emotion.color)
        rootView.background?.let { drawable ->
            val colorStateList = ColorStateList(
                arrayOf(intArrayOf()),
                intArrayOf(ContextCompat.getColor(rootView.context, R.color.ripple_background_color))
            )
            rootView.background = RippleDrawable(colorStateList, drawable, null)
        }
    } catch (_: Exception) {
    }
}

fun tintButtonIfDark(editButton: ImageButton, emotion: TaskData) {
    val emotionOpacity: Double = getEmotionOpacity(emotion)
    if (emotionOpacity > 0 && isColorDark(emotionOpacity, emotion.color)) {
        // MULTIPLY keeps the icon's shape and darkens it toward purple_200; nothing is applied
        // when the color is not dark.
        editButton.setColorFilter(
            ContextCompat.getColor(editButton.context, R.color.purple_200),
            PorterDuff.Mode.MULTIPLY
        )
    }
}

// Black text span unless the color is dark enough for light text
fun getDarkDaySpan(color: Int, materialCalendarView: MaterialCalendarView): ForegroundColorSpan? {
    // Only an alpha of 70 or less yields a level below 0.4, since that maps to 0. For opaque
    // black, the level is 0.4 and the darkness is 1.0, so the function returns null.
    val colorOpacity: Double = getOpacityLevel(color)
    return if (colorOpacity < 0.4 || !isColorDark(colorOpacity, color)) {
        ForegroundColorSpan(
            ContextCompat.getColor(
                materialCalendarView.context,
                R.color.black
            )
        )
    } else null
}

// Maps the color's alpha to the threshold used for dark-color checks; 0 means too transparent
fun getOpacityLevel(color: Int): Double {
    // Color.alpha is 0–255. For example, alpha 200 fails the 240 and 220 checks, passes > 190, and
    // gives 0.55.
    val colorOpacity: Int = Color.alpha(color)
    return when {
        // A lower alpha gives a higher threshold, so a more transparent color must be darker
        // before white text is used.
        colorOpacity > 240 -> 0.4
        colorOpacity > 220 -> 0.5
        colorOpacity > 190 -> 0.55
        colorOpacity > 160 -> 0.6
        colorOpacity > 140 -> 0.65
        colorOpacity > 110 -> 0.7
        colorOpacity > 90 -> 0.75
        colorOpacity > 70 -> 0.85
        else -> 0.00
    }
}

fun getEmotionOpacity(emotion: TaskData): Double {
    return getOpacityLevel(emotion.color)
}

// True when the color is dark enough for white text at this threshold. Darkness runs from 0 for
// white to 1 for black, by perceived brightness; alpha is left to the threshold (getOpacityLevel).
fun isColorDark(threshold: Double, color: Int): Boolean {
    // Weighted luma scaled to 0–1. For pure red (255,0,0), the brightness is 0.299, so the
    // darkness is 0.701: dark at threshold 0.4 but not at 0.75.
    val darkness = 1 - (0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color)) / 255
    return darkness >= threshold
}

fun hideKeyboardFromActivity(activity: Activity) {
    // If nothing has focus, a new unattached View stands in as the token source.
    hideKeyboard(activity, activity.currentFocus ?: View(activity))
}

fun hideKeyboard(context: Context, view: View) {
    val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.hideSoftInputFromWindow(view.windowToken, 0)
}

/**
 * Dark colors give white text; otherwise the flag picks black (true) or text_color_label (false).
 */
fun setTextColorByOpacity(textView: TextView, color: Int, otherwiseWhite: Boolean) {
    val colorOpacity = getOpacityLevel(color)
    if (colorOpacity > 0 && isColorDark(colorOpacity, color)) {
        textView.setTextColor(textView.context.resources.getColor(R.color.white))
    } else {
        textView.setTextColor(
            if (otherwiseWhite) {
                textView.context.resources.getColor(R.color.black)
            } else {
                textView.context.resources.getColor(R.color.text_color_label)
            }
        )
    }
}

fun setMaterialTextColorIfDark(textView: MaterialTextView, emotion: TaskData) {
    val emotionOpacity: Double = getEmotionOpacity(emotion)
    if (emotionOpacity > 0 && isColorDark(emotionOpacity, emotion.color)) {
        textView.setTextColor(textView.context.resources.getColor(R.color.white))
    }
}

/**
 * GradientDrawable takes cornerRadius in pixels, so 10f is not scaled for screen density.
 */
fun setRoundedBackground(color: Int, rootView: RelativeLayout) {
    try {
        val drawable = GradientDrawable()
        drawable.cornerRadius = 10f
        drawable.setColor(color)
        rootView.background = drawable
    } catch (_: Exception) {
    }
}

fun setButtonTextColorByEmotion(button: MaterialButton, emotion: TaskData) {
    val emotionOpacity: Double = getEmotionOpacity(emotion)
    // Unlike tintButtonIfDark, both branches set a color, so a recycled button is always reset.
    if (emotionOpacity > 0 && isColorDark(emotionOpacity, emotion.color)) {
        button.setTextColor(
            ContextCompat.getColor(
                button.context,
                R.color.purple_200
            )
        )
    } else {
        button.setTextColor(
            ContextCompat.getColor(
                button.context,
                R.color.purple_500
            )
        )
    }
}

fun tintImageByEmotion(imageView: ImageView, emotion: TaskData) {
    val emotionOpacity: Double = getEmotionOpacity(emotion)
    if (emotionOpacity > 0 && isColorDark(emotionOpacity, emotion.color)) {
        imageView.setColorFilter(
            ContextCompat.getColor(
                imageView.context,
                R.color.purple_200
            ),
            PorterDuff.Mode.MULTIPLY
        )
    } else {
        imageView.setColorFilter(
            ContextCompat.getColor(
                imageView.context,
                R.color.purple_500
            ),
            PorterDuff.Mode.MULTIPLY
        )
    }
}

/**
 * alpha is set to 0 and visibility to VISIBLE before animating, so the linear 600 ms fade runs
 * from fully transparent to opaque.
 */
fun fadeInLayout(layout: ConstraintLayout) {
    layout.alpha = 0f
    layout.translationZ = 0f
    layout.visibility = VISIBLE
    layout.animate().apply {
        interpolator = LinearInterpolator()
        duration = 600
        alpha(1f)
        // This assigns translationZ directly rather than through the animator, so the elevation
        // jumps to 1 at once.
        layout.translationZ = 1f
        start()
    }
}
