package sections;

import java.util.List;

/** Maps a list's positions to its sections: each section takes one row for its header, then one per item. */
public class SectionMapper {
    public final List<Section> sections;

    public SectionMapper(List<Section> sections) {
        this.sections = sections;
    }

    public Section getSection(int index) {
        return sections.get(index);
    }

    /** The index of the section whose header or items hold the position. */
    public int getSectionIndex(int position) {
        int end = 0;
        for (int index = 0; index < sections.size(); index++) {
            end += 1 + sections.get(index).getItemCount();
            if (position < end) {
                return index;
            }
        }
        throw new IndexOutOfBoundsException("No section holds position " + position);
    }
}
