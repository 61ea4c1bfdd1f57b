/*
 * Displays the image whose address arrives in the "url" intent extra, loading it into the layout's
 * image view with Glide.
 */
package com.renrevan.foundationforoet.Activitys;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.renrevan.foundationforoet.R;

public class ImageActivity extends AppCompatActivity {

    ImageView imageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image);

        imageView=findViewById(R.id.img);

        // thumbnail(0.5f) first shows a copy at half the view's size while the full image loads,
        // and the cross-fade blends the thumbnail into the final image.
        Glide.with(this)
                .load(getIntent().getStringExtra("url"))
                .transition(DrawableTransitionOptions.withCrossFade())
                .thumbnail(0.5f)
                .into(imageView);
    }
}
