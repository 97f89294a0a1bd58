/*
 * Maps one row of the draft_receipt table through ORMLite, adding draft-specific columns to the
 * fields kept by BaseRowReceipt. The three enum values (state, processing time and queue state)
 * are stored as int ordinals and turned back into constants by indexing each enum's values() array
 * in the getters. Rows are compared by running the base class check first and then comparing the
 * decoded getter values of the fields declared here.
 */
package com.priverio.core.persistence.draftreceipt;


import com.priverio.core.persistence.BaseRowReceipt;

import com.j256.ormlite.table.DatabaseTable;

import org.apache.commons.lang3.builder.EqualsBuilder;

import com.j256.ormlite.field.DatabaseField;

/**
 * POJO for a receipt that is persisted in the draft_receipt table.
 */
@DatabaseTable(tableName="draft_receipt")
public class DraftRowReceipt extends BaseRowReceipt implements DraftReceipt {
    public static final String COLUMN_STATE = "state";
    public static final String COLUMN_TRANSACTION_ID = "transactionId";
    public static final String COLUMN_QUEUE_STATE = "queueState";
    public static final String COLUMN_PROCESSING_TIME = "processingTime";
    public static final String COLUMN_IMAGE_PATH = "imagePath";
    public static final String COLUMN_RETRIES = "retries";
    public static final String COLUMN_USER = "user";
    public static final String COLUMN_EXTERNAL_ACCOUNT_TRANSACTION_ID = "externalAccountTransactionId";

    /**
     * Stored as DraftReceiptState's ordinal, so reordering that enum's constants changes how
     * existing rows read back; new objects start at PENDING.
     */
    @DatabaseField(columnName = COLUMN_STATE)
    private int state = DraftReceiptState.PENDING.ordinal();

    @DatabaseField(columnName = COLUMN_TRANSACTION_ID)
    private String transactionId;

    @DatabaseField(columnName = COLUMN_IMAGE_PATH)
    private String imagePath;

    /**
     * Left at 0 until setProcessingTime runs, so an unset row reads back as the first
     * ProcessingTime constant.
     */
    @DatabaseField(columnName = COLUMN_PROCESSING_TIME)
    private int processingTime;

    /**
     * Starts at QueueState.UNKNOWN's ordinal; the same ordering rule as state applies.
     */
    @DatabaseField(columnName = COLUMN_QUEUE_STATE)
    private int queueState = QueueState.UNKNOWN.ordinal();

    @DatabaseField(columnName = COLUMN_RETRIES)
    private int retries;

    @DatabaseField(columnName = COLUMN_EXTERNAL_ACCOUNT_TRANSACTION_ID)
    private String externalAccountTransactionId;

    @DatabaseField(columnName = COLUMN_USER)
    private String user;


    /**
     * The base class must report equality as well as the fields below matching. expenseType is
     * compared only by the base class.
     */
    @Override
    public boolean equals(Object o) {
        // The base class check runs before the identity and null checks, so a null argument is
        // handled first by BaseRowReceipt.equals.
        if (!super.equals(o)) {
            return false;
        }

        if (this == o) {
            return true;
        }

        if (o == null) {
            return false;
        }

        if (getClass() != o.getClass()) {
            return false;
        }

        DraftRowReceipt draftRowReceipt = (DraftRowReceipt) o;

        // Compares getter results rather than raw fields, so the enum columns are compared as
        // decoded constants; processingTime is reached through getProcessingState.
        EqualsBuilder builder = new EqualsBuilder();
        builder.append(getState(), draftRowReceipt.getState());
        builder.append(getImagePath(), draftRowReceipt.getImagePath());
        builder.append(getTransactionId(), draftRowReceipt.getTransactionId());
        builder.append(getQueueState(), draftRowReceipt.getQueueState());
        builder.append(getProcessingState(), draftRowReceipt.getProcessingState());
        builder.append(getRetries(), draftRowReceipt.getRetries());
        builder.append(getExternalAccountTransactionId(), draftRowReceipt.getExternalAccountTransactionId());
        builder.append(getUser(), draftRowReceipt.getUser());


        return builder.isEquals();
    }

    /**
     * Delegates unchanged to BaseRowReceipt.
     */
    @Override
    public void setExpenseType(String expenseType) {
        super.setExpenseType(expenseType);
    }

    public void setExternalAccountTransactionId(String externalAccountTransactionId) {
        this.externalAccountTransactionId = externalAccountTransactionId;
    }


    @Override
    public String getExpenseType() {
        return super.getExpenseType();
    }

    @Override
    public String getExternalAccountTransactionId() {
        return externalAccountTransactionId;
    }


    @Override
    public String getImagePath() {
        return imagePath;
    }

    /**
     * Stores only the ordinal; passing null throws NullPointerException when ordinal() is called.
     */
    public void setProcessingTime(ProcessingTime processingState) {
        this.processingTime = processingState.ordinal();
    }

    @Override
    public ProcessingTime getProcessingState() {
        // Indexes values() with the stored int: a stored 2 gives the third constant, and a value
        // outside 0..values().length-1 throws ArrayIndexOutOfBoundsException.
        return ProcessingTime.values()[processingTime];
    }

    public void setQueueState(QueueState queueState) {
        this.queueState = queueState.ordinal();
    }

    @Override
    public QueueState getQueueState() {
        return QueueState.values()[queueState];
    }

    @Override
    public int getRetries() {
        return retries;
    }

    @Override
    public DraftReceiptState getState() {
        // Decodes the stored ordinal the same way as getProcessingState, with the same
        // out-of-range behaviour.
        return DraftReceiptState.values()[state];
    }

    @Override
    public String getTransactionId() {
        return transactionId;
    }

    @Override
    public String getUser() {
        return user;
    }

    @Override
    public void setUser(String user) {
        this.user = user;
    }

    public void setState(DraftReceiptState state) {
        this.state = state.ordinal();
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    @Override
    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    @Override
    public void setRetries(int retries) {
        this.retries = retries;
    }

    @Override
    public String toString() {
        // Prints the raw int ordinals for state, processingTime and queueState, not the constant
        // names.
        return new StringBuilder(super.toString())
                .append(", state=" + state
                        + ", transactionId=" + transactionId
                        + ", imagePath=" + imagePath
                        + ", processingTime=" + processingTime
                        + ", queueState=" + queueState
                        + ", retries=" + retries
                        + ", externalAccountTransactionId=" + externalAccountTransactionId
                        + ", user=" + user
                        + "}").toString();
    }
}
