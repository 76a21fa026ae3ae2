// Stand-in for SectionedRecyclerViewAdapter (io.github.luizgrp, not served): one section of a
// list, an optional header followed by its items.
package io.github.luizgrp.sectionedrecyclerviewadapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class Section {
    private final Integer itemResourceId;
    private final Integer headerResourceId;

    public Section(SectionParameters sectionParameters) {
        this.itemResourceId = sectionParameters.itemResourceId;
        this.headerResourceId = sectionParameters.headerResourceId;
    }

    public final Integer getItemResourceId() {
        return itemResourceId;
    }

    public final Integer getHeaderResourceId() {
        return headerResourceId;
    }

    public final boolean hasHeader() {
        return headerResourceId != null;
    }

    /** The header (when there is one) and the items. */
    public final int getSectionItemsTotal() {
        return getContentItemsTotal() + (hasHeader() ? 1 : 0);
    }

    public abstract int getContentItemsTotal();

    public abstract RecyclerView.ViewHolder getItemViewHolder(View view);

    public abstract void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position);

    public RecyclerView.ViewHolder getHeaderViewHolder(View view) {
        throw new UnsupportedOperationException("You need to implement getHeaderViewHolder() if you set headerResourceId");
    }

    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {
    }
}
