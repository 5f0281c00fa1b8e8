/*
 * Shows viral news items as cards with a title and a picture, and lets the user open the full
 * story screen or share the story as text. Binding copies each field of the item into the holder,
 * and the share handler later reads the title and link from there for whatever the card currently
 * shows. A card tap hands the entire list and the tapped position to the ViralNews activity.
 * Images come from Picasso, which falls back to a placeholder drawable when the image link is
 * empty or the load fails.
 */
package com.brironia.recyclerAdapter;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.brironia.R;
import com.brironia.activities.ViralNews;
import com.brironia.models.ViralNewsModel;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class HomeRecyclerAdapter_viralNews extends RecyclerView.Adapter<HomeRecyclerAdapter_viralNews.Holder> {

    Context context;
    /**
     * Starts empty, so an adapter built with only a context reports zero rows; the two-argument
     * constructor replaces it with the caller's list by reference.
     */
    private ArrayList<ViralNewsModel> virallist = new ArrayList<>();
    private int lastPosition = -1;

    public HomeRecyclerAdapter_viralNews(Context context) {
        this.context = context;

    }

    public HomeRecyclerAdapter_viralNews(Context context, ArrayList<ViralNewsModel> virallist) {
        this.virallist = virallist;
        this.context = context;

    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.cell_viral_news_home, parent, false);
        return new Holder(view);
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void onBindViewHolder(Holder holder, int position) {
        final ViralNewsModel data = virallist.get(position);
        // These are copied on every bind because the click handlers are built once per holder, and
        // recycling moves a holder between items.
        holder.author = data.getAuthor();
        holder.description = data.getDescription();
        holder.publishedAt = data.getPublishedAt();
        holder.title = data.getTitle();
        holder.url = data.getUrl();
        holder.urlToImage = data.getUrlToImage();
        holder.news_text.setText(holder.title);

        // An empty image link loads the placeholder drawable itself; a null link would throw
        // NullPointerException here.
        if (data.getUrlToImage().isEmpty()) {
            Picasso
                    .with(context)
                    .load(R.drawable.icon_placeholder)
                    .placeholder(R.drawable.icon_placeholder)
                    .error(R.drawable.icon_placeholder)
                    .into(holder.imagenews)
            ;

        } else {

            Picasso
                    .with(context)
                    .load(holder.urlToImage)
                    .placeholder(R.drawable.icon_placeholder)
                    .error(R.drawable.icon_placeholder)
                    .into(holder.imagenews)
            ;


        }


    }

    @Override
    public int getItemCount() {
        return virallist.size();
    }


    /**
     * Non-static, so its listeners can reach the adapter's context and list directly.
     */
    public class Holder extends RecyclerView.ViewHolder {

        ImageView imagenews;
        TextView news_text;

        String author;
        String title;
        String url;
        String urlToImage;
        String description;
        String publishedAt;
        ImageView share;

        public Holder(View convertView) {
            super(convertView);
            imagenews = convertView.findViewById(R.id.news_image);
            news_text = convertView.findViewById(R.id.news_text);

            // Registered once per holder rather than per bind; the tapped item is found at tap
            // time through getAdapterPosition, which gives RecyclerView.NO_POSITION (-1) if the
            // item was removed before layout caught up.
            convertView.findViewById(R.id.viralnews_cell_card).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent viralnews = new Intent(context, ViralNews.class);
                    viralnews.putExtra("position", getAdapterPosition());
                    // The whole list goes into the intent as a Serializable extra, so each item in
                    // it must be serializable for the extra to be written.
                    viralnews.putExtra("virallist", virallist);
                    context.startActivity(viralnews);
                }
            });
            convertView.findViewById(R.id.share_news).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Any failure to start the share, such as no app accepting plain text, is
                    // logged and swallowed so the tap does not crash the list.
                    try {
                        Intent intent = new Intent(Intent.ACTION_SEND);
                        intent.setType("text/plain");
                        intent.putExtra(Intent.EXTRA_SUBJECT, "shoure it");
                        // For example, a title "T" and url "U" make the body end with "\nT\nU"
                        // after the fixed lead-in text.
                        String shareBody = "Click on the link below to read the\nstory\n" + title + "\n" + url;
                        intent.putExtra(Intent.EXTRA_TEXT, shareBody);
                        // The chooser makes the user pick the target app on each share.
                        context.startActivity(Intent.createChooser(intent, "Sharing Options"));
                    } catch (Exception e) {
                        Log.e("sharenewserror", e.toString());
                        e.printStackTrace();
                    }
                }
            });


        }

    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void animate(View view) {
        view.animate().cancel();
        view.setTranslationZ(0);
        view.setAlpha(0f);
        view.animate()
                .alpha(1.0f)
                .translationZ(100)
                .setDuration(1000);

    }

    private void setAnimation(View viewToAnimate, int position) {
        ScaleAnimation anim = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        anim.setDuration(500);
        viewToAnimate.startAnimation(anim);
    }
}
