/*
 * Shows a list of Message rows, each with its name, its formatted date and an encrypted or
 * decrypted label. setMessages swaps in a new list, such as the result of
 * MessageController.searchMessages, and redraws every row. getMessage maps a row position back to
 * its Message.
 */
package info.dordavan.decrypto.ui.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import info.dordavan.decrypto.R;
import info.dordavan.decrypto.database.Message;

import java.util.List;

/**
 * One row per saved message: its name, date and whether it was encrypted or decrypted.
 */
public class MessagesListAdapter extends RecyclerView.Adapter<MessagesListAdapter.ViewHolder>
{
    private List<Message> messages;

    public MessagesListAdapter(List<Message> messages)
    {
        this.messages = messages;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder
    {
        private TextView nameView;
        private TextView dateView;
        private TextView typeView;

        public ViewHolder(View view)
        {
            super(view);
            nameView = (TextView) view.findViewById(R.id.message_name_view);
            dateView = (TextView) view.findViewById(R.id.message_date_view);
            typeView = (TextView) view.findViewById(R.id.message_type_view);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_message_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position)
    {
        Message message = messages.get(position);

        holder.nameView.setText(message.getName());
        holder.dateView.setText(message.getDateToString());
        // Any type other than ENCRYPTED, null included, is labelled decrypted.
        holder.typeView.setText(message.getType() == Message.Type.ENCRYPTED ? R.string.encrypted : R.string.decrypted);
    }

    @Override
    public int getItemCount()
    {
        return messages.size();
    }

    /**
     * The position must lie within the current list, or the list throws IndexOutOfBoundsException.
     */
    public Message getMessage(int position)
    {
        return messages.get(position);
    }

    public void setMessages(List<Message> messages)
    {
        // Swaps the reference without copying. A full redraw is needed because the number of rows
        // can change.
        this.messages = messages;
        notifyDataSetChanged();
    }
}
