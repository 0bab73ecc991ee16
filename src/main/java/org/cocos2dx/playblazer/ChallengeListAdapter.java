/*
 * Binds a list of ChallengeInfo rows to list views in one of two layouts, picked by the mode given
 * at construction. Mode 0 shows a picture, a title and an HTML score with an optional highlight.
 * Mode 1 shows the opponent's time, a detail line and reply and delete buttons. Rows are recycled
 * through ViewHolder tags, so each bind resets the fields it uses. In mode 1 each bind attaches
 * new ReplyClickListener and DeleteClickListener objects that hold this adapter and the row's
 * ChallengeInfo; the delete listener edits items directly and then calls notifyDataSetChanged.
 */
package org.cocos2dx.playblazer;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.junglerunnazara.com.junglerun.nazara.ninegame.R;

import java.util.ArrayList;

public class ChallengeListAdapter extends BaseAdapter {
    private static final String TAG = ChallengeListAdapter.class.getSimpleName();
    Context context;
    /**
     * Static, so all adapters share it, and each construction overwrites it with the inflater from
     * its own context.
     */
    private static LayoutInflater inflater = null;
    /**
     * The caller's list is held by reference, so DeleteClickListener removing a row also changes
     * the caller's list; getCount, getItem and getView all read it.
     */
    ArrayList<ChallengeInfo> items;
    public com.torletor.leaderboard2.api.ImageLoader imageLoader;
    /**
     * Takes a copy of the elements at construction, so later removals from items do not change it.
     */
    private ArrayList<ChallengeInfo> allItems;
    /**
     * 0 selects the leaderboard-style row and 1 the challenge row with buttons; any other value
     * inflates the mode 1 layout but binds only the image and the title.
     */
    private int mode;

    public ChallengeListAdapter(Context context, ArrayList<ChallengeInfo> items, int mode) {
        this.items = items;
        this.context = context;
        this.mode = mode;
        inflater = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.imageLoader = com.torletor.leaderboard2.api.ImageLoader.getInstance(context);
        this.allItems = new ArrayList<ChallengeInfo>();
        this.allItems.addAll(this.items);
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id moves to another row after a deletion.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Two view types are declared, so getItemViewType must return 0 or 1 for each row.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return this.items.get(position).getViewType();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View vi;
        // A null convertView means there is no recycled row, so the layout is inflated and its
        // child views are looked up once and cached in the tag.
        if (convertView == null) {
            if (this.mode == 0) {
                // Inflated with a null parent, so the root layout params of the row are not
                // resolved against the list.
                vi = inflater.inflate(R.layout.listview_mymessages_row_layout, null);
            } else {
                vi = inflater.inflate(R.layout.listview_mymessages_row_layout2, null);
            }
            holder = new ViewHolder();
            holder.title = (TextView) vi.findViewById(R.id.txt_title);
            holder.desc = (TextView) vi.findViewById(R.id.txt_desc);
            holder.image = (ImageView) vi.findViewById(R.id.imgview);
            if (this.mode == 1) {
                holder.replyButton = (Button) vi.findViewById(R.id.btn);
                holder.deleteButton = (Button) vi.findViewById(R.id.btn2);
                // replyButton, deleteButton and desc2 are only filled in mode 1, so only mode 1
                // binding may use them.
                holder.desc2 = (TextView) vi.findViewById(R.id.txt_desc2);
            }
            vi.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            vi = convertView;
        }
        ChallengeInfo ci = items.get(position);
        // The placeholder avatar is set before loading, so a recycled row does not keep showing
        // the previous row's picture.
        holder.image.setImageResource(R.drawable.avtar);
        holder.title.setText(ci.getTitle());

        if (this.mode == 0) {
            this.imageLoader.loadImage(ci.getPictureUrl(), holder.image);
            // In this mode the score is treated as HTML markup, not as a number.
            holder.desc.setText(Html.fromHtml(ci.getScore()));
            if (ci.isHighlighted()) {
                vi.setBackgroundColor(Color.parseColor("#be652d"));
            } else {
                vi.setBackgroundColor(Color.TRANSPARENT);
            }
        } else if (this.mode == 1) {
            this.imageLoader.loadImage(ci.getPictureUrl(), holder.image);
            // score is stored in hundredths of a second
            float secs = Integer.parseInt(ci.getScore()) / 100.0f;
            // For example, a score of "1234" gives 12.34 and is shown as "12.3" in the default
            // locale's format; a score that is not numeric throws NumberFormatException while
            // binding.
            holder.desc.setText("Opponent took " + String.format("%.1f", secs) + " secs");
            holder.desc2.setText(ci.getDetail());
            // Visibility is reset on every bind because rows are recycled.
            holder.replyButton.setVisibility(View.VISIBLE);
            // A "waiting" row hides the reply button and shows the same time as the player's own.
            if (ci.getState().equals("waiting")) {
                holder.replyButton.setVisibility(View.GONE);
                holder.desc.setText("You took " + String.format("%.1f", secs) + " secs");
            }
            // New listeners are created on each bind, so a recycled button acts on the row it now
            // shows.
            holder.replyButton.setOnClickListener(new ReplyClickListener(this, ci));
            holder.deleteButton.setOnClickListener(new DeleteClickListener(this, ci));
        }
        return vi;
    }

    public static final class ViewHolder {
        public Button replyButton;
        public Button deleteButton;
        public TextView desc;
        public TextView desc2;
        public ImageView image;
        public TextView title;
    }
}
