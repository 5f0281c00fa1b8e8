/*
 * Shows the news list from the launching intent one article per page, starting at the intent's
 * position, and shares the current article's title and link. The pager adapter inflates a
 * full-article layout for each position and loads its image with Picasso unless the image URL is
 * empty. It adds pages to the container and removes them itself. The share button reads the
 * pager's current item, so it shares whichever page is on screen.
 */
package com.brironia.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brironia.R;
import com.brironia.models.ViralNewsModel;
import com.brironia.utils.internetConnectivity.BaseActivity;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Pages through the news list, opened at the article tapped on Home.
 */
public class ViralNews extends BaseActivity {
    ViewPager viewPager;
    ArrayList<ViralNewsModel> virallist;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_viral_news);

        Toolbar toolbar = findViewById(R.id.toggle_toolbar);
        toolbar.setTitle("Viral News");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Every page and the share button index into this list, so its order sets the page order.
        virallist = (ArrayList<ViralNewsModel>) getIntent().getSerializableExtra("virallist");
        viewPager = findViewById(R.id.viral_pager);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return virallist.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the page view itself as the key, so identity comparison
                // is enough.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ViralNewsModel news = virallist.get(position);
                // attachToRoot is false because the page is added to the container explicitly
                // below.
                View page = LayoutInflater.from(ViralNews.this).inflate(R.layout.cell_viral_news_full, container, false);
                ((TextView) page.findViewById(R.id.news_full_title)).setText(news.getTitle());
                ((TextView) page.findViewById(R.id.news_full_date)).setText(news.getPublishedAt());
                ((TextView) page.findViewById(R.id.news_full_desc)).setText(news.getDescription());
                ImageView image = page.findViewById(R.id.news_full_image);
                // An empty URL skips Picasso and shows the placeholder directly.
                if (news.getUrlToImage().isEmpty()) {
                    image.setImageResource(R.drawable.icon_placeholder);
                } else {
                    // The placeholder shows while loading and stays if the download fails.
                    Picasso.with(ViralNews.this).load(news.getUrlToImage()).placeholder(R.drawable.icon_placeholder).error(R.drawable.icon_placeholder).into(image);
                }
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Pairs with addView in instantiateItem; the pager destroys pages that move out of
                // its kept range.
                container.removeView((View) object);
            }
        });
        // Set after the adapter so the position can be applied; a missing extra opens the first
        // article.
        viewPager.setCurrentItem(getIntent().getIntExtra("position", 0));

        findViewById(R.id.share_news).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViralNewsModel news = virallist.get(viewPager.getCurrentItem());
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_SUBJECT, "shoure it");
                // A fixed prompt, then the title and URL on their own lines; the chooser lets the
                // user pick the app to share with.
                intent.putExtra(Intent.EXTRA_TEXT, "Click on the link below to read the\nstory\n" + news.getTitle() + "\n" + news.getUrl());
                startActivity(Intent.createChooser(intent, "Sharing Options"));
            }
        });
    }
}
