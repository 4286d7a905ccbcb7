/*
 * Supplies the horizontal breadcrumb strip with one button per entry of the fragment's breadcrumbs
 * list, read directly rather than through getItem, which returns nothing useful. Each button gets
 * a touch listener that keeps the scrolling parents from taking the gesture and a click listener
 * that cuts the trail at that crumb and reopens its level.
 */
package app.dalveren;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.fenvotix.hadisrs.R;

public final class BreadcrumbAdapter extends BaseAdapter {
    public DalverenFragment.BreadcrumbHolder holder;
    public final DalverenFragment fragment;

    public BreadcrumbAdapter(DalverenFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object getItem(int position) {
        return null;
    }

    @Override
    public final long getItemId(int position) {
        return 0;
    }

    @Override
    @SuppressLint("ViewHolder")
    public final View getView(final int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = fragment.getActivity().getLayoutInflater();
        // Every call inflates a fresh row and ignores convertView, so no state from a recycled row
        // carries over.
        convertView = inflater.inflate(R.layout.item_breadcrumb_dalveren, null);
        holder = fragment.new BreadcrumbHolder();
        holder.title = convertView.findViewById(R.id.title_dalveren);
        convertView.setTag(holder);
        holder.title.setOnClickListener(new BreadcrumbFocusListener(this));
        holder.title.setOnTouchListener(new DisallowInterceptTouchListener());
        holder.title.setOnClickListener(new BreadcrumbClickListener(this, position));
        holder.title.setText(fragment.breadcrumbs.get(position));
        return convertView;
    }

    @Override
    public final int getCount() {
        return fragment.breadcrumbs.size();
    }
}
