/*
 * Home screen that asks the navigation drawer fragment for its current items and adds one Button
 * per item, skipping the first, to a LinearLayout; a tap calls the item's open, the same call the
 * drawer makes. The buttons are built once per view creation, so items the drawer gains later
 * appear only when the view is created again.
 */
package info.dordavan.decrypto.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import info.dordavan.decrypto.R;
import info.dordavan.decrypto.ui.activities.MainActivity;
import info.dordavan.decrypto.ui.drawerItems.DrawerItem;

import java.util.List;

/**
 * The home screen: a button for each destination of the navigation drawer.
 */
public class MenuFragment extends SuperFragment
{
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        title = getString(R.string.app_name);

        View rootView = inflater.inflate(R.layout.fragment_menu, container, false);
        LinearLayout buttonsLayout = (LinearLayout) rootView.findViewById(R.id.menu_buttons_layout);

        // The drawer's list is used instead of a separate one, so the buttons match the drawer;
        // the drawer fragment must already be registered under R.id.navigation_drawer.
        NavigationDrawerFragment drawer = (NavigationDrawerFragment)
                getActivity().getSupportFragmentManager().findFragmentById(R.id.navigation_drawer);
        // getItems returns the main items followed by the dual items, as combined by the drawer's
        // last refresh.
        List<DrawerItem> items = drawer.getItems();

        // The first item of the drawer is this menu itself.
        for (int i = 1; i < items.size(); i++)
        {
            final DrawerItem item = items.get(i);
            Button button = new Button(getActivity());
            button.setText(item.getTitle());
            button.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    item.open();
                }
            });
            buttonsLayout.addView(button);
        }

        return rootView;
    }

    @Override
    public SuperFragment newInstance()
    {
        return new MenuFragment();
    }

    @Override
    public int getAssociatedItem()
    {
        return MainActivity.MENU_ITEM;
    }
}
