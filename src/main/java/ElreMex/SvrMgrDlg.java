package ElreMex;

/** A server manager dialog that reports whether its job succeeded. */
public interface SvrMgrDlg {
    /**
     * Called with true when the job succeeded and false when it failed.
     */
    void setResult(boolean result);
}
