/*
 * Shows a list of finished tasks as rows, each with a package name, a credited amount, a fixed
 * "Completed" label and an icon loaded through Picasso. The adapter keeps the list it is given and
 * reads it by position on every bind, so the rows follow whatever that list holds when
 * RecyclerView asks. Each ViewHolder looks up its four views once, when the row layout is
 * inflated. It also resets the adapter's context to that row's context, and the image loads then
 * use that context.
 */
package com.brironia.recyclerAdapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brironia.R;
import com.brironia.models.TodayTaskModel;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class HomeRecyclerAdapter_completedTask extends RecyclerView.Adapter<HomeRecyclerAdapter_completedTask.ViewHolder> {
    /**
     * Kept by reference from the constructor, so later changes to the caller's list show here once
     * the adapter is told to refresh.
     */
    private ArrayList<TodayTaskModel> listCompleteTask;
    private Context context;


    public HomeRecyclerAdapter_completedTask(Context context, ArrayList<TodayTaskModel> listCompleteTask) {
        this.listCompleteTask = listCompleteTask;
        this.context = context;

    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.cell_completed_task, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {
        // A position outside the list's range throws IndexOutOfBoundsException, so the list must
        // not shrink without notifying the adapter.
        final TodayTaskModel data = listCompleteTask.get(position);

        viewHolder.txt_Amz.setText(data.getPackage_Name());
        viewHolder.txt_amt_crdt.setText(data.getAmount_Credit());
        // Stored on the holder only for the emptiness check below; the non-empty branch reads the
        // icon from the list again.
        viewHolder.url_icons = data.getIcon();
        viewHolder.txt_completed.setText("Completed");
        // An empty icon string loads the placeholder drawable directly instead of a remote image;
        // a null icon would throw NullPointerException on isEmpty.
        if (viewHolder.url_icons.isEmpty()) {
            Picasso
                    .with(context)
                    .load(R.drawable.icon_placeholder)
                    .placeholder(R.drawable.icon_placeholder)


                    .error(R.drawable.icon_placeholder)

                    .into(viewHolder.imageLogo)


            ;

        } else {
            // The placeholder shows while the image downloads, and error swaps it back in if the
            // load fails, so a recycled row does not keep the previous item's icon.
            Picasso
                    .with(context)
                    .load(listCompleteTask.get(position).getIcon())
                    .placeholder(R.drawable.icon_placeholder)


                    .error(R.drawable.icon_placeholder)

                    .into(viewHolder.imageLogo)


            ;


        }

    }


    // total number of rows
    @Override
    public int getItemCount() {
        return listCompleteTask.size();
    }


    // stores and recycles views as they are scrolled off screen
    class ViewHolder extends RecyclerView.ViewHolder {

        ImageView imageLogo;
        TextView txt_amt_crdt;
        TextView txt_completed;
        TextView txt_Amz;
        String url_icons;


        public ViewHolder(View convertView) {
            super(convertView);
            // Overwrites the adapter's context field, so after several rows are created it holds
            // the context of the most recent one.
            context = convertView.getContext();

            imageLogo = convertView.findViewById(R.id.home_rec_image);
            txt_Amz = convertView.findViewById(R.id.home_rec_button_text);
            txt_amt_crdt = convertView.findViewById(R.id.txt_Credit);
            txt_completed = convertView.findViewById(R.id.home_rec_text);


        }
    }
}
