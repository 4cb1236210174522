/*
 * ArrayAdapter that shows each string with an optional icon, a title and a subtitle, plus a sort
 * radio group on the first row only. getView inflates item_textview2 rather than the layout given
 * to the super constructor. iconIds and showSortOptions are public fields read on every getView
 * call.
 */
package app.history;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.belvatix.pockettranslator.R;

public class IconTextAdapter extends ArrayAdapter<String> {
    public int[] iconIds;
    public RadioGroup sortRadioGroup;
    public boolean showSortOptions;

    public IconTextAdapter(final Context context,
                           final String[] objects) {
        super(context, R.layout.item_textview, objects);
    }

    @Override
    public View getView(final int pos, View view, final ViewGroup parent) {
        if (view == null) {
            final LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.item_textview2, null);
        }
        // The group of the row being shown, which may be a recycled one.
        sortRadioGroup = (RadioGroup) view.findViewById(R.id.rgSortType);

        final String itemStr = getItem(pos);
        String titleStr = itemStr;
        String subTitlStr = null;

        // "title|subtitle" entries are split at the first '|'
        final int index = itemStr.indexOf("|");
        // For example, "Sort|By date" gives the title Sort and the subtitle By date, and "a|b|c"
        // gives a and b|c. With no '|' the whole string is the title and the subtitle shows empty.
        if (index >= 0) {
            titleStr = itemStr.substring(0, index);
            subTitlStr = itemStr.substring(index + 1);
        }


        if (iconIds != null) {
            final ImageView imageView = (ImageView) view.findViewById(R.id.iconView);
            // Indexed by row position, so iconIds needs at least as many entries as there are
            // items.
            imageView.setImageResource(iconIds[pos]);
        }

        final TextView textView = (TextView) view.findViewById(android.R.id.text1);
        textView.setText(titleStr);
        textView.setTypeface(null, Typeface.NORMAL);

        final TextView subTextView = (TextView) view.findViewById(android.R.id.text2);
        subTextView.setText((subTitlStr == null) ? "" : subTitlStr);

        // Sort 설정 RadioButton
        if (showSortOptions && pos == 0) {
            sortRadioGroup.setVisibility(View.VISIBLE);
            sortRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(final RadioGroup group, final int checkedId) {
                }
            });
        } else {
            // Hiding the group on every other row matters because a recycled row-0 view can reach
            // any position with the group still visible.
            sortRadioGroup.setVisibility(View.GONE);
        }
        return view;
    }

}
