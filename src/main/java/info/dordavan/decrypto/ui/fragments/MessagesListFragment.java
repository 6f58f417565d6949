/*
 * Lists saved messages from the message controller in a RecyclerView through MessagesListAdapter,
 * and opens a MessageFragment for the tapped message. When the options menu holds a search item,
 * its SearchView feeds each typed or submitted query to searchMessages, which replaces the
 * adapter's list with the controller's search results, or with the full list for an empty query.
 * The adapter field is the shared state: taps and searches both go through it, so a tap refers to
 * the row currently shown.
 */
package info.dordavan.decrypto.ui.fragments;

import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import info.dordavan.decrypto.R;
import info.dordavan.decrypto.database.Message;
import info.dordavan.decrypto.ui.activities.MainActivity;
import info.dordavan.decrypto.ui.adapters.MessagesListAdapter;
import info.dordavan.decrypto.ui.utils.RecyclerItemClickListener;

/**
 * Lists the saved messages; the search item of the action bar filters them by name and a click
 * opens the message.
 */
public class MessagesListFragment extends SuperFragment
{
    /**
     * Kept as a field so searchMessages can swap its contents; null until onCreateView runs.
     */
    private MessagesListAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View rootView = inflater.inflate(R.layout.fragment_messages_list, container, false);

        title = getResources().getString(R.string.messages);

        // Starts with the full list of messages.
        adapter = new MessagesListAdapter(controllerManager.getMessageController().getMessages());

        RecyclerView recyclerView = (RecyclerView) rootView.findViewById(R.id.messages_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);

        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.OnItemClickListener()
        {
            @Override
            public void onItemClick(View view, int position)
            {
                // NO_POSITION (-1) does not name a row, so such taps are ignored.
                if (position != RecyclerView.NO_POSITION)
                {
                    // The adapter is asked instead of a saved list because a search may have
                    // replaced its contents; positions refer to the filtered rows.
                    Message message = adapter.getMessage(position);
                    // The message id is given as the id of the new screen; MessageFragment reads
                    // its id from the "ID" argument.
                    replaceMainFragment(message.getId(), new MessageFragment(), MainActivity.TRANSITION_START);
                }
            }
        }));

        return rootView;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
    {
        super.onCreateOptionsMenu(menu, inflater);

        // MainActivity inflates menu_search for this fragment; another menu has no search item.
        MenuItem searchItem = menu.findItem(R.id.search);

        if (searchItem != null)
        {
            // The cast expects the support SearchView as the item's action view.
            SearchView searchView = (SearchView) MenuItemCompat.getActionView(searchItem);

            // Both submit and each text change filter, so the list follows the typed text as it
            // changes; returning true marks each event as handled.
            searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener()
            {
                @Override
                public boolean onQueryTextSubmit(String query)
                {
                    searchMessages(query);
                    return true;
                }

                @Override
                public boolean onQueryTextChange(String newText)
                {
                    searchMessages(newText);
                    return true;
                }
            });
        }
    }

    /**
     * Shows the messages whose name matches, or all of them for an empty name.
     */
    public void searchMessages(String name)
    {
        // A query that arrives before onCreateView finds no adapter and is dropped.
        if (adapter == null)
        {
            return;
        }

        // null is treated like an empty query.
        if (name == null || name.isEmpty())
        {
            adapter.setMessages(controllerManager.getMessageController().getMessages());
        }
        else
        {
            // The matching rules are those of the message controller's searchMessages.
            adapter.setMessages(controllerManager.getMessageController().searchMessages(name));
        }
    }

    @Override
    public SuperFragment newInstance()
    {
        return new MessagesListFragment();
    }

    @Override
    public int getAssociatedItem()
    {
        return MainActivity.MESSAGES_ITEM;
    }
}
