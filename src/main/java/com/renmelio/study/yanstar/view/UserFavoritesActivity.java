/*
 * Shows the signed-in user's favorites. onCreate reads the user id stored under "userinfo" and
 * builds a MainPresenter. loadFavoritesList then gets the list from the presenter directly,
 * without a callback, and sets it in a MainAdapter.
 */
package com.renmelio.study.yanstar.view;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.renmelio.study.yanstar.R;
import com.renmelio.study.yanstar.adapter.MainAdapter;
import com.renmelio.study.yanstar.presenter.MainPresenter;
import com.renmelio.study.yanstar.presenter.impl.IMainPresenter;
import com.renmelio.study.yanstar.utils.SharedPreferencesHelper;
import com.renmelio.study.yanstar.view.impl.IUserFavoritesView;

/**
 * 我的收藏
 */
public class UserFavoritesActivity extends AppCompatActivity implements IUserFavoritesView {

    private RecyclerView recyclerView;
    private IMainPresenter iMainPresenter;
    /**
     * Empty string when no user id is stored.
     */
    private String user_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_favorites);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        // getSupportActionBar can return null; the up arrow is then not set up.
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeAsUpIndicator(R.drawable.ic_back);
        }

        recyclerView = findViewById(R.id.recycler_view);
        // No adapter is set here; loadFavoritesList sets the first one.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        SharedPreferencesHelper sharedPreferencesHelper = new SharedPreferencesHelper(this, "userinfo");
        user_id = (String) sharedPreferencesHelper.get("user_id", "");
        // The presenter must exist before loadFavoritesList, which calls it.
        iMainPresenter = new MainPresenter(this);
        loadFavoritesList();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes this screen; true is returned for every item.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return true;
    }

    /**
     * The list comes back at once; no user id gives none and the list stays empty.
     */
    @Override
    public void loadFavoritesList() {
        // Each call builds a new adapter over the returned list, so calling it again replaces all
        // rows.
        recyclerView.setAdapter(new MainAdapter(this, iMainPresenter.loadUserFavoritesList(user_id)));
    }
}
