/*
 * Shows the members of one family on FamilyMembersNextActivity's view holder and the same row
 * layout as the family list, with the relation where FamilyListAdapter puts the location. A tap
 * opens FamilyMembersDetailsActivity with the extras from FamilyListAdapter.memberIntent, without
 * "vibhag" or "id". It has no filter, edit or delete, and shows the list exactly as it was given.
 */
package com.alrozo.modhmodisamaj;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.alrozo.modhmodisamaj.session.FamilyMembers;

import java.util.List;

/**
 * The members of one family: name and relation. A tap opens the member's details.
 */
public class FamilyListDetailsAdapter extends RecyclerView.Adapter<FamilyMembersNextActivity.ShowDataViewHolder> {

    private final List<FamilyMembers> members;
    private final Context context;

    /**
     * The caller's list is kept as is, so the caller's changes to it show after a notify.
     */
    public FamilyListDetailsAdapter(List<FamilyMembers> members, Context context) {
        this.members = members;
        this.context = context;
    }

    @Override
    public FamilyMembersNextActivity.ShowDataViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FamilyMembersNextActivity.ShowDataViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.row_family_member, parent, false));
    }

    @Override
    public void onBindViewHolder(FamilyMembersNextActivity.ShowDataViewHolder holder, int position) {
        final FamilyMembers member = members.get(position);
        holder.Image_Title(member.getName(), member.getRelation());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The details screen gets the shared member extras only; neither "vibhag" nor "id"
                // is added.
                context.startActivity(FamilyListAdapter.memberIntent(context, FamilyMembersDetailsActivity.class, member));
            }
        });
    }

    @Override
    public int getItemCount() {
        return members.size();
    }
}
