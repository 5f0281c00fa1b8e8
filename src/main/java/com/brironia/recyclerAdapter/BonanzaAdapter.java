/*
 * Lists bonanza labels, each with a one-based serial number. The labels are four fixed strings
 * added to a list inside onCreateViewHolder, and the item count is hard-coded to 4, so binding
 * only reads indexes 0 to 3. Because a holder is always created before its first bind, the labels
 * are in the list by then.
 */
package com.brironia.recyclerAdapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brironia.R;

import java.util.ArrayList;

public class BonanzaAdapter extends RecyclerView.Adapter<BonanzaAdapter.Holder> {

    Context context;
    ArrayList bonanza = new ArrayList();

    public BonanzaAdapter(Context context) {
        this.context = context;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_bonanza_history, parent, false);
        // These four adds run each time a holder is created, so the list grows by four per holder;
        // indexes 0 to 3 still hold the same labels, and those are all that binding reads.
        bonanza.add("10 stars in one month");
        bonanza.add("250 points in 4 days");
        bonanza.add("2 stars in one day");
        bonanza.add("20 points in one hour");
        return new Holder(view);
    }


    @Override
    public void onBindViewHolder(Holder holder, final int position) {
        // The serial number is position plus one, so position 0 shows 1 and position 3 shows 4.
        holder.sNo.setText(String.valueOf(position+1));
        holder.bonanza.setText(bonanza.get(position).toString());
    }

    @Override
    public int getItemCount() {
        return 4;
    }

    public class Holder extends RecyclerView.ViewHolder {
        TextView bonanza, sNo, status;
        String url, title, description, urlToImage, author, publishedAt;

        public Holder(View itemView) {
            super(itemView);
            bonanza = itemView.findViewById(R.id.txt_bonanzaName);
            sNo = itemView.findViewById(R.id.txt_s_no);
            status = itemView.findViewById(R.id.txt_bonanza_status);
        }
    }
}
