/*
 * Shows one card per team member with name, email, referral amount and mobile number, and hides
 * the mobile field for members whose mobile equals the "dontShow" marker. The list passed to the
 * constructor is used directly as the data, and rows have no click handling.
 */
package com.brironia.recyclerAdapter;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brironia.R;
import com.brironia.models.TeamDetailsModal;

import java.util.ArrayList;

public class TeamFullAdapter extends RecyclerView.Adapter<TeamFullAdapter.Holder> {
    Context context;
    ArrayList <TeamDetailsModal> teamDetailsModals;
    private String type;
    /**
     * Marker value matched against each member's mobile number; equals is called on this constant,
     * so a null mobile never matches.
     */
    private String dontShow="dontShow";

    public TeamFullAdapter(Context context, ArrayList<TeamDetailsModal> teamDetails, String type) {
        this.context = context;
        this.type = type;
        teamDetailsModals = teamDetails;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_team_list_details, parent, false);
        return new Holder(v);
    }

    @Override
    public void onBindViewHolder(Holder holder, final int position) {
        TeamDetailsModal modal=teamDetailsModals.get(position);

        // All four fields are set on every bind, so a recycled row never shows a previous
        // member's data. The mobile is only shown where it was not withheld.
        holder.txt_name.setText(modal.getName());
        holder.txt_email.setText(modal.getEmail());
        holder.txt_income.setText(modal.getReferral_amount());
        holder.txt_mobile.setText(modal.getMobile());
        // For example, a mobile of "dontShow" gives GONE, while any other value, null included,
        // gives VISIBLE, which also restores a holder that was hidden for an earlier member.
        holder.txt_mobile.setVisibility(dontShow.equals(modal.getMobile()) ? View.GONE : View.VISIBLE);

    }

    @Override
    public int getItemCount() {
        // Logs the size at error level on each call, and RecyclerView calls this often.
        Log.e("teamsize",""+teamDetailsModals.size());
        return teamDetailsModals.size();
    }

    public class Holder extends RecyclerView.ViewHolder {
        TextView txt_email, txt_name, txt_income, txt_mobile;
        CardView layout_all;

        public Holder(final View itemView) {
            super(itemView);
            // The four views are looked up once per holder and reused on every bind.
            txt_name = itemView.findViewById(R.id.txt_name);
            txt_email = itemView.findViewById(R.id.txt_email);
            txt_income = itemView.findViewById(R.id.txt_income);
            txt_mobile = itemView.findViewById(R.id.txt_mobile);

        }
    }
}
