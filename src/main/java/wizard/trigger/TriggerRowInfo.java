package wizard.trigger;

/** A column of the trigger's table on the "update of" page, ticked or not. */
public class TriggerRowInfo {
  String columnName;
  /**
   * Starts unticked and is never null.
   */
  Boolean selected = Boolean.FALSE;

  public TriggerRowInfo(String columnName) {
    this.columnName = columnName;
  }
}
