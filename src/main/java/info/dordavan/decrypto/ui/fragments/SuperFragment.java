package info.dordavan.decrypto.ui.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import info.dordavan.decrypto.controller.ControllerManager;
import info.dordavan.decrypto.ui.activities.MainActivity;
import info.dordavan.decrypto.ui.drawerItems.DrawerItem;

import java.util.ArrayList;

/**
 * Base of every screen shown by MainActivity: it knows the activity, its id (bundle "ID"), its
 * title for the action bar and the drawer item it belongs to.
 */
public abstract class SuperFragment extends Fragment
{
    protected static MainActivity mainActivity;

    protected long id;
    protected String title = "";
    protected ControllerManager controllerManager;

    public static void initializeProjectManagerActivity(MainActivity activity)
    {
        mainActivity = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        controllerManager = ControllerManager.getInstance();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Rebuilds the options menu for this fragment, which also sets the action bar title.
        mainActivity.invalidateOptionsMenu();
    }

    public void replaceMainFragment(long id, SuperFragment fragment, int transition)
    {
        mainActivity.replaceMainFragment(id, fragment, transition);
    }

    public void replaceMainFragment(long id, SuperFragment fragment, int transition, Bundle bundle)
    {
        mainActivity.replaceMainFragment(id, fragment, transition, bundle);
    }

    public void displayAd()
    {
        mainActivity.displayAd();
    }

    public void updateItems(ArrayList<DrawerItem> items)
    {
        mainActivity.updateNavigationDrawer(items, this);
    }

    public String getTitle()
    {
        return title;
    }

    public abstract SuperFragment newInstance();

    public abstract int getAssociatedItem();
}
