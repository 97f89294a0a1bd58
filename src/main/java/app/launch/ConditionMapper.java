package app.launch;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.beans.PostLoginCondition;

/** The title of each post-login condition's screen. */
public final class ConditionMapper {
    private ConditionMapper() {
    }

    /** The title of the condition's screen; the app's name for no condition. */
    public static int map(PostLoginCondition.PostLoginConditionType type) {
        if (type == PostLoginCondition.PostLoginConditionType.TOTP_PROMPT) {
            return R.string.totp_prompt_title;
        }
        return R.string.app_name;
    }
}
