/*
 * RecyclerView adapter that shows one tinted circle per color int in the given array and a check
 * mark on the entry equal to the selected color. Tapping a row passes that row's color to the
 * callback, then dismisses the owning sheet.
 */
package app.picker;

import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.syvonix.winyourday.R;

import app.view.ColorUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import androidx.core.content.ContextCompat;

public final class ColorAdapter extends RecyclerView.Adapter<ColorAdapter.ViewHolder> {
    public final ColorPickerSheet sheet;
    public final int[] colors;
    /**
     * Boxed so null can mean no selection, in which case no row shows the check mark.
     */
    public final Integer selected;
    public final Function1<Integer, Unit> onColorSelected;

    @SuppressWarnings("unchecked")
    public ColorAdapter(ColorPickerSheet sheet, int[] colors, Integer selected,
                        Function1<? super Integer, Unit> onColorSelected) {
        this.sheet = sheet;
        this.colors = colors;
        this.selected = selected;
        // The cast is sound because a function accepting any supertype of Integer accepts Integer.
        this.onColorSelected = (Function1<Integer, Unit>) onColorSelected;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View color = LayoutInflater.from(parent.getContext()).inflate(R.layout.color_picker_item, parent, false);
        return new ViewHolder(color);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        int color = colors[holder.getAdapterPosition()];

        // The null check must come first: selected == color unboxes selected and compares values,
        // and unboxing null would throw.
        boolean isSelected = selected != null && selected == color;

        holder.selectedMark.setVisibility(isSelected ? View.VISIBLE : View.GONE);
        holder.selectedMark.setImageResource(R.drawable.ic_baseline_check_24);

        // A 0.5 darkness threshold picks a white check on dark colors and a black one on light
        // colors, so the mark contrasts with the circle.
        if (ColorUtils.isColorDark(0.5, color))
            holder.selectedMark.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(holder.itemView.getContext(), android.R.color.white)));
        else
            holder.selectedMark.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(holder.itemView.getContext(), android.R.color.black)));

        // The circle takes the row's own color as its tint, e.g. 0xFFFF0000 draws a red circle.
        holder.selectedCircle.setImageTintList(ColorStateList.valueOf(color));
    }

    @Override
    public int getItemCount() {
        return colors.length;
    }

    public final class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final ImageView selectedMark;
        public final ImageView selectedCircle;

        public ViewHolder(View itemView) {
            super(itemView);
            selectedMark = itemView.findViewById(R.id.colorSelected);
            selectedCircle = itemView.findViewById(R.id.colorSelectedCircle);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Callback and sheet are each checked for null independently; the callback runs before
            // the sheet is dismissed.
            if (onColorSelected != null) {
                onColorSelected.invoke(colors[getAdapterPosition()]);
            }
            if (sheet != null) {
                sheet.dismiss();
            }
        }
    }
}
