package m7;

/**
 * Starts the drag of one row of the emotion sort list.
 */
public interface DragStarter {
    void startDrag(EmotionViewHolder holder);
}
