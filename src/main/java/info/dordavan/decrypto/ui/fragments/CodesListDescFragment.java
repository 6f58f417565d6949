/*
 * Builds a static description screen: for each code the controller manager returns, it inflates
 * one item_code_desc row, fills the icon, name, description, operation, author, creation and
 * difficulty, and appends the row to a LinearLayout. Author and creation go through format
 * strings, and the difficulty text comes from the same CodesListAdapter helper the codes list
 * uses. There is no click handling, and the rows are rebuilt each time the view is created.
 */
package info.dordavan.decrypto.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import info.dordavan.decrypto.R;
import info.dordavan.decrypto.controller.codes.Code;
import info.dordavan.decrypto.ui.activities.MainActivity;
import info.dordavan.decrypto.ui.adapters.CodesListAdapter;

/**
 * Describes every code: name, icon, description, operation, author, creation and difficulty.
 */
public class CodesListDescFragment extends SuperFragment
{
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View rootView = inflater.inflate(R.layout.fragment_codes_desc, container, false);

        title = getResources().getString(R.string.codes);

        LinearLayout codesLayout = (LinearLayout) rootView.findViewById(R.id.codes_desc_layout);

        // Rows follow the order of getCodes(); an empty list leaves the layout with no rows.
        for (Code code : controllerManager.getCodes())
        {
            // The row is inflated with codesLayout as parent for its layout params but not
            // attached; the addView below attaches it, so each code is added once.
            View item = inflater.inflate(R.layout.item_code_desc, codesLayout, false);

            ((ImageView) item.findViewById(R.id.code_icon_view)).setImageResource(code.getDrawable());
            ((TextView) item.findViewById(R.id.code_name_view)).setText(code.getName());
            ((TextView) item.findViewById(R.id.code_description_view)).setText(code.getDescription());
            ((TextView) item.findViewById(R.id.code_operation_view)).setText(code.getOperation());
            ((TextView) item.findViewById(R.id.code_author_view)).setText(getString(R.string.code_author_label, code.getAuthor()));
            ((TextView) item.findViewById(R.id.code_creation_view)).setText(getString(R.string.code_creation_label, code.getCreation()));
            ((TextView) item.findViewById(R.id.code_difficulty_view)).setText(CodesListAdapter.getDifficultyString(code.getDifficulty()));

            codesLayout.addView(item);
        }

        return rootView;
    }

    @Override
    public SuperFragment newInstance()
    {
        return new CodesListDescFragment();
    }

    @Override
    public int getAssociatedItem()
    {
        return MainActivity.CODES_ITEM;
    }
}
