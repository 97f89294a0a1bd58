package app.launch;

import android.text.TextUtils;

import com.banking.bankinglibrary.model.datacontainer.MessageDataContainer;

/** A message that may be missing: whether there is content to show, and the content. */
public final class MessageContentWrapper {
    public final boolean hasContent;
    private final String content;

    public MessageContentWrapper(MessageDataContainer message) {
        content = message == null ? null : message.getContent();
        hasContent = !TextUtils.isEmpty(content);
    }

    public String getContent() {
        return content;
    }
}
