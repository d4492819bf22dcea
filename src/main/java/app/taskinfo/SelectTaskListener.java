package app.taskinfo;

/**
 * The component returned by generatedComponent() in CategorySheetBase is cast to this type; it
 * injects SelectTaskSheet's database.
 */
public interface SelectTaskListener {
    void onTaskSelected(SelectTaskSheet sheet);
}
