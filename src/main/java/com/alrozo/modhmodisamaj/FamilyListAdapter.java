/*
 * Binds the family heads of a vibhag to rows on FamilyMembersActivity's view holder, and builds
 * the intents that carry a member's fields to the family, details and edit screens. memberIntent
 * is static so FamilyListDetailsAdapter shares the same set of extras. The shown list is the
 * caller's list, rewritten in place by filter from a copy taken at construction; delete removes
 * the record from Firebase and from both lists, because the list does not listen for changes. The
 * edit and delete icons appear only when BaseActivity.v_adminid is "1".
 */
package com.alrozo.modhmodisamaj;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.alrozo.modhmodisamaj.session.FamilyMembers;
import com.google.firebase.database.FirebaseDatabase;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The heads of the families of a vibhag: name and location. A tap opens the family; admins also
 * get the edit and delete icons.
 */
public class FamilyListAdapter extends RecyclerView.Adapter<FamilyMembersActivity.ShowDataViewHolder> {

    /**
     * The caller's own list object; filter and delete change it for the caller too.
     */
    private final List<FamilyMembers> members;
    /**
     * A snapshot taken at construction, the full set that filter draws from.
     */
    private final List<FamilyMembers> allMembers;
    private final Context context;

    public FamilyListAdapter(List<FamilyMembers> members, Context context) {
        this.members = members;
        this.allMembers = new ArrayList<>(members);
        this.context = context;
    }

    /**
     * The member's extras that FamilyMembersNextActivity, FamilyMembersDetailsActivity and
     * AddFamilyMembersActivity all read; each caller adds "vibhag" and "id" where its target reads
     * them.
     */
    static Intent memberIntent(Context context, Class<?> target, FamilyMembers member) {
        // Holds neither "vibhag" nor "id"; callers add only what their target reads.
        Intent intent = new Intent(context, target);
        intent.putExtra("family_no", member.getFamily_no());
        intent.putExtra("samaj_no", member.getSamaj_no());
        intent.putExtra("name", member.getName());
        intent.putExtra("location", member.getLocation());
        intent.putExtra("village", member.getVillage());
        intent.putExtra("blood_group", member.getBlood_group());
        intent.putExtra("phone1", member.getPhone1());
        intent.putExtra("phone2", member.getPhone2());
        intent.putExtra("address", member.getAddress());
        intent.putExtra("birthdate", member.getBirthdate());
        intent.putExtra("education", member.getEducation());
        intent.putExtra("work", member.getWork());
        intent.putExtra("marital_status", member.getMarital_status());
        intent.putExtra("relation", member.getRelation());
        return intent;
    }

    @Override
    public FamilyMembersActivity.ShowDataViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FamilyMembersActivity.ShowDataViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.row_family_member, parent, false));
    }

    @Override
    public void onBindViewHolder(FamilyMembersActivity.ShowDataViewHolder holder, int position) {
        final FamilyMembers member = members.get(position);
        holder.Image_Title(member.getName(), member.getLocation());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The family screen gets the head's vibhag, not its id.
                context.startActivity(memberIntent(context, FamilyMembersNextActivity.class, member)
                        .putExtra("vibhag", member.getVibhag()));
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
                // Both "vibhag" and "id" go to the edit screen: the id lets its save overwrite
                // this record, and the vibhag lets it see whether the member moved.
                context.startActivity(memberIntent(context, AddFamilyMembersActivity.class, member)
                        .putExtra("vibhag", member.getVibhag())
                        .putExtra("id", member.getId()));
            }
        });
        holder.image_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same family_Members/vibhag/id path that AddFamilyMembersActivity writes.
                FirebaseDatabase.getInstance().getReference("family_Members")
                        .child(member.getVibhag()).child(member.getId()).removeValue();
                // The list was read once, so the row is taken out here.
                members.remove(member);
                // Also dropped from the full set, so a later filter does not bring the deleted
                // head back.
                allMembers.remove(member);
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return members.size();
    }

    /**
     * Keeps the heads whose name holds the lowercased query; an empty query keeps all.
     */
    public void filter(String query) {
        // Rebuilds the shown list from allMembers; the query is compared as given, so it must
        // already be lowercase, and an empty query matches every name.
        members.clear();
        for (FamilyMembers member : allMembers) {
            if (member.getName().toLowerCase(Locale.getDefault()).contains(query)) {
                members.add(member);
            }
        }
    }
}
