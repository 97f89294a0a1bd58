package sections;

import java.util.List;

/** A titled section of a list and its items. */
public class Section {
    private final String title;
    private final List<?> items;

    public Section(String title, List<?> items) {
        this.title = title;
        this.items = items;
    }

    public String getTitle() {
        return title;
    }

    public int getItemCount() {
        return items == null ? 0 : items.size();
    }
}
