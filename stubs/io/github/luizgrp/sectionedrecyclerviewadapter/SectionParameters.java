// Stand-in for the sectioned RecyclerView adapter library (not served):
// the layouts a section inflates for its header row and for its item rows.
package io.github.luizgrp.sectionedrecyclerviewadapter;

public final class SectionParameters {
    final int headerLayout;
    final int itemLayout;

    private SectionParameters(int headerLayout, int itemLayout) {
        this.headerLayout = headerLayout;
        this.itemLayout = itemLayout;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private int headerLayout;
        private int itemLayout;

        public void headerResourceId(int layout) {
            headerLayout = layout;
        }

        public void itemResourceId(int layout) {
            itemLayout = layout;
        }

        public SectionParameters build() {
            return new SectionParameters(headerLayout, itemLayout);
        }
    }
}
