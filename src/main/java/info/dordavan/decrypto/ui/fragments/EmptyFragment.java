/*
 * Shows a blank layout, clears the item list through updateItems and reports no associated item.
 */
package info.dordavan.decrypto.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import info.dordavan.decrypto.R;

import java.util.ArrayList;

public class EmptyFragment extends SuperFragment
{
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        updateItems(new ArrayList<>());

        return inflater.inflate(R.layout.fragment_empty, container, false);
    }

    @Override
    public SuperFragment newInstance()
    {
        return new EmptyFragment();
    }

    @Override
    public int getAssociatedItem()
    {
        // Returns -1, where DecryptAllFragment returns a MainActivity item constant.
        return -1;
    }
}
