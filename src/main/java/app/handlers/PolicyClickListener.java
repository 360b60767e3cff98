package app.handlers;

import android.content.Intent;
import android.view.View;

import com.belrito.base.activity.CommonShowcaseUrlActivity;
import com.belrito.base.adapter.PolicyAdapter;

import app.model.Policy;

/**
 * A tap on a piece of the policies sentence: a policy opens its page in the app's web screen; the
 * separators between the titles do nothing.
 */
public final class PolicyClickListener implements View.OnClickListener {
    public final Object item;
    public final PolicyAdapter adapter;

    public PolicyClickListener(Object item, PolicyAdapter adapter) {
        this.item = item;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        if (item instanceof Policy) {
            Intent intent = new Intent(adapter.getContext(), CommonShowcaseUrlActivity.class);
            intent.putExtra("url", ((Policy) item).n());
            adapter.getContext().startActivity(intent);
        }
    }
}
