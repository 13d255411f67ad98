/*
 * Binds CommitteeMembers to rows built on the view holder that CommitteeMembersActivity defines,
 * and turns taps into intents that carry the member's fields as extras. The list given to the
 * constructor is the one shown and is rewritten in place by filter, while a copy taken at
 * construction keeps the full set to filter from. The edit and delete icons appear only when
 * BaseActivity.v_adminid is "1", and delete removes the record straight from committee_members.
 */
package com.alrozo.modhmodisamaj;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.alrozo.modhmodisamaj.session.CommitteeMembers;
import com.google.firebase.database.FirebaseDatabase;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Committee member rows: photo, name, city and mobile. A tap opens the member's view; admins also
 * get the edit and delete icons.
 */
public class CommitteeListAdapter extends RecyclerView.Adapter<CommitteeMembersActivity.ShowDataViewHolder> {

    /**
     * The caller's own list object, so filter changes it for the caller as well.
     */
    private final List<CommitteeMembers> members;
    /**
     * A snapshot taken at construction; members added to the caller's list later are not in it, so
     * the next filter leaves them out.
     */
    private final List<CommitteeMembers> allMembers;
    private final Context context;

    public CommitteeListAdapter(List<CommitteeMembers> members, Context context) {
        this.members = members;
        this.allMembers = new ArrayList<>(members);
        this.context = context;
    }

    @Override
    public CommitteeMembersActivity.ShowDataViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CommitteeMembersActivity.ShowDataViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.row_committee_member, parent, false));
    }

    @Override
    public void onBindViewHolder(CommitteeMembersActivity.ShowDataViewHolder holder, int position) {
        final CommitteeMembers member = members.get(position);
        holder.Image_Title(member.getName(), member.getAddress(), member.getMobile());
        holder.Image_URL(member.getImage_URL());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(memberIntent(ViewCommitteeMemberActivity.class, member));
            }
        });

        // Set on every bind in both directions, since holders are reused and a recycled row must
        // not keep the previous row's visibility.
        int adminVisibility = BaseActivity.v_adminid.equals("1") ? View.VISIBLE : View.GONE;
        holder.image_edit.setVisibility(adminVisibility);
        holder.image_delete.setVisibility(adminVisibility);
        holder.image_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The edit screen also gets "id" so its save can overwrite the same
                // committee_members child.
                context.startActivity(memberIntent(AddCommitteeMemer.class, member).putExtra("id", member.getId()));
            }
        });
        holder.image_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The list listens to committee_members, so the row goes once the record is gone.
                FirebaseDatabase.getInstance().getReference("committee_members").child(member.getId()).removeValue();
            }
        });
    }

    /**
     * The extras that ViewCommitteeMemberActivity reads; AddCommitteeMemer reads "id" too.
     */
    private Intent memberIntent(Class<?> target, CommitteeMembers member) {
        // Collects the member's fields as extras; each tap builds a fresh intent from the member
        // bound to that row.
        Intent intent = new Intent(context, target);
        intent.putExtra("url", member.getImage_URL());
        intent.putExtra("name", member.getName());
        intent.putExtra("mobile", member.getMobile());
        intent.putExtra("address", member.getAddress());
        intent.putExtra("birthdate", member.getBirthdate());
        intent.putExtra("education", member.getEducation());
        intent.putExtra("work", member.getWork());
        intent.putExtra("department", member.getDepartment());
        intent.putExtra("position", member.getPosition());
        return intent;
    }

    @Override
    public int getItemCount() {
        return members.size();
    }

    /**
     * Keeps the members whose name holds the lowercased query; an empty query keeps all.
     */
    public void filter(String query) {
        // Rebuilds the shown list from allMembers; the query is compared as given, so it must
        // already be lowercase: "ram" matches "Ramesh" (lowered to "ramesh"), but "Ram" matches
        // nothing.
        members.clear();
        for (CommitteeMembers member : allMembers) {
            if (member.getName().toLowerCase(Locale.getDefault()).contains(query)) {
                members.add(member);
            }
        }
    }
}
