// Stand-in for the sectioned RecyclerView adapter library (not served):
// a list of the sections added to it, in the order they were added, one after another.
package io.github.luizgrp.sectionedrecyclerviewadapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class SectionedRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    // A section added again under the same tag takes the place of the earlier one
    private final Map<String, Section> sections = new LinkedHashMap<>();

    public void addSection(String tag, Section section) {
        sections.put(tag, section);
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (Section section : sections.values()) {
            count += section.rowCount();
        }
        return count;
    }

    // Two view types a section: its index times two for the header, plus one for its items
    @Override
    public int getItemViewType(int position) {
        int index = 0;
        for (Section section : sections.values()) {
            if (position < section.rowCount()) {
                return index * 2 + (position == 0 ? 0 : 1);
            }
            position -= section.rowCount();
            index++;
        }
        throw new IndexOutOfBoundsException("No row at " + position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Section section = new ArrayList<>(sections.values()).get(viewType / 2);
        boolean header = viewType % 2 == 0;
        View view = LayoutInflater.from(parent.getContext())
                .inflate(header ? section.parameters.headerLayout : section.parameters.itemLayout, parent, false);
        return header ? section.getHeaderViewHolder(view) : section.getItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        for (Section section : sections.values()) {
            if (position < section.rowCount()) {
                if (position == 0) {
                    section.onBindHeaderViewHolder(holder);
                } else {
                    section.onBindItemViewHolder(holder, position - 1);
                }
                return;
            }
            position -= section.rowCount();
        }
    }
}
