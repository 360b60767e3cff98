package adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.belrito.R;
import com.belrito.base.view.BelritoTextView;

import org.greenrobot.eventbus.EventBus;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import analytics.AppUtils;
import app.model.CustomMenu;
import app.model.MenuItem;
import event.MenuItemSelectedEvent;

/**
 * Rows of the drawer menu: one row per root entry, in the order of the screen's menu list, so a
 * row's position is the entry's index. An expanded group shows its children under its row; a tap
 * on a child posts a MenuItemSelectedEvent. The opened entry is highlighted: a root entry by its
 * id, a child by its parent's id followed by its own.
 */
public class MenuAdapter extends BaseAdapter {

    public final Context context;
    public List<Object> menuItems;
    public String selectedRowId = "";
    public String selectedChildRowId = "";
    public final Set<String> expandedGroupIds = new HashSet<>();
    /** The entries under the first root entry (its children), kept when the menu is built. */
    public List<MenuItem> detailList;

    public MenuAdapter(Context context, List<Object> menuItems) {
        this.context = context;
        this.menuItems = menuItems;
    }

    @Override
    public int getCount() {
        return menuItems == null ? 0 : menuItems.size();
    }

    @Override
    public Object getItem(int position) {
        return menuItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_menu_theme1, parent, false);
        BelritoTextView titleTv = row.findViewById(R.id.menuTitleTv);
        BelritoTextView arrowTv = row.findViewById(R.id.menuArrowTv);
        View selectedV = row.findViewById(R.id.menuSelectedV);
        LinearLayout childrenLy = row.findViewById(R.id.menuChildrenLy);
        childrenLy.removeAllViews();
        childrenLy.setVisibility(View.GONE);
        arrowTv.setText("");
        selectedV.setVisibility(View.INVISIBLE);
        titleTv.applyFont(context, AppUtils.getTypeface(context, "default"));

        Object entry = menuItems.get(position);
        if (entry instanceof CustomMenu) {
            CustomMenu custom = (CustomMenu) entry;
            titleTv.setText(custom.title != null ? custom.title
                    : "LOGOUT_MENU".equals(custom.type) ? context.getString(R.string.menu_title_logout) : custom.type);
            return row;
        }
        MenuItem item = (MenuItem) entry;
        titleTv.setText(item.getTitle());
        if (item.getId() != null && item.getId().equals(selectedRowId)) {
            selectedV.setVisibility(View.VISIBLE);
            titleTv.applyFont(context, AppUtils.getTypeface(context, "medium"));
        }
        if ("GROUP".equals(item.getType()) && item.getChildren() != null && !item.getChildren().isEmpty()) {
            boolean expanded = expandedGroupIds.contains(item.getId());
            arrowTv.setText(expanded ? "\u2212" : "+");
            if (expanded) {
                childrenLy.setVisibility(View.VISIBLE);
                for (MenuItem child : item.getChildren()) {
                    childrenLy.addView(childRow(childrenLy, item, child));
                }
            }
        }
        return row;
    }

    View childRow(ViewGroup parent, MenuItem group, MenuItem child) {
        BelritoTextView childTv = (BelritoTextView) LayoutInflater.from(context)
                .inflate(R.layout.item_menu_child_theme1, parent, false);
        childTv.setText(child.getTitle());
        if ((group.getId() + child.getId()).equals(selectedChildRowId)) {
            childTv.setTextColor(ContextCompat.getColor(context, R.color.base_theme_color));
            childTv.setTypeface(childTv.getTypeface(), Typeface.BOLD);
        }
        childTv.setOnClickListener(v -> EventBus.getDefault().post(new MenuItemSelectedEvent(child)));
        return childTv;
    }
}
