/*
 * Value holder for an XML strategy, reused to toggle expandable groups. Built from a SectionMapper
 * and an ExpandableAdapter, it flips a group's expanded flag in the mapper's boolean array. It
 * then tells the adapter which rows appeared or vanished. The Value methods return the stored
 * value and report no reference and zero length.
 */
package xml.expand;

import java.util.List;

import org.simpleframework.xml.strategy.Value;

import adapter.ExpandableAdapter;
import sections.Section;
import sections.SectionMapper;
import sections.SectionPosition;

public final class ToggleValue implements Value {
    /**
     * Holds the Class from the first constructor or the ExpandableAdapter from the second; getType
     * and toggleGroup each cast it to one of these.
     */
    public final Object type;
    /**
     * In the adapter constructor this is the SectionMapper whose expanded array and sections are
     * read by toggleGroup.
     */
    public Object value;

    @Override
    public final boolean isReference() {
        return false;
    }

    public ToggleValue(Class cls) {
        this.type = cls;
    }

    public ToggleValue(SectionMapper sectionMapper, ExpandableAdapter adapter) {
        this.value = sectionMapper;
        this.type = adapter;
    }

    @Override
    public final int getLength() {
        return 0;
    }

    @Override
    public final Class getType() {
        return (Class) this.type;
    }

    @Override
    public final Object getValue() {
        return this.value;
    }

    @Override
    public final void setValue(Object obj) {
        this.value = obj;
    }

    /** Flips the expanded state of the group at the given position and returns its previous state. */
    public final boolean toggleGroup(int i) {
        // Maps the flat position i to its section, and only the group index is used afterwards.
        SectionPosition position = ((SectionMapper) this.value).positionOf(i);
        SectionMapper sectionMapper = (SectionMapper) this.value;
        Object expandedStates = sectionMapper.expanded;
        int start = 0;
        boolean wasExpanded = ((boolean[]) expandedStates)[position.group];
        int index = 0;
        if (wasExpanded) {
            ((boolean[]) expandedStates)[position.group] = false;
            ExpandableAdapter adapter = (ExpandableAdapter) this.type;
            // With a null adapter the flag still flips but no notification is sent.
            if (adapter != null) {
                // Sums the visible rows of all earlier groups; if groups 0 and 1 show 3 and 1
                // rows, toggling group 2 gives start 4 and notifies from 5 with group 2's item
                // count.
                while (index < position.group) {
                    start += sectionMapper.visibleCountOf(index);
                    index++;
                }
                adapter.notifyGroupCollapsed(start + 1, ((Section) ((List) ((SectionMapper) this.value).sections).get(position.group)).getItemCount());
            }
        } else {
            ((boolean[]) expandedStates)[position.group] = true;
            ExpandableAdapter adapter2 = (ExpandableAdapter) this.type;
            // Uses the same offset sum as the collapse branch, so both notifications start at the
            // same row for a given group.
            if (adapter2 != null) {
                while (index < position.group) {
                    start += sectionMapper.visibleCountOf(index);
                    index++;
                }
                adapter2.notifyGroupExpanded(start + 1, ((Section) ((List) ((SectionMapper) this.value).sections).get(position.group)).getItemCount());
            }
        }
        // Returns the state before the flip, so true means the group has just collapsed.
        return wasExpanded;
    }
}
