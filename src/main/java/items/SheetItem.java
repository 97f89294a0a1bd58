package items;

/** A row of a bottom sheet: its label, and the amount it stands for (blank: the user types one). */
public class SheetItem {
    public final String label;
    public final String amount;

    public SheetItem(String label, String amount) {
        this.label = label;
        this.amount = amount;
    }

    @Override
    public String toString() {
        return label;
    }
}
