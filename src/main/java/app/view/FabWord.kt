@file:JvmName("FabWord")

package app.view

import androidx.appcompat.widget.TooltipCompat
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.syvonix.winyourday.R

/**
 * The shared floating action button shows only a placeholder icon, so its word (content
 * description and tooltip) follows the icon set on it: add, save, check (done) or edit.
 */
fun setFabWord(fab: FloatingActionButton, icon: Int) {
    val word = fab.context.getText(
        when (icon) {
            R.drawable.ic_baseline_save_24 -> R.string.fab_save
            R.drawable.ic_baseline_check_24 -> R.string.fab_done
            R.drawable.ic_baseline_edit_24 -> R.string.fab_edit
            else -> R.string.fab_add
        }
    )
    fab.contentDescription = word
    TooltipCompat.setTooltipText(fab, word)
}
