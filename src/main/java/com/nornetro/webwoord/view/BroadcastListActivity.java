/*
 * Shows the broadcast list: a RecyclerView whose first row is a notification banner and whose
 * remaining rows are broadcast items, sorted by order and then by name. Data comes from the
 * injected BroadcastStore and NotificationStore. updateDisplay reloads the adapter and refreshes
 * any open detail fragment. It runs in onResume and whenever the Dispatcher delivers a
 * StreamStoreChangedEvent or NotificationStoreChangedEvent. The activity is registered only
 * between onResume and onPause, so onResume runs updateDisplay itself to catch up on anything
 * missed while paused. Tapping an online row either places a BroadcastDetailFragment in the detail
 * container (two-pane) or starts BroadcastDetailActivity, passing the item name as "item_id".
 */
package com.nornetro.webwoord.view;

import android.animation.LayoutTransition;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDelegate;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nornetro.webwoord.R;
import com.nornetro.webwoord.WebWoordApplication;
import com.nornetro.webwoord.dependencyInjection.ApplicationComponent;
import com.nornetro.webwoord.infrastructure.Dispatcher;
import com.nornetro.webwoord.notification.store.NotificationStore;
import com.nornetro.webwoord.notification.store.NotificationStoreChangedEvent;
import com.nornetro.webwoord.streaming.model.BroadcastItem;
import com.nornetro.webwoord.streaming.store.BroadcastStore;
import com.nornetro.webwoord.streaming.store.StreamStoreChangedEvent;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.inject.Inject;

public class BroadcastListActivity extends AppCompatActivity {

    /**
     * Whether or not the activity is in two-pane mode, i.e. running on a tablet
     * device.
     */
    private boolean mTwoPane;

    /**
     * Created in setupRecyclerView during onCreate; updateDisplay relies on it existing before
     * onResume runs.
     */
    private SimpleItemRecyclerViewAdapter adapter;
    /**
     * Set only when a row is opened in two-pane mode; in single-pane mode it stays null and
     * updateDisplay skips the fragment refresh.
     */
    private BroadcastDetailFragment detailFragment;

    /**
     * Filled by injectDependencies, which must run before setupRecyclerView hands store to the
     * adapter.
     */
    @Inject Dispatcher dispatcher;
    @Inject BroadcastStore store;
    @Inject NotificationStore notificationStore;

    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.uitsending_list) RecyclerView recyclerView;

    /**
     * The single refresh step shared by onResume and both event subscribers, so every path
     * rebuilds the list the same way.
     */
    private Runnable updateDisplay = new Runnable() {
        @Override
        public void run() {
            adapter.updateAndNotify();

            if (detailFragment != null) {
                detailFragment.updateView();
            }
        }
    };

    static {
        // Runs once when the class loads, before any instance inflates a layout, so compat widgets
        // can use vector drawables referenced from resources.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Injection must come first: setupRecyclerView passes store to the adapter, whose
        // constructor reads from it immediately.
        injectDependencies();
        setContentView(R.layout.activity_uitsending_list);
        // Binding has to follow setContentView, because the toolbar and list only exist once the
        // layout is inflated.
        ButterKnife.bind(this);

        toolbar.setTitle(getTitle());
        setSupportActionBar(toolbar);

        setupRecyclerView(recyclerView);

        // When the container is absent, mTwoPane keeps its default of false.
        if (findViewById(R.id.uitsending_detail_container) != null) {
            // The detail container view is only present in the
            // two-pane layouts. If this view is present, then the
            // activity should be in two-pane mode.
            mTwoPane = true;
        }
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
        // The list is refreshed before registering, so changes made while paused, when no events
        // arrived, appear on return.
        updateDisplay.run();
        dispatcher.register(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with the register in onResume; after this, no store events reach the activity
        // until it resumes.
        dispatcher.unregister(this);
    }

    @OnClick(R.id.text_title)
    public void titleTapped(View v) {
        // The action string is ACTION_VIEW, so the fixed web address opens in whatever app handles
        // it.
        Intent viewIntent =
            new Intent("android.intent.action.VIEW",
                    Uri.parse("http://radio.example"));
        startActivity(viewIntent);
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.email_button)
    public void email(View v) {
        final String feedback = "WebWoord terugvoer";

        // Uri.encode escapes the space in the subject text so it is valid inside the mailto URI.
        Uri uri = Uri.parse("mailto:media@radio.example?subject=" + Uri.encode(feedback));
        Intent i = new Intent(Intent.ACTION_SENDTO);
        i.setData(uri);
        // ACTION_SENDTO with a mailto URI limits the candidates to apps that handle that scheme,
        // and the chooser lets the user pick one.
        startActivity(Intent.createChooser(i, "Send email"));
    }

    private void setupRecyclerView(@NonNull RecyclerView recyclerView) {
        adapter = new SimpleItemRecyclerViewAdapter(store);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Position 0 is always the notification row (view type 0), and positions 1 to n show mValues
     * entries 0 to n-1 (view type 1). As an inner class, the adapter reads and writes the
     * activity's notificationStore, mTwoPane and detailFragment.
     */
    public class SimpleItemRecyclerViewAdapter
            extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * Replaced by each getLatestInformation call with the store's list, sorted in place.
         */
        private List<BroadcastItem> mValues;
        private final BroadcastStore mStore;

        public SimpleItemRecyclerViewAdapter(BroadcastStore store) {
            mStore = store;
            // Items are loaded and sorted at once, so getItemCount is valid before the first
            // layout pass.
            getLatestInformation();
        }

        /**
         * The banner row has three states: full message shown, collapsed bar shown, or both
         * hidden.
         */
        public class NotificationViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.notification_wrapper) ViewGroup notificationWrapper;
            @BindView(R.id.notification_message) TextView notificationMessage;
            @BindView(R.id.notification_collapsed) ViewGroup notificationCollapsed;

            public final View mView;
            public NotificationViewHolder(View view) {
                super(view);
                mView = view;
                ButterKnife.bind(this, view);

                // Both view groups must carry a LayoutTransition from the layout, since the result
                // is used without a null check; enabling CHANGING animates their size changes when
                // the message expands or collapses.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    LayoutTransition transition = notificationWrapper.getLayoutTransition();
                    transition.enableTransitionType(LayoutTransition.CHANGING);

                    transition = notificationCollapsed.getLayoutTransition();
                    transition.enableTransitionType(LayoutTransition.CHANGING);
                }
            }

            /**
             * Only the store is told here; the row changes when bindNotificationView runs on the
             * next rebind, for example after a NotificationStoreChangedEvent.
             */
            @SuppressWarnings("unused")
            @OnClick(R.id.notification_hide_button)
            public void hideNotificationTapped() {
                notificationStore.dismissNewNotification();
            }

            /**
             * Collapsed state: the message is hidden and the collapsed bar stays visible so the
             * user can expand it again.
             */
            public void hideNotification() {
                notificationWrapper.setVisibility(View.GONE);
                notificationCollapsed.setVisibility(View.VISIBLE);
            }

            @SuppressWarnings("unused")
            @OnClick(R.id.notification_show_button)
            public void showNotificationTapped() {
                notificationStore.expandNotification();
            }

            /**
             * From API 24, fromHtml takes flags; compact mode separates list items and paragraphs
             * with single line breaks. Older versions use the one-argument form.
             */
            private void showNotification(String notification) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    notificationMessage.setText(Html.fromHtml(notification, Html.FROM_HTML_MODE_COMPACT | Html.FROM_HTML_SEPARATOR_LINE_BREAK_LIST_ITEM | Html.FROM_HTML_SEPARATOR_LINE_BREAK_PARAGRAPH));
                } else {
                    notificationMessage.setText(Html.fromHtml(notification));
                }

                notificationWrapper.setVisibility(View.VISIBLE);
                notificationCollapsed.setVisibility(View.GONE);
            }

            /**
             * The text is cleared as well, so no stale message remains while both parts are
             * hidden.
             */
            private void removeNotificationArea() {
                notificationMessage.setText("");
                notificationWrapper.setVisibility(View.GONE);
                notificationCollapsed.setVisibility(View.GONE);
            }
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.primaryText) TextView mPrimaryView;
            @BindView(R.id.secondaryText) TextView mSecondaryView;

            @BindView(R.id.channel_online_indicator) ImageView mOnlineIndicatorView;
            @BindView(R.id.channel_offline_indicator) ImageView mOfflineIndicatorView;

            public final View mView;
            /**
             * Set by bindNormalView; the click listener reads it at tap time to decide whether to
             * open the item and which one.
             */
            public BroadcastItem mItem;

            public ViewHolder(View view) {
                super(view);
                mView = view;
                mView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Don't allow to open when offline
                        if (!mItem.isOnline()) return;

                        // In two-pane mode the new fragment is kept in detailFragment so later
                        // updateDisplay calls refresh it, and replace removes any fragment already
                        // in the container.
                        if (mTwoPane) {
                            Bundle arguments = new Bundle();
                            arguments.putString("item_id", mItem.getName());

                            detailFragment = new BroadcastDetailFragment();

                            detailFragment.setArguments(arguments);
                            getSupportFragmentManager().beginTransaction()
                                    .replace(R.id.uitsending_detail_container, detailFragment)
                                    .commit();
                        } else {
                            // In single-pane mode the item's name travels as the "item_id" extra,
                            // the same key the fragment arguments use.
                            Context context = v.getContext();
                            Intent intent = new Intent(context, BroadcastDetailActivity.class);
                            intent.putExtra("item_id", mItem.getName());

                            context.startActivity(intent);
                        }
                    }
                });
                ButterKnife.bind(this, view);
            }

            @Override
            public String toString() {
                // Appends the secondary text so the holder is recognisable in debug output.
                return super.toString() + " '" + mSecondaryView.getText() + "'";
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Stays null for any view type other than 0 or 1; getItemViewType returns only those
            // two.
            RecyclerView.ViewHolder viewHolder = null;

            switch (viewType) {
                case 0: {
                    View view = LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.uitsending_notification, parent, false);
                    viewHolder = new NotificationViewHolder(view);
                }
                break;

                case 1: {
                    View view = LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.uitsending_list_content, parent, false);
                    viewHolder = new ViewHolder(view);
                }
                break;
            }

            return viewHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            switch (holder.getItemViewType()) {
                case 0: {
                    NotificationViewHolder notificationHolder = (NotificationViewHolder)holder;
                    bindNotificationView(notificationHolder, position);
                }
                break;

                case 1: {
                    ViewHolder viewHolder = (ViewHolder)holder;
                    // One is subtracted because position 0 is the notification row; adapter
                    // position 3 shows mValues.get(2).
                    bindNormalView(viewHolder, position - 1);
                }
                break;
            }
        }

        /**
         * Sets the name, the online or offline indicator and the times line. Margins are reset on
         * every bind because a recycled holder keeps the layout params from its previous item.
         */
        private void bindNormalView(ViewHolder holder, int position) {
            holder.mItem = mValues.get(position);
            holder.mPrimaryView.setText(holder.mItem.getName());

            if (holder.mItem.isOnline()) {
                holder.mOfflineIndicatorView.setVisibility(View.GONE);
                holder.mOnlineIndicatorView.setVisibility(View.VISIBLE);
            } else {
                holder.mOfflineIndicatorView.setVisibility(View.VISIBLE);
                holder.mOnlineIndicatorView.setVisibility(View.GONE);
            }

            holder.mSecondaryView.setText(holder.mItem.getTimes());
            if (holder.mSecondaryView.getText() != null &&
                    holder.mSecondaryView.getText().length() > 0) {

                DisplayMetrics metrics = holder.mPrimaryView.getResources().getDisplayMetrics();
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) holder.mPrimaryView.getLayoutParams();
                // 16dp top margin with the times line shown; at density 2.0 that is 32px.
                params.setMargins(0, convertDpToPx(16, metrics), 0, 0);
                holder.mPrimaryView.setLayoutParams(params);

                holder.mSecondaryView.setVisibility(View.VISIBLE);
            } else {
                DisplayMetrics metrics = holder.mPrimaryView.getResources().getDisplayMetrics();
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) holder.mPrimaryView.getLayoutParams();
                // Without a times line the name gets 26dp above and 10dp below; at density 1.5
                // that is 39px and 15px.
                params.setMargins(0, convertDpToPx(26, metrics), 0, convertDpToPx(10, metrics));
                holder.mPrimaryView.setLayoutParams(params);

                holder.mSecondaryView.setVisibility(View.GONE);
            }
        }

        /**
         * Chooses one of three states: a new notification shows the full message; an old non-empty
         * one shows only the collapsed bar; a null or empty one removes the area. position is not
         * used.
         */
        private void bindNotificationView(NotificationViewHolder holder, int position) {
            String notification = notificationStore.latestNotification();

            if (notificationStore.hasNewNotification()) {
                holder.showNotification(notification);
            } else {
                if (notification != null && !notification.isEmpty()) {
                    holder.hideNotification();
                } else {
                    holder.removeNotificationArea();
                }
            }
        }

        /**
         * applyDimension multiplies dp by the screen density, and Math.round picks the nearest
         * pixel, so 10dp at density 1.75 gives 17.5, which rounds to 18.
         */
        private int convertDpToPx(int dp, DisplayMetrics metrics) {
            return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics));
        }

        @Override
        public int getItemCount() {
            // Adds one for the notification row, so an empty store still gives a count of 1.
            return mValues.size() + 1;
        }

        /**
         * Sorts by getOrder ascending and breaks ties by name, ignoring case; orders 2 "beta", 1
         * "zulu", 2 "Alpha" sort to zulu, Alpha, beta. The list is sorted in place.
         */
        private void getLatestInformation() {
            ArrayList<BroadcastItem> broadcastItems = mStore.getBroadcastItems();
            Collections.sort(broadcastItems, new Comparator<BroadcastItem>() {
                @Override
                public int compare(BroadcastItem b1, BroadcastItem b2) {
                    int result = b1.getOrder() - b2.getOrder();
                    if (result == 0) {
                        return b1.getName().compareToIgnoreCase(b2.getName());
                    }

                    return result;
                }
            });

            mValues = broadcastItems;
        }

        /**
         * Reloads and redraws every row, including the notification row, because
         * notifyDataSetChanged does not say which positions changed.
         */
        public void updateAndNotify() {
            getLatestInformation();
            notifyDataSetChanged();
        }

        @Override
        public int getItemViewType(int position) {
            // Only position 0 is type 0; onCreateViewHolder and onBindViewHolder switch on this
            // value.
            return (position == 0)? 0 : 1;
        }
    }

    // Both the StreamStoreChangedEvent and the NotificationStoreChangedEvent
    // can change what the list shows, so either of them forces a redraw.
    @SuppressWarnings("unused")
    @Subscribe
    public void streamDataChanged(final StreamStoreChangedEvent event) {
        // Delivered only while the activity is registered, between onResume and onPause.
        updateDisplay.run();
    }

    @SuppressWarnings("unused")
    @Subscribe
    public void notificationDataChanged(final NotificationStoreChangedEvent event) {
        updateDisplay.run();
    }
}
