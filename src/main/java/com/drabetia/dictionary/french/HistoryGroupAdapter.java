/*
 * Backs the group list on the history-group screen: each entry of group_list is a uid string,
 * shown either as a localized title for the reserved history, bookmark and notes uids, or as the
 * text before its last underscore, with a count from HistoryDBHelper. The context passed in must
 * be a HistoryGroup activity, because rows read its edit_list and call editName. Calling
 * setVisible(View.VISIBLE) and rebinding switches rows into edit mode with delete buttons,
 * renaming and a drag grabber. Drags go through the ItemTouchHelper given to setItemTouchHelper,
 * which must be set before edit mode is shown. A confirmed delete removes the entry and then posts
 * an empty Message to del_handler.
 */
package com.drabetia.dictionary.french;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

public class HistoryGroupAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ItemTouchHelperAdapter {
    private HistoryDBHelper historyDB;
    private LayoutInflater inflater;
    private Context mContext;
    /**
     * View visibility constant copied onto each row's delete view; VISIBLE is also the test that
     * turns on edit mode in onBindViewHolder.
     */
    private int editable = View.GONE;
    /**
     * The constructor stores the caller's list itself, so swaps and removals here change that same
     * list.
     */
    private ArrayList<String> group_list;
    /**
     * Receives an empty Message after each confirmed group deletion; the list entry is already
     * removed when it arrives.
     */
    private Handler del_handler;
    private Typeface main_font;
    private Typeface details_font;
    /**
     * Only read on a grabber ACTION_DOWN; null until setItemTouchHelper is called.
     */
    private ItemTouchHelper mItemTouchHelper;

    public HistoryGroupAdapter(Context context, ArrayList<String> group_list, Handler del_handler, HistoryDBHelper historyDB) {
        mContext = context;
        this.group_list = group_list;
        inflater = LayoutInflater.from(context);
        this.del_handler = del_handler;
        this.historyDB = historyDB;
    }

    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        // Equal positions skip both the swap and the move notification.
        if (fromPosition != toPosition) {
            updateList(fromPosition, toPosition);
            notifyItemMoved(fromPosition, toPosition);
        }
    }

    @Override
    public void onItemDismiss(int position) {
        // Removes only the list entry and row; unlike the delete button, nothing is posted to
        // del_handler.
        group_list.remove(position);
        notifyItemRemoved(position);
    }

    public void setItemTouchHelper(ItemTouchHelper mItemTouchHelper) {
        this.mItemTouchHelper = mItemTouchHelper;
    }

    public void updateList(int fromPosition, int toPosition) {
        // Exchanges just the two entries: [a,b,c] moved from 0 to 1 becomes [b,a,c].
        Collections.swap(group_list, fromPosition, toPosition);
    }


    /**
     * Swaps in a new backing list without notifying, so the caller must refresh the view
     * afterwards.
     */
    public void updateList(ArrayList<String> new_list) {
        ArrayList<String> old_list = group_list;
        // Passing the current list returns early, because the clear below would otherwise empty
        // the list just installed.
        if (new_list == old_list) {
            return;
        }
        group_list = new_list;
        if (old_list != null) {
            // Anyone still holding the previous list sees it emptied.
            old_list.clear();
        }
    }

    /**
     * Display name with no count. The reserved uids map to localized strings with every "%"
     * removed, and both bookmark uids give the same title. For other uids, "Verbs_abc" gives
     * "Verbs". A uid without an underscore makes substring(0, -1) throw.
     */
    public String getItem(int position) {
        if (group_list.get(position).equals("history_olxnRqRzMEFBCrZE")) {
            return mContext.getString(R.string.history).replaceAll("%", "");
        } else if (group_list.get(position).equals("favorite_dnbDHkhnMUABwrfR")) {
            return mContext.getString(R.string.bookmark).replaceAll("%", "");
        } else if (group_list.get(position).equals("favorite_tXnBwLvwnkDrtFeD")) {
            return mContext.getString(R.string.bookmark).replaceAll("%", "");
        } else if (group_list.get(position).equals("notes_SIYkjzAXNksUevvd")) {
            return mContext.getString(R.string.notes).replaceAll("%", "");
        } else {
            return group_list.get(position).substring(0, group_list.get(position).lastIndexOf("_"));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every view type inflates the same history_list layout.
        return new HistoryViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.history_list, parent, false));
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows rather than throwing.
        if (group_list != null) {
            return group_list.size();
        } else {
            return 0;
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final String group_uid = group_list.get(position);

        // word_transit is tagged with the bind-time position; its rename listener reads that tag
        // to find the group.
        holder.itemView.setTag(holder);
        holder.itemView.findViewById(R.id.word_transit).setTag(position);
        holder.itemView.findViewById(R.id.word_transit).setSelected(false);

        HistoryViewHolder cell = (HistoryViewHolder) holder;
        TextView view = cell.mTextView;

        view.setTextDirection(View.TEXT_DIRECTION_LOCALE);
        view.setTag(position);
        // Recycled holders may come from a last row, so the spacer is reset to GONE before being
        // shown again only for the final position.
        cell.mDefView.setVisibility(View.GONE);
        holder.itemView.findViewById(R.id.spacer).setVisibility(View.GONE);
        SharedClass.resizePadding(view, mContext);

        if (position == getItemCount() - 1) {
            holder.itemView.findViewById(R.id.spacer).setVisibility(View.VISIBLE);
        }

        // An empty uid gets no text, delete view or grabber (see the else branch at the end).
        if (group_uid.length() > 0) {
            if (group_uid.equals("history_olxnRqRzMEFBCrZE")) {
                // Reserved rows show the title plus a total, e.g. "History (12)".
                view.setText(mContext.getString(R.string.history)+" (" + historyDB.checkHistoryNum() + ")");
                view.setTextColor(SharedClass.getThemeColor(mContext, R.attr.word_color5));
            } else if (group_uid.equals("favorite_dnbDHkhnMUABwrfR")) {
                view.setText(mContext.getString(R.string.bookmark)+" (" + historyDB.checkBookmarkNum() + ")");
                view.setTextColor(SharedClass.getThemeColor(mContext, R.attr.word_color5));
            } else if (group_uid.equals("notes_SIYkjzAXNksUevvd")) {
                view.setText(mContext.getString(R.string.notes)+" (" + historyDB.checkNotesNum() + ")");
                view.setTextColor(SharedClass.getThemeColor(mContext, R.attr.word_color5));
            } else if (group_uid.equals("favorite_tXnBwLvwnkDrtFeD")) {
                // This bookmark uid is counted under its own uid, unlike the other bookmark uid,
                // which uses the no-argument count.
                view.setText(mContext.getString(R.string.bookmark)+" (" + historyDB.checkBookmarkNum("favorite_tXnBwLvwnkDrtFeD") + ")");
                view.setTextColor(SharedClass.getThemeColor(mContext, R.attr.word_color5));
            } else {
                // User groups show the name before the last underscore and the bookmark count
                // stored under the uid.
                view.setText(group_uid.substring(0, group_uid.lastIndexOf("_")) + " (" + historyDB.checkBookmarkNum(group_uid) + ")");
                // When HistoryGroup.edit_list maps this uid to another one, the count is read from
                // the mapped uid. For example, "New_x" mapped to "Old_x" shows "New (n)" with n
                // counted under "Old_x".
                if (((HistoryGroup) mContext).edit_list != null && ((HistoryGroup) mContext).edit_list.containsKey(group_uid)) {
                    view.setText(group_uid.substring(0, group_uid.lastIndexOf("_")) + " (" + historyDB.checkBookmarkNum(((HistoryGroup) mContext).edit_list.get(group_uid)) + ")");
                }
                view.setTextColor(SharedClass.getThemeColor(mContext, R.attr.search_word_fontcolor));
            }

            View v = cell.del_v;
            v.setVisibility(editable);
            // The delete view's tag holds the bind-time position, which the delete click reads
            // back.
            v.setTag(position);

            if (editable == View.VISIBLE) {

                // The end padding on word_transit depends on screen size: half_small on screens
                // that are not large, half on large ones.
                if (!SharedClass.isLargeScreen(((Activity) mContext))) {
                    holder.itemView.findViewById(R.id.word_transit).setPaddingRelative(0, 0,
                            (int) mContext.getResources().getDimension(R.dimen.content_margin_half_small), 0);
                } else {
                    holder.itemView.findViewById(R.id.word_transit).setPaddingRelative(0, 0,
                            (int) mContext.getResources().getDimension(R.dimen.content_margin_half), 0);
                }

                // Both listeners are replaced with no-ops first, so a recycled holder drops
                // handlers left from an earlier bind. The three protected uids keep these no-ops,
                // so taps on them do nothing.
                v.findViewById(R.id.del_box).setVisibility(View.GONE);
                v.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });

                holder.itemView.findViewById(R.id.word_transit).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });

                // Only these three uids lose the delete icon. INVISIBLE keeps its space, so the
                // rows stay aligned. Every other uid, including the second bookmark uid, can be
                // deleted and renamed.
                if (group_uid.equals("history_olxnRqRzMEFBCrZE")) {
                    v.findViewById(R.id.del_icon).setVisibility(View.INVISIBLE);
                } else if (group_uid.equals("favorite_dnbDHkhnMUABwrfR")) {
                    v.findViewById(R.id.del_icon).setVisibility(View.INVISIBLE);
                } else if (group_uid.equals("notes_SIYkjzAXNksUevvd")) {
                    v.findViewById(R.id.del_icon).setVisibility(View.INVISIBLE);
                } else {
                    v.findViewById(R.id.del_icon).setVisibility(View.VISIBLE);
                    v.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(final View v) {
                            String msg = "";
                            // Any exception while building the message or dialog ends the click
                            // with no dialog shown.
                            try {
                                // The "%" in delete_msg becomes the quoted group name: a template
                                // "Delete%?" with group "Verbs" gives 'Delete "Verbs"?'.
                                msg = mContext.getString(R.string.delete_msg).replace("%", " \"" + getItem(Integer.parseInt(v.getTag().toString())) + "\"");
                                // A group that still holds bookmarks under its stored uid gets
                                // remove_group_msg as the body, and the delete text moves to the
                                // title below.
                                if (historyDB.checkBookmarkNum(storedUid(group_list.get(Integer.parseInt(v.getTag().toString())))) > 0) {
                                    msg = mContext.getString(R.string.remove_group_msg);
                                }

                                DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Removes the entry at the tapped row's bind-time
                                        // position, rebinds all rows so their position tags are
                                        // refreshed, then notifies del_handler.
                                        group_list.remove(Integer.parseInt(v.getTag().toString()));
                                        notifyDataSetChanged();
                                        del_handler.sendMessage(new Message());
                                        dialog.cancel();
                                    }
                                };

                                DialogInterface.OnClickListener cancelClickListener = new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.cancel();
                                    }
                                };

                                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(mContext, R.style.AlertDialogTheme);

                                if (historyDB.checkBookmarkNum(storedUid(group_list.get(Integer.parseInt(v.getTag().toString())))) > 0) {
                                    alertDialogBuilder.setTitle(mContext.getString(R.string.delete_msg).replace("%", " \"" + getItem(Integer.parseInt(v.getTag().toString())) + "\""));
                                }

                                alertDialogBuilder.setMessage(msg);

                                alertDialogBuilder.setPositiveButton(mContext.getResources().getString(R.string.confirm), dialogClickListener);
                                alertDialogBuilder.setNegativeButton(mContext.getResources().getString(R.string.cancel), cancelClickListener);
                                AlertDialog alertDialog = alertDialogBuilder.create();

                                alertDialog.show();
                            } catch (Exception ex) {
                            }
                        }
                    });
                    // In edit mode, tapping the name calls editName with the display name and the
                    // full uid: "Verbs_abc" gives editName("Verbs", "Verbs_abc").
                    holder.itemView.findViewById(R.id.word_transit).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ((HistoryGroup) mContext).editName(group_list.get(Integer.parseInt(v.getTag().toString())).substring(0, group_list.get(Integer.parseInt(v.getTag().toString())).lastIndexOf("_")), group_list.get(Integer.parseInt(v.getTag().toString())));
                        }
                    });
                }

                cell.grabber.setVisibility(View.VISIBLE);
                // Starting the drag on ACTION_DOWN lets the grabber drag at once, without a long
                // press. Returning false leaves the event unconsumed.
                cell.grabber.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                            mItemTouchHelper.startDrag(holder);
                        }
                        return false;
                    }
                });
            } else {
                // Outside edit mode, the grabber listener and rename listener are cleared so a
                // holder recycled from edit mode cannot drag or rename.
                cell.grabber.setVisibility(View.GONE);
                cell.grabber.setOnTouchListener(null);
                holder.itemView.findViewById(R.id.word_transit).setOnClickListener(null);
            }
        } else {
            cell.del_v.setVisibility(View.GONE);
            cell.grabber.setVisibility(View.GONE);
        }
    }

    /** The uid a group's bookmarks are stored under: a group renamed but not saved yet keeps its old one. */
    private String storedUid(String uid) {
        // A null edit_list or a uid with no entry returns the uid unchanged; the same lookup feeds
        // the row count in onBindViewHolder.
        HashMap<String, String> edits = ((HistoryGroup) mContext).edit_list;
        return edits != null && edits.containsKey(uid) ? edits.get(uid) : uid;
    }

    /**
     * Returns false for every event, so it never consumes a touch.
     */
    public View.OnTouchListener dragTouch = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {

            return false;
        }
    };

    /**
     * Only stores the value; rows change when they are next bound, so the caller must notify the
     * adapter.
     */
    public void setVisible(int visible) {
        editable = visible;
    }

    public int getVisible() {
        return editable;
    }

    @Override
    public int getItemViewType(int position) {
        // An empty uid reports type 1, but onCreateViewHolder inflates the same layout for both
        // types.
        if (group_list.get(position).length() == 0) {
            return 1;
        } else {
            return 0;
        }
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so a row's id changes whenever entries move or are removed.
        return position;
    }

    /**
     * Inner (non-static) holder, so it reads the adapter's mContext when it scales and tints its
     * views.
     */
    class HistoryViewHolder extends RecyclerView.ViewHolder {
        public TextView mTextView;
        public TextView mDefView;
        public View del_v;
        public View grabber;

        public HistoryViewHolder(View itemView) {
            super(itemView);
            mTextView = itemView.findViewById(R.id.word);
            mDefView = itemView.findViewById(R.id.def);
            del_v = itemView.findViewById(R.id.del);
            grabber = itemView.findViewById(R.id.grabber);

            // The vertical padding of word_wrapper is doubled once per holder at creation, not on
            // each bind, so it does not grow on recycling.
            itemView.findViewById(R.id.word_wrapper).setPaddingRelative(itemView.findViewById(R.id.word_wrapper).getPaddingStart(), itemView.findViewById(R.id.word_wrapper).getPaddingTop() * 2,
                    itemView.findViewById(R.id.word_wrapper).getPaddingEnd(), itemView.findViewById(R.id.word_wrapper).getPaddingBottom() * 2);

            SharedClass.resizePadding(mTextView, mContext);
            SharedClass.resizePadding(mDefView, mContext);
            SharedClass.resizePadding(del_v, mContext);
            SharedClass.resizePadding(grabber, mContext);
            SharedClass.resizePadding(itemView.findViewById(R.id.word_wrapper), mContext);
            SharedClass.resizeTextView(mTextView, mContext);
            SharedClass.resizeTextView(mDefView, mContext);

            // The delete icon uses the button selector color as its first color, while the grabber
            // icon below uses word_color5 in all three color slots.
            SharedClass.setTint(mContext, (ImageView) itemView.findViewById(R.id.del_icon), R.drawable.delete,
                    R.color.selector_btn_speaker, SharedClass.getThemeColorResource(mContext, R.attr.word_color5),
                    SharedClass.getThemeColorResource(mContext, R.attr.background_color2), true);

            SharedClass.setTint(mContext, (ImageView) itemView.findViewById(R.id.grabber_icon), R.drawable.drag,
                    SharedClass.getThemeColorResource(mContext, R.attr.word_color5), SharedClass.getThemeColorResource(mContext, R.attr.word_color5),
                    SharedClass.getThemeColorResource(mContext, R.attr.word_color5), false);
        }
    }

}
