/*
 * Robolectric tests that inflate activity_main under R.style.AppTheme before each test, then check
 * it by id. assertView finds a view and checks its class, and names a missing or wrong view by its
 * resource entry name. One test walks the drawer, app bar, toolbar, content frame, ad containers
 * and navigation header. The other checks that the navigation menu contains every item id.
 */
package com.welridor.app;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.navigation.NavigationView;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The main layout inflates with the app theme and holds the views MainActivity looks up. */
@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {
    private View root;

    @Before
    public void inflateMainLayout() {
        // The theme wrapper supplies the theme attributes that the AppCompat and Material widgets
        // in the layout read while inflating; a bare application context may lack them.
        ContextThemeWrapper context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        // Inflated with no parent, so root is the layout's own top view and no parent layout
        // params apply.
        root = LayoutInflater.from(context).inflate(R.layout.activity_main, null, false);
    }

    private static void assertView(View parent, int id, Class<?> type) {
        View view = parent.findViewById(id);
        // Failure messages name the id, for example "missing view toolbar".
        assertNotNull("missing view " + parent.getResources().getResourceEntryName(id), view);
        // isInstance also accepts subclasses, so a more specific widget of the expected type still
        // passes.
        assertTrue(parent.getResources().getResourceEntryName(id) + " is a " + view.getClass().getName(),
                type.isInstance(view));
    }

    @Test
    public void mainLayoutHasTheViewsMainActivityFinds() {
        // findViewById also matches the view it is called on, so drawer_layout can be the root
        // itself. The instanceof check confirms the root is the drawer.
        assertTrue(root instanceof DrawerLayout);
        assertView(root, R.id.drawer_layout, DrawerLayout.class);
        assertView(root, R.id.app_bar, AppBarLayout.class);
        assertView(root, R.id.toolbar, Toolbar.class);
        assertView(root, R.id.content_frame, FrameLayout.class);
        assertView(root, R.id.nav_view, NavigationView.class);
        assertView(root, R.id.facebook_ad_container, RelativeLayout.class);
        assertView(root, R.id.facebook_ad_container_top, RelativeLayout.class);
        assertView(root, R.id.my_top_banner, RelativeLayout.class);
        assertView(root, R.id.my_bottom_banner, RelativeLayout.class);

        NavigationView nav = root.findViewById(R.id.nav_view);
        // getHeaderView(0) returns null when the NavigationView has no header. drawer_header_image
        // is searched inside the header, not in activity_main.
        View header = nav.getHeaderView(0);
        assertNotNull("drawer has no header", header);
        assertView(header, R.id.drawer_header_image, ImageView.class);
    }

    @Test
    public void drawerMenuHoldsEveryNavItem() {
        // Menu entries are MenuItems, not views, so they are checked with findItem rather than
        // assertView.
        Menu menu = ((NavigationView) root.findViewById(R.id.nav_view)).getMenu();
        int[] ids = {
            R.id.nav_item_settings, R.id.nav_item_latest_entries, R.id.nav_item_video, R.id.nav_item_radio,
            R.id.nav_item_url, R.id.nav_item_url_extra, R.id.nav_item_url_extra_plus,
            R.id.nav_item_social_facebook, R.id.nav_item_social_instagram, R.id.nav_item_social_telegram,
            R.id.nav_item_social_tiktok, R.id.nav_item_social_x, R.id.nav_item_social_whatsapp,
            R.id.nav_item_social_youtube, R.id.nav_item_call_phone, R.id.nav_item_call_email,
            R.id.nav_item_theme, R.id.nav_item_rate, R.id.nav_item_share_app, R.id.nav_item_legal_docs,
            R.id.nav_item_open_settings,
        };
        for (int id : ids) {
            assertNotNull("drawer menu lacks " + root.getResources().getResourceEntryName(id), menu.findItem(id));
        }
        assertNotNull("the X item needs an icon", menu.findItem(R.id.nav_item_social_x).getIcon());
    }
}
