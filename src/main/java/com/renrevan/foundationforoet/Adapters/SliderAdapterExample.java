/*
 * Feeds banners to an image slider. Each page shows one banner image, and tapping it opens either
 * a web page or a course, depending on the banner's type. The slider calls onCreateViewHolder and
 * onBindViewHolder for each page and calls getCount for the number of pages. The click handler
 * reads the banner's type when the tap happens and stores it in the shared type field before
 * choosing where to go.
 */
package com.renrevan.foundationforoet.Adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.renrevan.foundationforoet.Activitys.CourseActivity;
import com.renrevan.foundationforoet.Activitys.WebActivity;
import com.renrevan.foundationforoet.Models.Banner_model;
import com.renrevan.foundationforoet.R;
import com.smarteist.autoimageslider.SliderViewAdapter;

import java.util.List;

public class SliderAdapterExample extends
        SliderViewAdapter<SliderAdapterExample.SliderAdapterVH> {

    private Context context;
    /**
     * Holds the type of the last banner tapped. It is overwritten on every tap, so it is not tied
     * to any one page.
     */
    String type="";
    List<Banner_model> banner_models;

    public SliderAdapterExample(Context context, List<Banner_model> banner_models) {
        this.context = context;
        this.banner_models = banner_models;
    }

    @Override
    public SliderAdapterVH onCreateViewHolder(ViewGroup parent) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.image_slider_layout_item, null);
        return new SliderAdapterVH(inflate);
    }

    @Override
    public void onBindViewHolder(SliderAdapterVH holder, int position) {
        final Banner_model banner = banner_models.get(position);

        // Binding the request to the item view ties it to that view's lifecycle. With no size
        // override, the image loads at the view's own size after a 0.3 thumbnail and a crossfade.
        Glide.with(holder.itemView)
                .load(banner.getImage())
                .transition(DrawableTransitionOptions.withCrossFade())
                .thumbnail(0.3f)
                .apply(RequestOptions.fitCenterTransform())
                .into(holder.imageViewBackground);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                type= banner.getType();
                // A banner with a null type does nothing when tapped. The check ignores letter
                // case, so "WebView" also opens the web page, and every other non-null type is
                // treated as a course banner.
                if (type!=null){
                    if (type.toLowerCase().equals("webview")){
                        //webview
                        String url =banner.getWebviewurl();
                        // The banner's web address goes under the "url" extra for WebActivity to
                        // read.
                        context.startActivity(new Intent(context, WebActivity.class).putExtra("url",url));
                    }else {
                        //course
                        String courseid=banner.getCourseid();
                        // The banner's course id goes under the "course_id" extra, the same key
                        // the course adapters use.
                        context.startActivity(new Intent(context, CourseActivity.class).putExtra("course_id",courseid));
                    }
                }

            }
        });

    }

    @Override
    public int getCount() {
        // The page count is the live banner list size, so the caller must notify the adapter after
        // changing the list.
        return banner_models.size();
    }

    class SliderAdapterVH extends SliderViewAdapter.ViewHolder {

        View itemView;
        ImageView imageViewBackground;


        public SliderAdapterVH(View itemView) {
            super(itemView);
            // The image view is looked up once per holder and then reused on every bind of that
            // page.
            imageViewBackground = itemView.findViewById(R.id.imagesider_item);
            this.itemView = itemView;
        }
    }

}
