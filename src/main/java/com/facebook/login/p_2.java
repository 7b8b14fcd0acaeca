package com.facebook.login;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;
import androidx.paging.PagedList;
import androidx.preference.Preference;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.welridor.app.ui.activities.MyWebViewActivity;

import java.util.concurrent.CountDownLatch;

import app.entrydetail.EntryListFragment;
import app.entrydetail.EntryListFragment2;
import app.entrydetail.EntryPagerFragment;
import app.legal.LegalDocsDialog;
import app.player.PlayerChromeClient;
import app.util2.AppUtils;
import webclients.ProgressClientBase;

/**
 * The app's small callbacks, one class picked by kind:
 * 6 counts down a latch when a GMS task completes (TaskAwaiter);
 * 7, 11, 12 switch the web view screen (MyWebViewActivity), the YouTube player and the entry
 * detail page in and out of full-screen video (toggledFullscreen, called by the chrome clients);
 * 8 opens the legal docs from the privacy preference;
 * 13 gets (position, total) from the entry pager and stores the position for the entry list;
 * 14 and 15 show the entries of EntryListFragment / EntryListFragment2;
 * 18 passes a value on to a MediatorLiveData.
 */
public final class p_2 implements OnCompleteListener, Preference.OnPreferenceClickListener, Observer,
        PlayerChromeClient.ToggledFullscreenCallback, ProgressClientBase.ToggledFullscreenCallback {
    public final int kind;
    public final Object target;

    public p_2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onComplete(Task task) {
        if (kind == 6) {
            ((CountDownLatch) target).countDown();
        }
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        if (kind != 8) {
            return false;
        }
        LegalDocsDialog.newInstance(true).show(((Fragment) target).getParentFragmentManager(), "legalDocsFragment");
        return true;
    }

    @Override
    public void onChanged(Object value) {
        switch (kind) {
            case 14: {
                EntryListFragment fragment = (EntryListFragment) target;
                if (fragment.refreshLayout != null) {
                    fragment.refreshLayout.setRefreshing(false);
                }
                fragment.adapter.differ.submitList((PagedList) value);
                if (fragment.recyclerView != null) {
                    fragment.recyclerView.setVisibility(value == null || ((PagedList) value).isEmpty() ? View.GONE : View.VISIBLE);
                }
                return;
            }
            case 15: {
                EntryListFragment2 fragment = (EntryListFragment2) target;
                if (fragment.swipeRefresh != null) {
                    fragment.swipeRefresh.setRefreshing(false);
                }
                fragment.entryAdapter.differ.submitList((PagedList) value);
                return;
            }
            case 18:
                ((MediatorLiveData) target).setValue(value);
                return;
            default:
        }
    }

    /** Entry pager (kind 13): the list scrolls back to the last entry shown. */
    public void c(int position, int total) {
        if (kind != 13) {
            return;
        }
        EntryPagerFragment fragment = (EntryPagerFragment) target;
        Context context = fragment.getContext();
        if (context == null || position < 0 || position >= total) {
            return;
        }
        if (fragment.feedId > 0) {
            AppUtils.setCurrentFeedPosition(fragment.feedId, position, context);
        } else if (fragment.categoryId > 0) {
            AppUtils.setCurrentCategoryPosition(fragment.categoryId, position, context);
        }
    }

    @Override
    public void toggledFullscreen(boolean fullscreen) {
        Activity activity;
        switch (kind) {
            case 7: {
                MyWebViewActivity webActivity = (MyWebViewActivity) target;
                activity = webActivity;
                if (fullscreen) {
                    webActivity.savedOrientation = activity.getRequestedOrientation();
                    webActivity.savedUiVisibility = activity.getWindow().getDecorView().getSystemUiVisibility();
                    webActivity.savedScrollY = webActivity.nestedScrollView != null ? webActivity.nestedScrollView.getScrollY() : 0;
                }
                if (webActivity.appBarLayout != null) {
                    webActivity.appBarLayout.setVisibility(fullscreen ? View.GONE : View.VISIBLE);
                }
                setFullscreen(activity, fullscreen, webActivity.savedOrientation, webActivity.savedUiVisibility);
                if (!fullscreen && webActivity.nestedScrollView != null) {
                    webActivity.nestedScrollView.post(() -> webActivity.nestedScrollView.scrollTo(0, webActivity.savedScrollY));
                }
                return;
            }
            case 11:
                activity = (Activity) target;
                setFullscreen(activity, fullscreen, ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, View.SYSTEM_UI_FLAG_VISIBLE);
                return;
            case 12: {
                activity = ((Fragment) target).getActivity();
                if (activity == null) {
                    return;
                }
                if (activity instanceof AppCompatActivity) {
                    ActionBar actionBar = ((AppCompatActivity) activity).getSupportActionBar();
                    if (actionBar != null) {
                        if (fullscreen) {
                            actionBar.hide();
                        } else {
                            actionBar.show();
                        }
                    }
                }
                setFullscreen(activity, fullscreen, ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, View.SYSTEM_UI_FLAG_VISIBLE);
                return;
            }
            default:
        }
    }

    // Full screen: landscape, system bars hidden and the screen kept on; else the given state back.
    private static void setFullscreen(Activity activity, boolean fullscreen, int orientation, int uiVisibility) {
        View decorView = activity.getWindow().getDecorView();
        if (fullscreen) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            activity.setRequestedOrientation(orientation);
            decorView.setSystemUiVisibility(uiVisibility);
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }
}
