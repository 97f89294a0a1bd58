package callbacks;

import com.banking.bankinglibrary.model.beans.PostLoginCondition;

/** The screen of the post-login conditions, told when one of them is done. */
public interface PostLoginCallback {
    void onConditionCompleted(PostLoginCondition.PostLoginConditionType type);
}
