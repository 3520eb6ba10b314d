/*
 * Shows a list of ads in a RecyclerView, one row per entry of a caller-supplied list, using a row
 * layout the caller picks. Each bind loads the icon and cover images through Picasso, fills the
 * title and description, and sets fixed visibilities. The ViewHolder finds its views once, when it
 * is created. It wires taps on the whole row, and on an optional action button, to the adapter's
 * single OnItemClickListener. That listener is read at tap time, so it may be set after the
 * adapter is attached; if it stays null, taps do nothing.
 */
package com.bramerel.frame.ads.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bramerel.frame.model.Ads;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import res.ViewIds;
import util.AppUtils;

public class ListMyAdsAdapter extends RecyclerView.Adapter<ListMyAdsAdapter.ViewHolder> {

    /**
     * Held by reference, not copied; getItemCount and the tap handlers read this list live, so
     * later changes to it show up in both.
     */
    public ArrayList<Ads> ads;
    /**
     * Passed to AppUtils.styleView when a row layout contains the optional background view.
     */
    public Activity activity;
    /**
     * Inflated for every row; the layout must provide the views looked up through ViewIds,
     * although background and actionButton may be missing.
     */
    public int itemLayoutId;

    /**
     * May be null, in which case the tap handlers skip the call.
     */
    public OnItemClickListener itemClickListener;

    public ListMyAdsAdapter(ArrayList<Ads> ads, Activity activity, int itemLayoutId) {
        this.ads = ads;
        this.activity = activity;
        this.itemLayoutId = itemLayoutId;
    }

    @Override
    public int getItemCount() {
        return this.ads.size();
    }

    public void setOnItemClickListener(OnItemClickListener clickListener) {
        this.itemClickListener = clickListener;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The position comes from RecyclerView and indexes straight into ads, so it stays within 0
        // to getItemCount() - 1.
        final Ads itemData = this.ads.get(position);
        Picasso.get().load(itemData.getIconLink()).into(holder.iconView);
        Picasso.get().load(itemData.getCoverLink()).into(holder.coverView);
        holder.titleView.setText(itemData.getAppName());
        holder.descriptionView.setText(itemData.getDescription());
        // Set on every bind, so each row shows its cover and extra text and hides the hidden
        // layout and secondary view, whatever the inflated layout declares.
        holder.coverView.setVisibility(View.VISIBLE);
        holder.extraView.setVisibility(View.VISIBLE);
        holder.hiddenLayout.setVisibility(View.GONE);
        holder.secondaryView.setVisibility(View.GONE);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The parent is passed so the row gets proper layout params, but attachToRoot is false
        // because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(this.itemLayoutId, parent, false);
        return new ViewHolder(view);
    }

    /**
     * The adapter only decides which action applies; the host performs the navigation.
     */
    public interface OnItemClickListener {
        void onOpenStore(String packageName);

        void onOpenWebsite(String url);
    }

    /**
     * Non-static inner class, so its handlers read the adapter's activity, ads and
     * itemClickListener directly.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        public ImageView iconView;
        public TextView titleView;
        public TextView descriptionView;
        public TextView extraView;
        public LinearLayout hiddenLayout;
        public Button actionButton;
        public ImageView coverView;
        public View secondaryView;


        @SuppressLint("CutPasteId")
        public ViewHolder(View view) {
            super(view);
            iconView = view.findViewById(ViewIds.icon);
            titleView = view.findViewById(ViewIds.appName);
            descriptionView = view.findViewById(ViewIds.description);
            extraView = view.findViewById(ViewIds.extraText);
            hiddenLayout = view.findViewById(ViewIds.hiddenLayout);
            actionButton = view.findViewById(ViewIds.actionButton);
            coverView = view.findViewById(ViewIds.cover);
            secondaryView = view.findViewById(ViewIds.secondaryView);
            // Optional view: rows without it skip the styling.
            View background = view.findViewById(ViewIds.background);
            if (background != null) {
                AppUtils.styleView(activity, background, 0f);
            }

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition resolves the row's current index when tapped, not the
                    // index it had when bound.
                    final Ads item = ads.get(getAdapterPosition());
                    // A non-empty package name such as "com.example.app" calls onOpenStore; a null
                    // or "" package name falls back to onOpenWebsite with the item's link, which
                    // may itself be null.
                    if (item.getPackageName() != null
                            && !item.getPackageName().isEmpty()) {
                        if (itemClickListener != null) {
                            itemClickListener.onOpenStore(item.getPackageName());
                        }
                    } else {
                        if (itemClickListener != null) {
                            itemClickListener.onOpenWebsite(item.getLink());
                        }
                    }
                }
            });

            // The button is optional and routes taps exactly like a row tap, so the row and its
            // button act the same.
            if (actionButton != null) {
                actionButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final Ads item = ads.get(getAdapterPosition());
                        if (item.getPackageName() != null
                                && !item.getPackageName().isEmpty()) {
                            if (itemClickListener != null) {
                                itemClickListener.onOpenStore(item.getPackageName());
                            }
                        } else {
                            if (itemClickListener != null) {
                                itemClickListener.onOpenWebsite(item.getLink());
                            }
                        }
                    }
                });
            }

        }
    }
}
