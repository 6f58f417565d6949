/*
 * Binds each Code of the given list to a row with its drawable, its name and a difficulty label.
 * The adapter keeps the list as given and never changes it. getDifficultyString is public and
 * static, so it turns a Difficulty into the same string resource without any adapter.
 */
package info.dordavan.decrypto.ui.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import info.dordavan.decrypto.R;
import info.dordavan.decrypto.controller.codes.Code;

import java.util.List;

/**
 * One row per code of the encrypt and decrypt lists: its icon, name and difficulty.
 */
public class CodesListAdapter extends RecyclerView.Adapter<CodesListAdapter.ViewHolder>
{
    /**
     * Kept by reference: changes to this list show only after a notify call, and this adapter
     * makes none itself.
     */
    private List<Code> codes;

    public CodesListAdapter(List<Code> codes)
    {
        this.codes = codes;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder
    {
        private ImageView iconView;
        private TextView nameView;
        private TextView difficultyView;

        public ViewHolder(View view)
        {
            super(view);
            iconView = (ImageView) view.findViewById(R.id.code_icon_view);
            nameView = (TextView) view.findViewById(R.id.code_name_view);
            difficultyView = (TextView) view.findViewById(R.id.code_difficulty_view);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_code_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position)
    {
        Code code = codes.get(position);

        holder.iconView.setImageResource(code.getDrawable());
        holder.nameView.setText(code.getName());
        // setText gets a string resource id here, not text; the TextView looks up the string.
        holder.difficultyView.setText(getDifficultyString(code.getDifficulty()));
    }

    @Override
    public int getItemCount()
    {
        return codes.size();
    }

    public static int getDifficultyString(Code.Difficulty difficulty)
    {
        // A null difficulty, as Code's no-argument constructor leaves it, throws
        // NullPointerException in this switch.
        switch (difficulty)
        {
            case EASY:
                return R.string.difficulty_easy;
            case MEDIUM:
                return R.string.difficulty_medium;
            // Of the three values, only HARD reaches this branch.
            default:
                return R.string.difficulty_hard;
        }
    }
}
