package app.approval.touch;

/**
 * A row of the pending-approvals list: a payment, a template or a user awaiting the administrator's decision. The
 * row's approve and decline buttons mark it (approve: expandable and unread, decline: read and not expandable), the
 * row is then checked, and a confirmation dialog is shown for it (pinned while shown).
 */
public interface ApprovalRowData {
    long getRowId();

    void markSeen();

    boolean isSelected();

    void setSelected(boolean selected);

    boolean isActive();

    void setActive(boolean active);

    boolean isSeen();

    boolean isExpandable();

    void setExpandable(boolean expandable);

    boolean isRead();

    void setRead(boolean read);

    boolean isPinned();

    void setPinned(boolean pinned);

    String getCategory();

    Object getTarget();

    int getType();

    String getApprovalType();

    String getApprovalItemId();

    boolean isSameItem(Object other);

    default boolean isApproveChecked() {
        return isExpandable() && !isRead();
    }

    default boolean isDeclineChecked() {
        return isRead() && !isExpandable();
    }

    default void setApproving(boolean approving) {
        setExpandable(approving);
        setRead(false);
    }

    default void setDeclining(boolean declining) {
        setRead(declining);
        setExpandable(false);
    }

    /** Marks the row approved (or not), as the approve button does. */
    default void setApproved(boolean approved) {
        setExpandable(approved);
        if (approved) {
            setRead(false);
        }
    }

    /** Marks the row declined (or not), as the decline button does. */
    default void setRejected(boolean rejected) {
        setRead(rejected);
        if (rejected) {
            setExpandable(false);
        }
    }

    default void setChecked(boolean checked) {
        setSelected(checked);
    }

    default boolean hasPendingAction() {
        return isSelected();
    }

    default void setDialogShown(boolean shown) {
        setPinned(shown);
    }
}
