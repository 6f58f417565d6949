/*
 * Side menu whose rows are the titles of two item lists the activity supplies: the main items
 * followed by the dual items. Each update method stores its list and calls refresh, which rebuilds
 * the combined list and a new ArrayAdapter. A tap closes the drawer and opens the item at that
 * position in the combined list. setUp must run before any tap, and itemSelected highlights a row.
 */
package info.dordavan.decrypto.ui.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import info.dordavan.decrypto.ui.drawerItems.DrawerItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The navigation drawer: the list of the items of the main fragment, then those of the dual one.
 * Picking an item opens its fragment.
 */
public class NavigationDrawerFragment extends Fragment
{
    private ListView listView;
    private DrawerLayout drawerLayout;
    private View fragmentContainerView;
    /**
     * mainItems and dualItems are set separately; items is their concatenation, rebuilt by
     * refresh, and it is the list that click positions and getItems refer to.
     */
    private List<DrawerItem> mainItems = new ArrayList<>();
    private List<DrawerItem> dualItems = new ArrayList<>();
    private List<DrawerItem> items = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        listView = new ListView(getActivity());
        // Opaque white so the content under the drawer does not show through.
        listView.setBackgroundColor(0xFFFFFFFF);
        // Single choice lets setItemChecked keep one row highlighted.
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // drawerLayout and fragmentContainerView come from setUp; a tap before setUp has
                // neither.
                drawerLayout.closeDrawer(fragmentContainerView);
                items.get(position).open();
            }
        });
        // Items given before the view existed were only stored; this fills the new list view with
        // them.
        refresh();
        return listView;
    }

    public void setUp(int fragmentId, DrawerLayout drawerLayout)
    {
        // fragmentId names the drawer's own container view in the activity, which closeDrawer
        // needs.
        this.fragmentContainerView = getActivity().findViewById(fragmentId);
        this.drawerLayout = drawerLayout;
    }

    public void updateMainItems(ArrayList<DrawerItem> items)
    {
        mainItems = items;
        refresh();
    }

    public void updateDualItems(ArrayList<DrawerItem> items)
    {
        dualItems = items;
        refresh();
    }

    /** Marks the item at this position as the one shown; -1 marks none. */
    public void itemSelected(int position)
    {
        // A position at or past items.size() is ignored.
        if (listView != null && position < items.size())
        {
            listView.setItemChecked(position, position >= 0);
        }
    }

    public List<DrawerItem> getItems()
    {
        return items;
    }

    private void refresh()
    {
        // A new list on each refresh, so a list returned earlier by getItems is not changed by
        // later updates.
        items = new ArrayList<>(mainItems);
        items.addAll(dualItems);

        List<String> titles = new ArrayList<>();
        for (DrawerItem item : items)
        {
            titles.add(item.getTitle());
        }
        // Before onCreateView there is no list view, so the titles go unused; onCreateView calls
        // refresh again.
        if (listView != null)
        {
            // This row layout shows the checked row as activated, which makes itemSelected
            // visible.
            listView.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_activated_1, titles));
        }
    }
}
