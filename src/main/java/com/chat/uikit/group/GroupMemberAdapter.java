/*
 * Binds member-picker rows. Each row is a CheckedTextView made in code, showing the name and
 * checked state of the GroupMemberEntity at its position. The member screen fills members and then
 * calls notifyDataSetChanged.
 */
package com.chat.uikit.group;

import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/** The rows of a member picker, each a member's name, checked as its row is. */
public class GroupMemberAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final List<GroupMemberEntity> members = new ArrayList<>();
    public String searchKey = "";

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // An anonymous subclass is needed because RecyclerView.ViewHolder is abstract, and the row
        // needs no extra fields.
        return new RecyclerView.ViewHolder(new CheckedTextView(parent.getContext())) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        CheckedTextView row = (CheckedTextView) holder.itemView;
        GroupMemberEntity entity = members.get(position);
        row.setText(entity.member.memberName);
        // Only a value of exactly 1 ticks the row, and isCanCheck plays no part here.
        row.setChecked(entity.checked == 1);
    }

    @Override
    public int getItemCount() {
        return members.size();
    }
}
