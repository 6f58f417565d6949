/*
 * Shows every code of the controller manager in a RecyclerView through CodesListAdapter, and a tap
 * on a row replaces the main fragment with the screen getCodeFragment returns for that code. The
 * protected hooks getCodeFragment, getTitleResource and getAssociatedItem hold the encrypt
 * choices, so a subclass can switch to other screens while keeping this layout and click path.
 * Both the "file_mode" and "send_message" arguments are copied into the bundle of the code screen,
 * so a shared text and the file choice carry over to it.
 */
package info.dordavan.decrypto.ui.fragments;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import info.dordavan.decrypto.R;
import info.dordavan.decrypto.controller.codes.Code;
import info.dordavan.decrypto.ui.activities.MainActivity;
import info.dordavan.decrypto.ui.adapters.CodesListAdapter;
import info.dordavan.decrypto.ui.utils.RecyclerItemClickListener;

import java.util.List;

/**
 * Lists the codes; a click opens the encrypt screen of the code. CodesListDecryptFragment reuses
 * it for the decrypt screens. In file mode ("file_mode" argument) it belongs to the file items.
 */
public class CodesListEncryptFragment extends SuperFragment
{
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View rootView = inflater.inflate(R.layout.fragment_codes_list, container, false);

        // The title comes from the overridable getTitleResource, so a subclass changes it without
        // touching this method.
        title = getResources().getString(getTitleResource());

        // Final so the click listener can index the same list the adapter was built from; a row
        // position maps straight to a list index.
        final List<Code> codes = controllerManager.getCodes();

        RecyclerView recyclerView = (RecyclerView) rootView.findViewById(R.id.codes_recycler_view);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(new CodesListAdapter(codes));

        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.OnItemClickListener()
        {
            @Override
            public void onItemClick(View view, int position)
            {
                // Guards the NO_POSITION value (-1), for which codes.get would throw.
                if (position == RecyclerView.NO_POSITION)
                {
                    return;
                }

                Code code = codes.get(position);

                // The shared text and the file mode go on to the code's screen.
                Bundle bundle = new Bundle();
                bundle.putString("send_message", getArguments().getString("send_message"));
                bundle.putBoolean("file_mode", isFileMode());

                // The code's id is passed as the id of the new screen, and getCodeFragment decides
                // which of the code's screens is shown.
                replaceMainFragment(code.getId(), getCodeFragment(code), MainActivity.TRANSITION_START, bundle);
            }
        }));

        return rootView;
    }

    protected boolean isFileMode()
    {
        // Missing arguments count as not file mode, so a fragment created without a bundle acts as
        // the plain encrypt list.
        return getArguments() != null && getArguments().getBoolean("file_mode");
    }

    protected SuperFragment getCodeFragment(Code code)
    {
        return code.getEncryptFragment();
    }

    protected int getTitleResource()
    {
        return isFileMode() ? R.string.encrypt_file : R.string.encrypt;
    }

    @Override
    public SuperFragment newInstance()
    {
        return new CodesListEncryptFragment();
    }

    @Override
    public int getAssociatedItem()
    {
        return isFileMode() ? MainActivity.ENCRYPT_FILE_ITEM : MainActivity.ENCRYPT_ITEM;
    }
}
