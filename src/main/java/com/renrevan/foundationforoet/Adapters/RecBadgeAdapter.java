/*
 * Shows a list of badges as images in a RecyclerView and opens a card dialog with a larger image
 * and a message when a badge is tapped. onBindViewHolder takes the Badge at the position and calls
 * setbadges, which picks the colour or grey drawable from the badge's id and status. It also sets
 * a click listener that calls popup_dialog, which builds the dialog and hands its views to
 * set_dialog_badge. Both image methods map ids 1 to 8 to the same drawables and load them through
 * Glide, with badge1_grey as the placeholder and error image for every id. The constructor's
 * context is used for inflating, for Glide and for the dialog, and the list is only read, never
 * changed here.
 */
package com.renrevan.foundationforoet.Adapters;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.renrevan.foundationforoet.Models.Badge;
import com.renrevan.foundationforoet.R;

import java.util.List;
import java.util.Objects;

/**
 * Adapter over a caller-owned list of Badge objects; each row is a single image, and the dialog is
 * built fresh on every tap rather than kept in a field.
 */
public class RecBadgeAdapter extends RecyclerView.Adapter<RecBadgeAdapter.Viewholder> {
    /**
     * Used for inflation, Glide requests and dialogs, so it has to be a context that can show a
     * dialog window, such as an Activity.
     */
    Context context;
    /**
     * Read live by getItemCount and onBindViewHolder, so any change to this list must be followed
     * by a notify call before the RecyclerView shows it.
     */
    List<Badge> badges;

    public RecBadgeAdapter(Context context, List<Badge> badges) {
        this.context = context;
        this.badges = badges;
    }

    @NonNull
    @Override
    public Viewholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Passing parent with attach set to false gives the row the parent's layout params while
        // leaving the attaching to RecyclerView, which would fail if the view already had a
        // parent.
        return new Viewholder(LayoutInflater.from(context).inflate(R.layout.badge_view, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Viewholder holder, int position) {
        // Captured by the click listener below, so each row opens the dialog for the badge bound
        // at this moment; a later rebind replaces the listener with one for the new badge.
        final Badge badge = badges.get(position);
        setbadges(badge, holder);
        // The whole row view is clickable, not just the image.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popup_dialog(holder, badge);
            }
        });
    }

    private void popup_dialog(Viewholder viewholder, Badge badge) {
        final Dialog dialog = new Dialog(context);
        // Must run before setContentView; requesting a window feature after content is set throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.badgecard_dialog);
        // The transparent window background lets only the card layout's own shape show, without
        // the default dialog frame; requireNonNull throws if the dialog has no window.
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawableResource(android.R.color.transparent);
        TextView badgetext =  dialog.findViewById(R.id.badgetext);
        TextView badgereason =  dialog.findViewById(R.id.badgereason);
        // The reason view is hidden here, yet set_dialog_badge still fills its text, so only this
        // visibility setting keeps the reason off screen.
        badgereason.setVisibility(View.GONE);
        ImageView imageView=dialog.findViewById(R.id.medalimg);
        // The views must be looked up after setContentView, otherwise findViewById returns null
        // and the calls in set_dialog_badge fail.
        set_dialog_badge(badge,imageView,badgetext,badgereason);
        dialog.show();
    }

    /**
     * Fills the dialog for ids 1 to 8: the reason text is copied, then status true loads the
     * colour drawable and shows "Congrats", while false loads the grey drawable and shows "You may
     * get it soon". Example: id 3 with status false loads badge3_grey and the text "You may get it
     * soon". An id outside 1 to 8 matches no branch, so the image and both texts keep what the
     * layout gave them.
     */
    private void set_dialog_badge(Badge badge, ImageView imageView, TextView badgetext,TextView badgereason) {
        if (badge.getId()==1){
            badgereason.setText(badge.getBadge_reason_text());
            if (badge.isStatus()) {
                Glide.with(context).load(R.drawable.badge1).apply(RequestOptions.fitCenterTransform()
                        .placeholder(R.drawable.badge1_grey)
                        .error(R.drawable.badge1_grey)).into(imageView);
                badgetext.setText("Congrats");
            } else {
                Glide.with(context).load(R.drawable.badge1_grey).apply(RequestOptions.fitCenterTransform()
                        .placeholder(R.drawable.badge1_grey)
                        .error(R.drawable.badge1_grey)).into(imageView);
                badgetext.setText("You may get it soon");
            }
        }else if (badge.getId()==2){
            badgereason.setText(badge.getBadge_reason_text());
            if (badge.isStatus()) {
                Glide.with(context).load(R.drawable.badge2).apply(RequestOptions.fitCenterTransform()
                        .placeholder(R.drawable.badge1_grey)
                        .error(R.drawable.badge1_grey)).into(imageView);
                badgetext.setText("Congrats");
            } else {
                Glide.with(context).load(R.drawable.badge2_grey).apply(RequestOptions.fitCenterTransform()
                        .placeholder(R.drawable.badge1_grey)
                        .error(R.drawable.badge1_grey)).into(imageView);
                badgetext.setText("You may get it soon");
            }
        }else if (badge.getId()==3){
            badgereason.setText(badge.getBadge_reason_text());
            if (badge.isStatus()) {
                Glide.with(context).load(R.drawable.badge3).apply(RequestOptions.fitCenterTransform()
                        .placeholder(R.drawable.badge1_grey)
                        .error(R.drawable.badge1_grey)).into(imageView);
                badgetext.setText("Congrats");
            } else {
                Glide.with(context).load(R.drawable.badge3_grey).apply(RequestOptions.fitCenterTransform()
                        .placeholder(R.drawable.badge1_grey)
                        .error(R.drawable.badge1_grey)).into(imageView);
                badgetext.setText("You may get it soon");
            }
        }else if (badge.getId()==4){
            badgereason.setText(badge.getBadge_reason_text());
            if (badge.isStatus()) {
                Glide.with(context).load(R.drawable.badge4).apply(RequestOptions.fitCenterTransform()
                        .placeholder(R.drawable.badge1_grey)
                        .error(R.drawable.badge1_grey)).into(imageView);
                badgetext.setText("Congrats");
            } else {
                Glide.with(context).load(R.drawable.badge4_grey).apply(RequestOptions.fitCenterTransform()
                        .placeholder(R.drawable.badge1_grey)
                        .error(R.drawable.badge1_grey)).into(imageView);
                badgetext.setText("You may get it soon");
            }
        }else if (badge.getId()==5){
            badgereason.setText(badge.getBadge_reason_text());
            if (badge.isStatus()) {
                Glide.with(context).load(R.drawable.badge5).apply(RequestOptions.fitCenterTransform()
                        .placeholder(R.drawable.badge1_grey)
                        .error(R.drawable.badge1_grey)).into(imageView);
                badgetext.setText("Congrats");
            } else {
                Glide.with(context).load(R.drawable.badge5_grey).apply(RequestOptions.fitCenterTransform()
                        .placeholder(R.drawable.badge1_grey)
                        .error(R.drawable.badge1_grey)).into(imageView);
                badgetext.setText("You may get it soon");
            }
        }else if (badge.getId()==6){
            badgereason.setText(badge.getBadge_reason_text());
            if (badge.isStatus()) {
                Glide.with(context).load(R.drawable.badge6).apply(RequestOptions.fitCenterTransform()
                        .placeholder(R.drawable.badge1_grey)
                        .error(R.drawable.badge1_grey)).into(imageView);
                badgetext.setText("Congrats");
            } else {
                Glide.with(context).load(R.drawable.badge6_grey).apply(RequestOptions.fitCenterTransform()
                        .placeholder(R.drawable.badge1_grey)
                        .error(R.drawable.badge1_grey)).into(imageView);
                badgetext.setText("You may get it soon");
            }
        }else if (badge.getId()==7){
            badgereason.setText(badge.getBadge_reason_text());
            if (badge.isStatus()) {
                // For id 7 the colour drawable resource is bdge7, while the grey one follows the
                // badgeN_grey pattern.
                Glide.with(context).load(R.drawable.bdge7).apply(RequestOptions.fitCenterTransform()
                        .placeholder(R.drawable.badge1_grey)
                        .error(R.drawable.badge1_grey)).into(imageView);
                badgetext.setText("Congrats");
            } else {
                Glide.with(context).load(R.drawable.badge7_grey).apply(RequestOptions.fitCenterTransform()
                        .placeholder(R.drawable.badge1_grey)
                        .error(R.drawable.badge1_grey)).into(imageView);
                badgetext.setText("You may get it soon");
            }
        }else if (badge.getId()==8){
            badgereason.setText(badge.getBadge_reason_text());
            if (badge.isStatus()) {
                Glide.with(context).load(R.drawable.badge8).apply(RequestOptions.fitCenterTransform()
                        .placeholder(R.drawable.badge1_grey)
                        .error(R.drawable.badge1_grey)).into(imageView);
                badgetext.setText("Congrats");
            } else {
                Glide.with(context).load(R.drawable.badge8_grey).apply(RequestOptions.fitCenterTransform()
                        .placeholder(R.drawable.badge1_grey)
                        .error(R.drawable.badge1_grey)).into(imageView);
                badgetext.setText("You may get it soon");
            }
        }
    }

    @Override
    public int getItemCount() {
        // Row count follows the list size directly; an empty list shows no rows.
        return badges.size();
    }

    /**
     * Loads the row image with the same id and status mapping as set_dialog_badge but sets no
     * text. Example: id 5 with status true loads badge5, and with false it loads badge5_grey. For
     * ids outside 1 to 8 no Glide request is made, so a recycled holder keeps the image from its
     * previous badge.
     */
    private void setbadges(Badge badge, Viewholder viewholder) {
        if (badge.getId()==1){
            if (badge.isStatus()) {
                Glide.with(context).load(R.drawable.badge1).apply(RequestOptions.fitCenterTransform()
                        .placeholder(R.drawable.badge1_grey)
                        .error(R.drawable.badge1_grey)).into(viewholder.imageView);
            } else {
                Glide.with(context).load(R.drawable.badge1_grey).apply(RequestOptions.fitCenterTransform()
                        .placeholder(R.drawable.badge1_grey)
                        .error(R.drawable.badge1_grey)).into(viewholder.imageView);
            }
        }else if (badge.getId()==2){
            if (badge.isStatus()) {
                Glide.with(context).load(R.drawable.badge2).apply(RequestOptions.fitCenterTransform()
                        .placeholder(R.drawable.badge1_grey)
                        .error(R.drawable.badge1_grey)).into(viewholder.imageView);
            } else {
                Glide.with(context).load(R.drawable.badge2_grey).apply(RequestOptions.fitCenterTransform()
                        .placeholder(R.drawable.badge1_grey)
                        .error(R.drawable.badge1_grey)).into(viewholder.imageView);
            }
        }else if (badge.getId()==3){
            if (badge.isStatus()) {
                Glide.with(context).load(R.drawable.badge3).apply(RequestOptions.fitCenterTransform()
                        .placeholder(R.drawable.badge1_grey)
                        .error(R.drawable.badge1_grey)).into(viewholder.imageView);
            } else {
                Glide.with(context).load(R.drawable.badge3_grey).apply(RequestOptions.fitCenterTransform()
                        .placeholder(R.drawable.badge1_grey)
                        .error(R.drawable.badge1_grey)).into(viewholder.imageView);
            }
        }else if (badge.getId()==4){
            if (badge.isStatus()) {
                Glide.with(context).load(R.drawable.badge4).apply(RequestOptions.fitCenterTransform()
                        .placeholder(R.drawable.badge1_grey)
                        .error(R.drawable.badge1_grey)).into(viewholder.imageView);
            } else {
                Glide.with(context).load(R.drawable.badge4_grey).apply(RequestOptions.fitCenterTransform()
                        .placeholder(R.drawable.badge1_grey)
                        .error(R.drawable.badge1_grey)).into(viewholder.imageView);
            }
        }else if (badge.getId()==5){
            if (badge.isStatus()) {
                Glide.with(context).load(R.drawable.badge5).apply(RequestOptions.fitCenterTransform()
                        .placeholder(R.drawable.badge1_grey)
                        .error(R.drawable.badge1_grey)).into(viewholder.imageView);
            } else {
                Glide.with(context).load(R.drawable.badge5_grey).apply(RequestOptions.fitCenterTransform()
                        .placeholder(R.drawable.badge1_grey)
                        .error(R.drawable.badge1_grey)).into(viewholder.imageView);
            }
        }else if (badge.getId()==6){
            if (badge.isStatus()) {
                Glide.with(context).load(R.drawable.badge6).apply(RequestOptions.fitCenterTransform()
                        .placeholder(R.drawable.badge1_grey)
                        .error(R.drawable.badge1_grey)).into(viewholder.imageView);
            } else {
                Glide.with(context).load(R.drawable.badge6_grey).apply(RequestOptions.fitCenterTransform()
                        .placeholder(R.drawable.badge1_grey)
                        .error(R.drawable.badge1_grey)).into(viewholder.imageView);
            }
        }else if (badge.getId()==7){
            if (badge.isStatus()) {
                Glide.with(context).load(R.drawable.bdge7).apply(RequestOptions.fitCenterTransform()
                        .placeholder(R.drawable.badge1_grey)
                        .error(R.drawable.badge1_grey)).into(viewholder.imageView);
            } else {
                Glide.with(context).load(R.drawable.badge7_grey).apply(RequestOptions.fitCenterTransform()
                        .placeholder(R.drawable.badge1_grey)
                        .error(R.drawable.badge1_grey)).into(viewholder.imageView);
            }
        }else if (badge.getId()==8){
            if (badge.isStatus()) {
                Glide.with(context).load(R.drawable.badge8).apply(RequestOptions.fitCenterTransform()
                        .placeholder(R.drawable.badge1_grey)
                        .error(R.drawable.badge1_grey)).into(viewholder.imageView);
            } else {
                Glide.with(context).load(R.drawable.badge8_grey).apply(RequestOptions.fitCenterTransform()
                        .placeholder(R.drawable.badge1_grey)
                        .error(R.drawable.badge1_grey)).into(viewholder.imageView);
            }
        }
    }

    /**
     * Inner, non-static holder, so it keeps a reference to the adapter; it caches only the badge
     * ImageView, which both setbadges and Glide write into.
     */
    public class Viewholder extends RecyclerView.ViewHolder {
        ImageView imageView;
        public Viewholder(@NonNull View itemView) {
            super(itemView);
            // Looked up once per holder so binds do not repeat the findViewById search.
            imageView = itemView.findViewById(R.id.badge);
        }
    }
}
