/*
 * Lists team levels, each row showing a level name and a user count, and opens TeamFullDetails
 * when a row's card is tapped. Texts are filled only when the adapter was built with type "all",
 * ignoring case. The click handler reads the level name back from the row's own text view rather
 * than from the model, strips its spaces and passes it as the "level" extra.
 */
package com.brironia.recyclerAdapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brironia.R;
import com.brironia.activities.TeamFullDetails;
import com.brironia.models.TeamDetailsModal;

import java.util.ArrayList;

public class TeamAdapter extends RecyclerView.Adapter<TeamAdapter.Holder> {
    Context context;
    ArrayList <TeamDetailsModal> teamDetailsModals;
    private String type;
    private String dontShow="dontShow";

    public TeamAdapter(Context context, ArrayList<TeamDetailsModal> teamDetails,String type) {
        this.context = context;
        this.type = type;
        teamDetailsModals = teamDetails;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_level_wise_users, parent, false);
        return new Holder(v);
    }

    @Override
    public void onBindViewHolder(Holder holder, final int position) {
        TeamDetailsModal modal=teamDetailsModals.get(position);
        // For any type other than "all", in any case, this method sets no text on the row.
        if (type.equalsIgnoreCase("all")){


            holder.level.setText(modal.getLevel());
            holder.txtLevelCount.setText(modal.getNo_of_user());
        }

    }

    @Override
    public int getItemCount() {
        // Logs the size at error level on each call, and RecyclerView calls this often.
        Log.e("teamsize",""+teamDetailsModals.size());
        return teamDetailsModals.size();
    }

    public class Holder extends RecyclerView.ViewHolder {
        TextView level, txtLevelCount;
        CardView layout_all;


        public Holder(final View itemView) {
            super(itemView);
            level = itemView.findViewById(R.id.txt_level_name);
            layout_all = itemView.findViewById(R.id.layout_all);
            txtLevelCount = itemView.findViewById(R.id.txtLevelCount);

            // Set once per holder, but it reads the level text when clicked, so it follows
            // whatever row the holder is currently bound to.
            layout_all.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent i=new Intent(context,TeamFullDetails.class);
                    // Removes only spaces, so for example "Level 1" is sent as "Level1".
                    i.putExtra("level",level.getText().toString().replace(" ",""));
                    context.startActivity(i);

                }
            });

        }
    }
}
