package com.banking.bankinglibrary.components.errorhandler;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.datacontainer.ErrorDataContainer;
import com.banking.bankinglibrary.utils.Utils;

/**
 * Maps a failed request to what the user is shown: an ended session times out; a server error shows its own
 * message; no error from the server means it could not be reached. The user is then sent back.
 */
public class ErrorStatusHandler {
    public static final String SESSION_EXPIRED = "AUTH_10401";

    public ErrorStatus handle(String source, ErrorDataContainer error) {
        if (error != null && SESSION_EXPIRED.equals(error.getErrorCode())) {
            return new ErrorStatus(null, null, ErrorStatus.Action.SESSION_TIMEOUT);
        }
        ErrorStatusContainer container = new ErrorStatusContainer();
        container.titleResId = R.string.AlertTitle_Sorry;
        if (error != null && error.getErrorMessage() != null) {
            container.message = error.getErrorMessage();
            container.errorCode = error.getErrorCode();
        } else {
            container.message = Utils.getString(R.string.AlertMessage_ServiceUnavailable);
        }
        return new ErrorStatus(Utils.getString(container.titleResId), container.buildMessage(), ErrorStatus.Action.BACK);
    }
}
