/*
 * Shows a list of SpamListModel rows, each with a name, an icon loaded through Picasso and a
 * checkbox whose state lives in the model's type as the text "true" or "false". A tap on a
 * checkbox writes the new state into the model and adds or removes that model in checkedList. It
 * then hands checkedList to the hosting SpamActivity and moves SpamActivity's static checkedStatus
 * counter, so the context must be a SpamActivity.
 */
package com.brironia.recyclerAdapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.brironia.R;
import com.brironia.activities.SpamActivity;
import com.brironia.models.SpamListModel;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashSet;

public class SpamAdapter extends RecyclerView.Adapter<SpamAdapter.ViewHolder> {
    private Context mcontext;
    /**
     * Static, so every SpamAdapter instance and every holder's click handler read the same list,
     * and the constructor or setData on any instance replaces it for all of them.
     */
    public static ArrayList<SpamListModel> list;
    /**
     * Holds only models ticked through onClick, in click order; setData does not touch it.
     */
    private ArrayList<SpamListModel> checkedList = new ArrayList<>();
    public HashSet<Integer> hashset;

    public SpamAdapter(Context mcontext,ArrayList<SpamListModel> list){
        this.list=list;
        this.mcontext=mcontext;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v= LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_spam_list,parent,false);
        ViewHolder viewHolder=new ViewHolder(v);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        SpamListModel spamListModel=list.get(position);
        holder.spam_text.setText(spamListModel.getPackage_Name());
        // The checked state is read from getType(), so each model's type must be non-null here.
        holder.strChecked=spamListModel.getType().toString();
        holder.packageID=spamListModel.getType().toString();
        final String imageUrl=spamListModel.getIcon();
        // An empty icon string loads the placeholder drawable itself; otherwise the URL loads,
        // with the placeholder shown while loading and on error. The icon must be non-null for
        // isEmpty.
        if (imageUrl.isEmpty())
            Picasso.with(mcontext).load(R.drawable.icon_placeholder).placeholder(R.drawable.icon_placeholder).error(R.drawable.icon_placeholder).into(holder.spam_img);
        else
        Picasso.with(mcontext).load(imageUrl).placeholder(R.drawable.icon_placeholder).error(R.drawable.icon_placeholder).into(holder.spam_img);
         // The tick is set in both branches so a recycled holder never keeps the previous row's
         // state; only "true" in any case ticks, and any other text unticks.
         if (holder.strChecked.equalsIgnoreCase("true"))
           holder.chk_spam_mark.setChecked(true);
         else
             holder.chk_spam_mark.setChecked(false);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Returns the same list object that onClick keeps changing, not a copy.
     */
    public  ArrayList<SpamListModel> getPackage_ID() {
        return checkedList;
    }

    /**
     * Replaces the shared list and redraws every row; checkedList and checkedStatus keep their
     * values.
     */
    public void setData(ArrayList<SpamListModel> list){
        this.list=list;
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView spam_img;
        TextView spam_text;
        CheckBox chk_spam_mark;
        String packageID;
        String strChecked;

        public ViewHolder(View itemView) {
            super(itemView);
            spam_img=itemView.findViewById(R.id.spam_img);
            spam_text=itemView.findViewById(R.id.spam_name);
            chk_spam_mark=itemView.findViewById(R.id.spam_check);
            // The holder is its own listener, and onClick finds its row through getAdapterPosition
            // at click time.
            chk_spam_mark.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // isChecked already holds the new state when the click fires; the model keeps it for the
            // next bind. Ticking appends the row's model and unticking removes the first element equal
            // to it. checkedStatus moves in step, counting ticked rows.
            list.get(getAdapterPosition()).setType(String.valueOf(chk_spam_mark.isChecked()));
            if (chk_spam_mark.isChecked()){
                checkedList.add(list.get(getAdapterPosition()));
                ((SpamActivity)mcontext).addPackageId(checkedList);
                SpamActivity.checkedStatus++;
            }else{
                checkedList.remove(list.get(getAdapterPosition()));
                ((SpamActivity)mcontext).addPackageId(checkedList);
                SpamActivity.checkedStatus--;
            }
        }
    }
}
