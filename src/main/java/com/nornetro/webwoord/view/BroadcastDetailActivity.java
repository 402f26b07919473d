package com.nornetro.webwoord.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDelegate;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nornetro.webwoord.R;
import com.nornetro.webwoord.WebWoordApplication;
import com.nornetro.webwoord.dependencyInjection.ApplicationComponent;
import com.nornetro.webwoord.infrastructure.Dispatcher;
import com.nornetro.webwoord.streaming.model.BroadcastItem;
import com.nornetro.webwoord.streaming.store.BroadcastStore;
import com.nornetro.webwoord.streaming.store.StreamStoreChangedEvent;
import com.squareup.otto.Subscribe;

import javax.inject.Inject;

/**
 * An activity representing a single BroadcastItem detail screen.
 */
public class BroadcastDetailActivity extends AppCompatActivity {

    static {
        // Runs in a static block so vector drawables from resources are enabled before any layout
        // of this activity is inflated.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }


    @Inject
    BroadcastStore broadcastStore;

    @Inject
    Dispatcher mDispatcher;

    private BroadcastItem mItem;

    @BindView(R.id.detail_toolbar)
    Toolbar toolbar;

    BroadcastDetailFragment fragment;

    /**
     * fragment is the one this activity created or, after recreation, the one the fragment manager
     * restored.
     */
    private Runnable updateDisplay = new Runnable() {
        public void run() {
            if (fragment != null)
                fragment.updateView();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before the store is read below.
        injectDependencies();

        setContentView(R.layout.activity_uitsending_detail);
        // Must follow setContentView, or the toolbar view would not exist yet.
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);

        // Show the Up button in the action bar.
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        // savedInstanceState is non-null when there is fragment state
        // saved from previous configurations of this activity
        // (e.g. when rotating the screen from portrait to landscape).
        // In this case, the fragment will automatically be re-added
        // to its container so we don't need to manually add it.
        if (savedInstanceState == null) {
            // Get current Broadcast Item from the list and put it in the fragment
            mItem = broadcastStore.get(getIntent().getStringExtra(BroadcastDetailFragment.ARG_ITEM_ID));

            // Create the detail fragment and add it to the activity
            // using a fragment transaction.
            Bundle arguments = new Bundle();
            // The item's name doubles as its id, both here and in saved state.
            arguments.putString(BroadcastDetailFragment.ARG_ITEM_ID, mItem.getName());
            fragment = new BroadcastDetailFragment();
            fragment.setArguments(arguments);
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.uitsending_detail_container, fragment)
                    .commit();
        }
        else {
            // The fragment manager restores the fragment itself, so the item is looked up again,
            // by the name saved in onSaveInstanceState, and the restored fragment is kept.
            mItem = broadcastStore.get(savedInstanceState.getString(BroadcastDetailFragment.ARG_ITEM_ID));
            fragment = (BroadcastDetailFragment) getSupportFragmentManager().findFragmentById(R.id.uitsending_detail_container);
        }


        setTitle(mItem.getName());
    }

    private void injectDependencies() {
        getApplicationComponent().inject(this);
    }

    private ApplicationComponent getApplicationComponent() {
        return ((WebWoordApplication) getApplication()).getApplicationComponent();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered only while resumed and unregistered in onPause, so store events never reach a
        // paused activity.
        mDispatcher.register(this);
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putString(BroadcastDetailFragment.ARG_ITEM_ID, mItem.getName());
    }

    @Override
    protected void onPause() {
        super.onPause();
        mDispatcher.unregister(this);
    }

    /**
     * Called for each stream store change while the activity is registered.
     */
    @Subscribe
    public void streamDataChanged(StreamStoreChangedEvent event) {
        updateDisplay.run();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            // This ID represents the Home or Up button. In the case of this
            // activity, the Up button is shown. Use NavUtils to allow users
            // to navigate up one level in the application structure.
            NavUtils.navigateUpTo(this, new Intent(this, BroadcastListActivity.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
