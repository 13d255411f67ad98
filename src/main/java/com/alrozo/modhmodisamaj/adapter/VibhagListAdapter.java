/*
 * Shows VibhagDetails entries as RecyclerView rows of name and description, and opens
 * FamilyMembersActivity for the tapped entry with its name under the "vibhag" extra. The adapter
 * holds the caller's list reference rather than a copy. That list's current size and contents
 * drive getItemCount and every bind.
 */
package com.alrozo.modhmodisamaj.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alrozo.modhmodisamaj.FamilyMembersActivity;
import com.alrozo.modhmodisamaj.R;
import com.alrozo.modhmodisamaj.session.VibhagDetails;

import java.util.ArrayList;
import java.util.List;

public class VibhagListAdapter extends RecyclerView.Adapter<VibhagListAdapter.ViewHolder> {

    private ArrayList<VibhagDetails> vibhagList;
    private Context context;
    public static List<VibhagDetails> arraylist;


    public VibhagListAdapter(Context context,ArrayList<VibhagDetails> vibhagList) {
        this.vibhagList = vibhagList;
        this.context = context;

    }

    @Override
    public int getItemCount() {
        return vibhagList.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int i) {
        viewHolder.tv_name.setText(vibhagList.get(i).getName());
        viewHolder.tv_desc.setText(vibhagList.get(i).getDesc());

        // A fresh listener is set on every bind, so a recycled row always opens the entry it is
        // currently showing.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The entry is looked up at click time by the index captured at bind.
                VibhagDetails vibhagDetails = vibhagList.get(i);
                Intent intent = new Intent(context, FamilyMembersActivity.class);
                intent.putExtra("vibhag", vibhagDetails.getName());
                // NEW_TASK lets the start succeed even when the view's context is not an Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                v.getContext().startActivity(intent);
            }
        });

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflating against the parent without attaching gives the row correct layout params and
        // leaves attachment to RecyclerView.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_vibhaglist, viewGroup, false);
        return new ViewHolder(view);
    }

    /**
     * Caches the two TextViews found once per inflated row, so binds only set text.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_name;
        private TextView tv_desc;

        public ViewHolder(View view) {
            super(view);
            tv_name = view.findViewById(R.id.text_name);
            tv_desc = view.findViewById(R.id.text_desc);

        }

        public void bind(final VibhagDetails item, final AdapterView.OnItemClickListener listener) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });
        }

    }

}
