/*
 * Lists the saved favorites from the local database in a swipe-menu list, where swiping a row
 * reveals an edit action and a delete action. setListAdapter runs once from onCreate: it loads the
 * rows, binds the adapter and installs the menu creator and click listener. updateAdapter reloads
 * the rows and binds a fresh adapter after each delete and on every onResume, so changes made in
 * the AddFavorite screen show when the user returns. Both loading paths query through the database
 * helper, which initViews creates before the first load.
 */
package com.belnovan.psbd.Activities;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.github.johnkil.print.PrintDrawable;
import com.belnovan.psbd.Adapters.FavoritesAdapter;
import com.belnovan.psbd.Helper.DatabaseHelper;
import com.belnovan.psbd.Model.Constant.GetAllFavorites;
import com.belnovan.psbd.R;

import java.util.List;

public class FavListFromSideDrawer extends AppCompatActivity implements View.OnClickListener {

    private ImageView _ivBack;
    private SwipeMenuListView _lvFavorites;
    private FavoritesAdapter favoritesAdapter;
    private DatabaseHelper db;
    /**
     * Static, so every instance of this activity shares it; each load replaces it with the latest
     * query result.
     */
    private static List<GetAllFavorites> getAllFavoritesList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fav_list_from_side_drawer);
        initViews();
    }

    private void initViews() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        _ivBack = (ImageView) findViewById(R.id.ivBack);
        _ivBack.setOnClickListener(FavListFromSideDrawer.this);
        _ivBack.setImageDrawable(new PrintDrawable.Builder(this)
                .iconTextRes(R.string.mdi_keyboard_backspace)
                .iconColorRes(R.color.black)
                .iconSizeRes(R.dimen.ab_icon_size)
                .iconFont("fonts/materialdesignicons-webfont.ttf")
                .build());

        db = new DatabaseHelper(this);
        setListAdapter();
    }

    /**
     * Converts density-independent pixels to whole pixels for the current screen; on a display
     * with density 2.0, 90 dp gives 180 px, and the int cast drops any fraction.
     */
    private int dp2px(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                getResources().getDisplayMetrics());
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ivBack)
            onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // The base call finishes the activity, and overridePendingTransition after it sets the
        // slide animation for that exit.
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        finish();
    }

    private void addFavorite() {

    }

    private void setListAdapter() {
        // Must run after db is created in initViews, since the query goes through it.
        getAllFavoritesList = db.getAllFavorites();
        _lvFavorites = (SwipeMenuListView) findViewById(R.id.lvFavorites);
        favoritesAdapter = new FavoritesAdapter(FavListFromSideDrawer.this, getAllFavoritesList, true);
        _lvFavorites.setAdapter(favoritesAdapter);
        favoritesAdapter.notifyDataSetChanged();

        // The creator runs for each row's menu. The order of the addMenuItem calls sets the index
        // later passed to onMenuItemClick, so edit is index 0 and delete is index 1.
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                // create "edit" item
                SwipeMenuItem openItem = new SwipeMenuItem(
                        getApplicationContext());
                // set item background
                openItem.setBackground(new ColorDrawable(Color.rgb(0xC9, 0xC9,
                        0xCE)));
                // set item width
                openItem.setWidth(dp2px(90));
                // set item title
                openItem.setTitle(getResources().getString(R.string.edit));
                // set item title fontsize
                openItem.setTitleSize(18);
                // set item title font color
                openItem.setTitleColor(Color.WHITE);
                openItem.setBackground(R.color.psbd_theme_color);
                // add to menu
                menu.addMenuItem(openItem);

                // create "delete" item
                SwipeMenuItem deleteItem = new SwipeMenuItem(
                        getApplicationContext());
                // set item background
                deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9,
                        0x3F, 0x25)));
                // set item width
                deleteItem.setWidth(dp2px(90));
                // set item title
                deleteItem.setTitle(getResources().getString(R.string.delete));
                // set item title fontsize
                deleteItem.setTitleSize(18);
                // set item title font color
                deleteItem.setTitleColor(Color.WHITE);
                deleteItem.setBackground(R.color.firbrick);
                // add to menu
                menu.addMenuItem(deleteItem);
            }
        };
        // set creator
        _lvFavorites.setMenuCreator(creator);

        _lvFavorites.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {

                switch (index) {
                    case 0:
                        // The adapter's item id for the row, narrowed to int, is sent to
                        // AddFavorite under "ID", with "IS_UPDATE" set to true beside it.
                        int idEdit = (int) favoritesAdapter.getItemId(position);
                        startActivity(new Intent(FavListFromSideDrawer.this, AddFavorite.class).putExtra("ID", idEdit).putExtra("IS_UPDATE", true));
                        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                        break;
                    case 1:
                        int id = (int) favoritesAdapter.getItemId(position);
                        // Deletes by id and then reloads the whole list, so row positions match
                        // the database again.
                        removeFav(id);
                        break;
                }
                // false : close the menu; true : not close the menu
                return false;
            }
        });

    }

    private void updateAdapter() {
        // A new adapter is built and set instead of changing the old one's data, so the list shows
        // the current database rows.
        getAllFavoritesList = db.getAllFavorites();
        favoritesAdapter = new FavoritesAdapter(FavListFromSideDrawer.this, getAllFavoritesList, true);
        _lvFavorites.setAdapter(favoritesAdapter);
        favoritesAdapter.notifyDataSetChanged();
    }


    private void removeFav(int id) {
        db.removeFavLocation(id);
        updateAdapter();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Also runs on first start, right after onCreate's own load, and again whenever the user
        // comes back from the edit screen.
        updateAdapter();
    }
}
