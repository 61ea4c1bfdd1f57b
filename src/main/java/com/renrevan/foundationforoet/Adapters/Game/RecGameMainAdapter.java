/*
 * Drives a category list that is paired with a second RecyclerView of subcategories. The index of
 * the selected row is kept in pos, which starts at the first row; tapping a row stores its
 * position and rebinds the whole list. When the selected row binds, the full subcategory list is
 * filtered down to entries whose parent equals that category's id, a new RecGameSubAdapter is
 * built over them, and it is set on the second list. The second list therefore follows the
 * selection. The selected row gets the bluemosk background and every other row gets none.
 */
package com.renrevan.foundationforoet.Adapters.Game;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.renrevan.foundationforoet.Models.GameCategoryModels.CategoryItem;
import com.renrevan.foundationforoet.Models.GameCategoryModels.SubcategoryItem;
import com.renrevan.foundationforoet.R;

import java.util.ArrayList;
import java.util.List;

public class RecGameMainAdapter extends RecyclerView.Adapter<RecGameMainAdapter.ViewHolder> {

    Context context;
    List<CategoryItem> gameMainModels;
    /**
     * This is the unfiltered subcategory list for all categories. It is filtered again each time
     * the selected row binds.
     */
    List<SubcategoryItem> gameSubModels;

    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    String authtoken;

    /**
     * 0 selects the first category before any tap, so its subcategories appear as soon as the list
     * first binds.
     */
    int pos = 0;
    String mainid;

    List<SubcategoryItem> gameSubModels2;
    RecyclerView recsub;
    RecGameSubAdapter recGameSubAdapter;


    /**
     * The sub adapter passed in is replaced the first time the selected row binds, so it only
     * matters until then.
     */
    public RecGameMainAdapter(Context context, List<CategoryItem> gameMainModels, RecGameSubAdapter recGameSubAdapter, List<SubcategoryItem> gameSubModels, RecyclerView recsub) {
        this.context = context;
        this.gameMainModels = gameMainModels;
        this.gameSubModels = gameSubModels;
        this.recsub = recsub;
        this.recGameSubAdapter = recGameSubAdapter;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        sharedPreferences = context.getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
        authtoken = context.getSharedPreferences("UserInfo", Context.MODE_PRIVATE).getString("user_login_token", "");


        View view = LayoutInflater.from(context).inflate(R.layout.game_main_view, parent, false);
        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        final CategoryItem gameMainModel = gameMainModels.get(position);
        Glide.with(context)
                .load("" + gameMainModel.getThumbnail())
                .transition(DrawableTransitionOptions.withCrossFade())
                .thumbnail(0.3f)
                .apply(RequestOptions.fitCenterTransform())
                .into(holder.image);

        // Concatenating with "" makes a null name show as "null".
        holder.name.setText("" + gameMainModel.getName());

        // the selected category shows its subcategories in the second list
        if (pos == position) {
            mainid = gameMainModel.getId();
            gameSubModels2 = new ArrayList<>();
            for (int i = 0; i < gameSubModels.size(); i++) {
                // Example: for a category with id "5", only subcategories whose parent is "5" are
                // kept. getParent() must not be null, because equals is called on it.
                if (gameSubModels.get(i).getParent().equals(mainid)) {
                    gameSubModels2.add(gameSubModels.get(i));
                }
            }
            // A fresh adapter is created on every bind of the selected row, including plain
            // rebinds, not only after a tap.
            recGameSubAdapter = new RecGameSubAdapter(context, gameSubModels2);
            recsub.setAdapter(recGameSubAdapter);

            holder.layout.setBackground(context.getResources().getDrawable(R.drawable.bluemosk));

        } else {
            // The colour is set first and then the background is cleared to null. This removes any
            // bluemosk highlight a recycled row still carries.
            holder.layout.setBackgroundColor(context.getResources().getColor(R.color.white));
            holder.layout.setBackground(null);
        }


    }

    @Override
    public int getItemCount() {
        return gameMainModels.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView name;
        LinearLayout layout;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            image = itemView.findViewById(R.id.img);
            name = itemView.findViewById(R.id.name);
            layout = itemView.findViewById(R.id.layout);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // During layout this can be -1. Then no row matches pos, so no row is
                    // highlighted and the second list is not replaced.
                    pos = getAdapterPosition();
                    notifyDataSetChanged();
                }
            });

        }
    }
}
