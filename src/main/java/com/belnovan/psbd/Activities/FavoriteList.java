package com.belnovan.psbd.Activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.github.johnkil.print.PrintDrawable;
import com.belnovan.psbd.Adapters.FavoritesAdapter;
import com.belnovan.psbd.Helper.DatabaseHelper;
import com.belnovan.psbd.Helper.EXTRA;
import com.belnovan.psbd.R;

/**
 * Lets the user pick one of the saved favourites as the report location: the picked favourite's id
 * goes to EXTRA.POSITION_ID, which SaveLocation reads when it resumes.
 */
public class FavoriteList extends AppCompatActivity implements View.OnClickListener {

    private FavoritesAdapter favoritesAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favorite_list);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        ImageView ivBack = findViewById(R.id.ivBack);
        ivBack.setOnClickListener(this);
        ivBack.setImageDrawable(new PrintDrawable.Builder(this)
                .iconTextRes(R.string.mdi_keyboard_backspace)
                .iconColorRes(R.color.black)
                .iconSizeRes(R.dimen.ab_icon_size)
                .iconFont("fonts/materialdesignicons-webfont.ttf")
                .build());

        ListView lvFavorites = findViewById(R.id.lvFavorites);
        lvFavorites.setEmptyView(findViewById(R.id.tvNoFavorites));
        favoritesAdapter = new FavoritesAdapter(this, new DatabaseHelper(this).getAllFavorites(), false);
        lvFavorites.setAdapter(favoritesAdapter);
        lvFavorites.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                EXTRA.POSITION_ID = (int) favoritesAdapter.getItemId(position);
                onBackPressed();
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ivBack) {
            onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }
}
