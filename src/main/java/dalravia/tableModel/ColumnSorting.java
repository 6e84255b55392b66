package dalravia.tableModel;

/** A table model whose rows the sorting wrapper can swap in place. */
public interface ColumnSorting {
    /**
     * Swaps rows godown and goup, leaving every other row in place.
     */
    void switchOrder(int godown, int goup);
}
