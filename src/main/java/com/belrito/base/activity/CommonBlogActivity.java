/*
 * Shows a blog's articles a page at a time. loadArticles asks the store for the page that starts
 * at cursor, and on success the handler hands back the next cursor and whether another page
 * exists. The articles are then read back from Realm into the list. The adapter starts the next
 * load when it binds the last row and hasNextPage is set, and clears that flag first so a rebind
 * can't start a second request.
 */
package com.belrito.base.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.BelritoApplication;
import com.belrito.R;

import java.util.ArrayList;

import app.model.BlogArticle;
import app.network.BlogArticlesHandler;
import app.network.CustomerAccessTokenRenewMutation;
import graphql.GraphId;
import io.realm.Realm;
import shop.BasketModels;
import shop.LoginResult;

/**
 * A blog's articles (extras "blogId", "blogName"), loaded from the store a page at a time
 * (BlogArticlesHandler keeps them); a tap opens the article.
 */
public class CommonBlogActivity extends BelritoBaseActivity {

    public String blogId;
    public RecyclerView recyclerView;
    public ProgressBar progressBar;
    /**
     * A detached copy of every stored BlogArticle, not only the latest page, refilled whole after
     * each load; the adapter reads only this list.
     */
    public final ArrayList<BlogArticle> articles = new ArrayList<>();
    /** Where the next page starts, and whether there is one. */
    public String cursor;
    public boolean hasNextPage;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_blog);
        findViewById(R.id.menu_button).setVisibility(View.GONE);
        findViewById(R.id.compIv).setVisibility(View.GONE);
        View back = findViewById(R.id.backBtn);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(v -> onBackPressed());
        TextView title = findViewById(R.id.titleTv);
        title.setVisibility(View.VISIBLE);
        String blogName = getIntent().getStringExtra("blogName");
        // With no "blogName" extra the generic blog title is shown.
        title.setText(blogName != null ? blogName : getString(R.string.screen_title_blog));
        progressBar = findViewById(R.id.progressBar);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new ArticleAdapter());
        blogId = getIntent().getStringExtra("blogId");
        loadArticles();
    }

    /** Asks the store for the next page of the blog's articles. */
    public void loadArticles() {
        progressBar.setVisibility(View.VISIBLE);
        BasketModels.QueryBuilder query = new BasketModels.QueryBuilder(new StringBuilder("query {"));
        // cursor is null for the first request, then comes from each successful answer.
        query.addId(new GraphId(blogId), new CustomerAccessTokenRenewMutation(cursor));
        // Closes the brace opened by "query {" so the built text is one complete query.
        query.builder.append('}');
        BelritoApplication.instance.graphClient().query(query).enqueue(result -> {
            new BlogArticlesHandler((LoginResult) result, (success, args) -> {
                // The spinner is hidden on failure too; cursor and hasNextPage are left unchanged
                // then, and since the adapter cleared hasNextPage before calling, no further page
                // is asked for.
                progressBar.setVisibility(View.GONE);
                if (success) {
                    cursor = (String) args[0];
                    hasNextPage = (Boolean) args[1];
                    showStoredArticles();
                }
            }, query).run();
            return null;
        });
    }

    /** Shows the articles the loads have stored. */
    public void showStoredArticles() {
        articles.clear();
        // copyFromRealm detaches the rows, so they stay readable after try-with-resources closes
        // the Realm.
        try (Realm realm = Realm.getDefaultInstance()) {
            articles.addAll(realm.copyFromRealm(realm.where(BlogArticle.class).findAll()));
        }
        recyclerView.getAdapter().notifyDataSetChanged();
    }

    final class ArticleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // ViewHolder is abstract, hence the empty anonymous subclass; the notification row's
            // title and message views are reused for each article.
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_notification, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            BlogArticle article = articles.get(position);
            ((TextView) holder.itemView.findViewById(R.id.notificationTitle)).setText(article.getTitle());
            ((TextView) holder.itemView.findViewById(R.id.notificationMessage)).setText(article.a3());
            holder.itemView.setOnClickListener(v -> {
                Intent intent = new Intent(CommonBlogActivity.this, BlogArticleDetailActivity.class);
                intent.putExtra("articleId", article.a());
                startActivity(intent);
            });
            // With 20 articles and more to come, binding position 19 clears hasNextPage and loads;
            // the answer sets it again from args[1].
            if (position == articles.size() - 1 && hasNextPage) {
                hasNextPage = false;
                loadArticles();
            }
        }

        @Override
        public int getItemCount() {
            return articles.size();
        }
    }
}
