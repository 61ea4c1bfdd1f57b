/*
 * Renders notifications as rows of title, description, date and an optional banner image loaded
 * through Glide. The banner is hidden when the image string is empty, and Glide is asked to load
 * it in either case, showing the logo drawable as the placeholder and as the error image. The
 * adapter keeps the list passed to its constructor and reads it by position on each bind.
 */
package com.renrevan.foundationforoet.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.renrevan.foundationforoet.Models.Notifications.DataItem;
import com.renrevan.foundationforoet.R;

import java.util.List;

public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.ViewHolder>{

    List<DataItem> notificationModelList;
    Context context;

    public NotificationAdapter(List<DataItem> notificationModelList, Context context) {
        this.notificationModelList = notificationModelList;
        this.context=context;
    }

    @NonNull
    @Override
    public NotificationAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the parent's context, while the Glide load in onBindViewHolder uses the
        // context stored by the constructor.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.notification_single_view,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull NotificationAdapter.ViewHolder holder, int position) {


        DataItem notificationModel = notificationModelList.get(position);

        // Appending "" makes a null field show as the text "null".
        holder.main.setText(notificationModel.getTitle()+"");
        holder.sub.setText(notificationModel.getDescription()+"");
        holder.time.setText(notificationModel.getDate()+"");

        // isEmpty checks only for zero length, so a string holding just spaces counts as an image
        // and leaves the banner visible.
        if (notificationModel.getImage().isEmpty()){

            holder.banner.setVisibility(View.GONE);

        }else {

            // recycled views may have had the banner hidden
            holder.banner.setVisibility(View.VISIBLE);
        }

        // The load runs for hidden and visible banners alike; into() replaces any request still
        // pending on a recycled banner, so an old image can't arrive late in a reused row.
        Glide.with(context).load(notificationModel.getImage()+"").
                apply(RequestOptions.fitCenterTransform().placeholder(R.drawable.logo)
                        .error(R.drawable.logo)).into(holder.banner);
    }

    @Override
    public int getItemCount() {
        return notificationModelList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView main,sub,time;
        ImageView img;
        ImageView banner;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            img = itemView.findViewById(R.id.notifi_img);
            main = itemView.findViewById(R.id.notifi_maincontent);
            sub = itemView.findViewById(R.id.notifi_subcontent);
            banner = itemView.findViewById(R.id.banner);
            time = itemView.findViewById(R.id.notifi_time);



        }
    }
}
