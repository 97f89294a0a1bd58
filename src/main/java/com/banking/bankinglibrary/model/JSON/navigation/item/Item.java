package com.banking.bankinglibrary.model.JSON.navigation.item;

import android.text.TextUtils;
import android.widget.ImageView;

import com.banking.bankinglibrary.model.JSON.LocalizationLabel;
import com.banking.bankinglibrary.utils.Utils;
import com.squareup.picasso.Picasso;

/**
 * An entry of the user's navigation configuration: a screen of the app ("native"), a web page ("web"), a section
 * grouping other items ("section", SectionItem) or a page of widgets ("page", PageItem).
 */
public class Item {
    public static final String TYPE_NATIVE = "native";
    public static final String TYPE_WEB = "web";
    public static final String TYPE_SECTION = "section";
    public static final String TYPE_PAGE = "page";

    private static Picasso picasso;

    private String parentId;
    private String id;
    private String type;
    private String featureId;
    private LocalizationLabel label;
    private LocalizationLabel description;
    private String iconUrl;
    private String url;
    private int notificationCounter;

    public Item(String parentId, String id, String type) {
        this.parentId = parentId;
        this.id = id;
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getFeatureId() {
        return featureId;
    }

    public LocalizationLabel getDescription() {
        return description;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getUrl() {
        return url;
    }

    public int getNotificationCounter() {
        return notificationCounter;
    }

    /** The item's own label in the current language, else the configuration's label for its id. */
    public String fetchLabel() {
        String text = label == null ? null : label.getString();
        return TextUtils.isEmpty(text) ? Utils.getLabel(id) : text;
    }

    /** Shows the item's icon (fetched from its URL) in the view; an item without one leaves the view as it is. */
    public void loadIcon(ImageView view) {
        if (TextUtils.isEmpty(iconUrl)) {
            return;
        }
        synchronized (Item.class) {
            if (picasso == null) {
                picasso = new Picasso.Builder(view.getContext().getApplicationContext()).build();
            }
        }
        picasso.load(iconUrl).into(view);
    }
}
