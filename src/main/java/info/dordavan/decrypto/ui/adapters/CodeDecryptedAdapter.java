/*
 * Binds each Code of the given list to a row. The row shows the code's drawable and name, its
 * percentage as both a bar and text, and its process as a string. Every bind reads the live state
 * that decrypt all writes. One picked row is tracked by position, and when it changes both the old
 * and the new rows are redrawn. notifyCodeFinished always ends with the fragment's
 * adapterIsUpdated, even when the code is not in the list.
 */
package info.dordavan.decrypto.ui.adapters;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import info.dordavan.decrypto.R;
import info.dordavan.decrypto.controller.codes.Code;
import info.dordavan.decrypto.ui.fragments.DecryptAllFragment;

import java.util.List;

/**
 * One row per code of decrypt all: its icon, name, progress and state. The picked row is
 * highlighted.
 */
public class CodeDecryptedAdapter extends RecyclerView.Adapter<CodeDecryptedAdapter.ViewHolder>
{
    private DecryptAllFragment fragment;
    private List<Code> codes;
    /**
     * -1 means no row is picked; any other value is a position in codes.
     */
    private int itemSelected = -1;

    public CodeDecryptedAdapter(DecryptAllFragment fragment, List<Code> codes)
    {
        this.fragment = fragment;
        this.codes = codes;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder
    {
        private ImageView iconView;
        private TextView nameView;
        private ProgressBar progressBar;
        private TextView percentageView;
        private TextView stateView;

        public ViewHolder(View view)
        {
            super(view);
            iconView = (ImageView) view.findViewById(R.id.code_icon_view);
            nameView = (TextView) view.findViewById(R.id.code_name_view);
            progressBar = (ProgressBar) view.findViewById(R.id.code_progress_bar);
            percentageView = (TextView) view.findViewById(R.id.code_percentage_view);
            stateView = (TextView) view.findViewById(R.id.code_state_view);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_code_decrypted, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position)
    {
        Code code = codes.get(position);

        holder.iconView.setImageResource(code.getDrawable());
        holder.nameView.setText(code.getName());
        holder.progressBar.setProgress(code.getPercentage());
        // The bar and the label show the same number: 42 gives a bar at 42 and the text "42 %".
        holder.percentageView.setText(code.getPercentage() + " %");

        int state;
        switch (code.getProcess())
        {
            case RUNNING:
                state = R.string.process_running;
                break;
            case FOUND:
                state = R.string.process_found;
                break;
            case NOT_FOUND:
                state = R.string.process_not_found;
                break;
            // WAITING falls here with any other value and shows as waiting.
            default:
                state = R.string.process_waiting;
                break;
        }
        holder.stateView.setText(state);

        // Both colors are set on every bind, so a recycled view never keeps the highlight of a row
        // it showed before.
        holder.itemView.setBackgroundColor(position == itemSelected ? Color.LTGRAY : Color.TRANSPARENT);
    }

    @Override
    public int getItemCount()
    {
        return codes.size();
    }

    /**
     * Returns the position of the picked row, or -1 when none is picked.
     */
    public int getItemSelected()
    {
        return itemSelected;
    }

    public void setItemSelected(int position)
    {
        int old = itemSelected;
        itemSelected = position;

        // Redraws the old row to remove its highlight; this is skipped when nothing was picked.
        // Picking the same row again redraws it twice.
        if (old != -1)
        {
            notifyItemChanged(old);
        }
        notifyItemChanged(position);
    }

    /**
     * Refreshes the row of the finished code, then tells the fragment so the decoding goes on.
     */
    public void notifyCodeFinished(Code code)
    {
        // Looks up the row that holds this code object.
        int position = codes.indexOf(code);

        if (position != -1)
        {
            notifyItemChanged(position);
        }
        else
        {
            // When the code is not in the list, every row is redrawn instead.
            notifyDataSetChanged();
        }

        // Reached on both branches, so the fragment is told even when the code was not found.
        fragment.adapterIsUpdated();
    }

    public void notifyCodeProgression()
    {
        // The progress report does not say which code moved, so every row is redrawn.
        notifyDataSetChanged();
    }
}
