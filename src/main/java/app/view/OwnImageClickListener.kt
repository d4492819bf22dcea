package app.view

import android.content.Context
import android.view.View
import android.widget.Toast
import app.util.DateFormatter

/**
 * Tap on an emotion's own picture: with [showTooltip], a short note tells when the entry was made
 * ([timestamp]), as for an emoji; otherwise the tap does nothing. [imagePath] and [rootView] are
 * the picture shown and the layout holding it.
 */
class OwnImageClickListener(
    private val showTooltip: Boolean,
    private val timestamp: Long,
    private val context: Context,
    val imagePath: String?,
    val rootView: View
) : View.OnClickListener {
    override fun onClick(view: View?) {
        if (showTooltip && timestamp > 0L) {
            Toast.makeText(context, DateFormatter.formatDateTime(timestamp), Toast.LENGTH_SHORT).show()
        }
    }
}
