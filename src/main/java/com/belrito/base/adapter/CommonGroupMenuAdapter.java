package com.belrito.base.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.R;
import com.belrito.base.activity.ThemeBaseActivity;
import com.belrito.base.view.BelritoTextView;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

import app.handlers.MultiClickListener;
import app.model.CustomMenu;
import app.model.MenuItem;
import event.ShowBackEvent;

/**
 * Rows of a menu group's page: its entries, and for a guest a sign-in row whose two halves open
 * sign-in and sign-up. A tapped entry opens as a page pushed over the group, or as its own screen.
 */
public class CommonGroupMenuAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    static final int ENTRY = 0;
    static final int LOGIN = 1;

    public final ThemeBaseActivity activity;
    public final List<Object> items;

    public CommonGroupMenuAdapter(ThemeBaseActivity activity, List<Object> items) {
        this.activity = activity;
        this.items = items;
    }

    public static final class EntryHolder extends RecyclerView.ViewHolder {
        final BelritoTextView titleTv;

        EntryHolder(View itemView) {
            super(itemView);
            titleTv = (BelritoTextView) itemView;
        }
    }

    /** The guest's sign-in row; {@link #position} is its place in the list. */
    public static final class LoginHolder extends RecyclerView.ViewHolder {
        public int position;
        final View loginView;
        final View signUpView;

        LoginHolder(View itemView) {
            super(itemView);
            loginView = itemView.findViewById(R.id.loginTv);
            signUpView = itemView.findViewById(R.id.signUpTv);
        }
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position) instanceof CustomMenu && "login".equals(((CustomMenu) items.get(position)).type) ? LOGIN : ENTRY;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == LOGIN) {
            return new LoginHolder(inflater.inflate(R.layout.item_group_menu_login, parent, false));
        }
        return new EntryHolder(inflater.inflate(R.layout.item_menu_page_row, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof LoginHolder) {
            LoginHolder login = (LoginHolder) holder;
            login.position = position;
            login.loginView.setOnClickListener(v -> activity.openMenuEntry(items.get(login.position), null, true, (short) 0));
            login.signUpView.setOnClickListener(new MultiClickListener(this, login, 0));
            return;
        }
        Object item = items.get(position);
        String title = item instanceof MenuItem ? ((MenuItem) item).getTitle() : ((CustomMenu) item).title;
        ((EntryHolder) holder).titleTv.setText(title);
        holder.itemView.setOnClickListener(v -> open(activity, item, title));
    }

    /** Opens an entry as its row does, over the page on show. */
    public static void open(ThemeBaseActivity activity, Object item, String title) {
        int pages = activity.getSupportFragmentManager().getBackStackEntryCount();
        activity.openMenuEntry(item, null, true, (short) 0);
        // Only a pushed page takes the title and back button; an entry with a screen of its own
        // (login, basket, chat) leaves this page as it was. A page with its title on show (a
        // group's) keeps it when the user comes back.
        if (activity.getSupportFragmentManager().getBackStackEntryCount() > pages) {
            EventBus.getDefault().post(new ShowBackEvent(title,
                    activity.titleView != null && activity.titleView.getVisibility() == View.VISIBLE));
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
