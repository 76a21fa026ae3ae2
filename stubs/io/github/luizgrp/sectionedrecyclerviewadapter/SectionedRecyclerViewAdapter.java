// Stand-in for SectionedRecyclerViewAdapter (io.github.luizgrp, not served): a list made of
// sections, each a header and its items.
package io.github.luizgrp.sectionedrecyclerviewadapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class SectionedRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    // Each section owns six view types; the header and the items use the first two.
    private static final int VIEW_TYPE_QTY = 6;

    private final LinkedHashMap<String, Section> sections = new LinkedHashMap<>();
    private final LinkedHashMap<String, Integer> sectionViewTypeNumbers = new LinkedHashMap<>();
    private int viewTypeCount = 0;

    public String addSection(Section section) {
        String tag = UUID.randomUUID().toString();
        addSection(tag, section);
        return tag;
    }

    public void addSection(String tag, Section section) {
        sections.put(tag, section);
        sectionViewTypeNumbers.put(tag, viewTypeCount);
        viewTypeCount += VIEW_TYPE_QTY;
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (Section section : sections.values()) {
            count += section.getSectionItemsTotal();
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        int start = 0;
        for (Map.Entry<String, Section> entry : sections.entrySet()) {
            Section section = entry.getValue();
            int total = section.getSectionItemsTotal();
            if (position < start + total) {
                int viewType = sectionViewTypeNumbers.get(entry.getKey());
                return section.hasHeader() && position == start ? viewType : viewType + 1;
            }
            start += total;
        }
        throw new IndexOutOfBoundsException("Invalid position");
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        for (Map.Entry<String, Integer> entry : sectionViewTypeNumbers.entrySet()) {
            int first = entry.getValue();
            if (viewType >= first && viewType < first + VIEW_TYPE_QTY) {
                Section section = sections.get(entry.getKey());
                boolean header = viewType == first;
                int layout = header ? section.getHeaderResourceId() : section.getItemResourceId();
                View view = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
                return header ? section.getHeaderViewHolder(view) : section.getItemViewHolder(view);
            }
        }
        throw new IllegalArgumentException("Invalid viewType");
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int start = 0;
        for (Section section : sections.values()) {
            int total = section.getSectionItemsTotal();
            if (position < start + total) {
                if (section.hasHeader()) {
                    if (position == start) {
                        section.onBindHeaderViewHolder(holder);
                        return;
                    }
                    start++;
                }
                section.onBindItemViewHolder(holder, position - start);
                return;
            }
            start += total;
        }
        throw new IndexOutOfBoundsException("Invalid position");
    }
}
