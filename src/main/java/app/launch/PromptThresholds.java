/*
 * Loads the rating-prompt event thresholds from integer resources into static fields. The state
 * argument picks the New_ set (0), the Exist_ set (1) or the RemindLater_ set (2). Callers then
 * read the fields directly.
 */
package app.launch;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.utils.Utils;

public final class PromptThresholds {
    public static boolean loaded;
    public static int billPayEventThreshold;
    public static int transferEventThreshold;
    public static int rdcEventThreshold;
    public static int loginEventThreshold;

    public static int billPayLoginClubThreshold;
    public static int transferLoginClubThreshold;
    public static int rdcLoginClubThreshold;

    /**
     * State 1 sets only four fields, so the three LoginClub thresholds keep whatever an earlier
     * call left, or 0 if none ran. For example, calling with 0 and then 1 leaves
     * billPayLoginClubThreshold at its New_ value. Any state other than 0, 1 or 2 changes nothing.
     */
    public static void loadPromptThresholds(int state){

        switch (state){
            case 0:
                billPayEventThreshold = Utils.getInteger(R.integer.New_NumBillPayEventToPrompt);
                transferEventThreshold = Utils.getInteger(R.integer.New_NumTransferEventToPrompt);
                rdcEventThreshold = Utils.getInteger(R.integer.New_NumRDCEventToPrompt);
                billPayLoginClubThreshold = Utils.getInteger(R.integer.New_NumBillPayLoginClubEventsToPrompt);
                transferLoginClubThreshold = Utils.getInteger(R.integer.New_NumTransferLoginClubEventToPrompt);
                rdcLoginClubThreshold = Utils.getInteger(R.integer.New_NumRDCLoginClubEventsToPrompt);
                loginEventThreshold = Utils.getInteger(R.integer.New_NumLoginEventsToPrompt);
                break;
            case 1:
                billPayEventThreshold = Utils.getInteger(R.integer.Exist_NumBillPayEventToPrompt);
                transferEventThreshold = Utils.getInteger(R.integer.Exist_NumTransferEventToPrompt);
                rdcEventThreshold = Utils.getInteger(R.integer.Exist_NumRDCEventToPrompt);
                loginEventThreshold = Utils.getInteger(R.integer.Exist_NumLoginEventsToPrompt);
                break;
            case 2:
                billPayEventThreshold = Utils.getInteger(R.integer.RemindLater_NumBillPayEventToPrompt);
                transferEventThreshold = Utils.getInteger(R.integer.RemindLater_NumTransferEventToPrompt);
                rdcEventThreshold = Utils.getInteger(R.integer.RemindLater_NumRDCEventToPrompt);
                billPayLoginClubThreshold = Utils.getInteger(R.integer.RemindLater_NumBillPayLoginClubEventsToPrompt);
                transferLoginClubThreshold = Utils.getInteger(R.integer.RemindLater_NumTransferLoginClubEventToPrompt);
                rdcLoginClubThreshold = Utils.getInteger(R.integer.RemindLater_NumRDCLoginClubEventToPrompt);
                loginEventThreshold = Utils.getInteger(R.integer.RemindLater_NumLoginEventsToPrompt);
                break;
        }
    }
}
