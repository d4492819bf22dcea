package app.view

import android.content.Context
import android.view.View
import android.widget.Toast
import app.util.DateFormatter

/**
 * Tap on an emotion's emoji circle: with [showTooltip], a short note tells when the entry was
 * made ([timestamp]); otherwise the tap does nothing.
 */
class EmojiClickListener(
    private val showTooltip: Boolean,
    private val timestamp: Long,
    private val context: Context
) : View.OnClickListener {
    override fun onClick(view: View?) {
        if (showTooltip && timestamp > 0L) {
            Toast.makeText(context, DateFormatter.formatDateTime(timestamp), Toast.LENGTH_SHORT).show()
        }
    }
}
