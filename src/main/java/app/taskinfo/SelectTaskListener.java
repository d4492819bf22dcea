package app.taskinfo;

/**
 * CategorySheetBase casts the sheet's generated component to this type to inject SelectTaskSheet.
 */
public interface SelectTaskListener {
    void onTaskSelected(SelectTaskSheet sheet);
}
