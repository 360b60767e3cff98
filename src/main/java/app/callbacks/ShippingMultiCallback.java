/*
 * Serves several unrelated listener roles, and each method casts target to the type its role
 * needs, so a mismatched target throws ClassCastException. The roles are: country picks on the
 * shipping form, a node-by-id query fragment, saving error report data, the shipping-address
 * update mutation, an articles query, and hiding or showing a page's navigation bar as its web
 * view scrolls.
 */
package app.callbacks;

import android.view.View;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.facebook.internal.FeatureManager;
import com.facebook.internal.instrument.errorreport.ErrorReportData;
import com.hbb20.CountryCodePicker;
import com.belrito.BelritoApplication;
import com.belrito.base.fragment.CommonPageFragment;
import com.belrito.base.fragment.CommonShippingFragment;
import com.belrito.base.view.ObservableWebView;

import common.FragmentAppender;
import graphql.GraphId;
import graphql.GraphqlEscaper;
import graphql.GraphqlEscaper.JsonObjectWriter;
import app.model.CountryAddressConfig;
import app.model.Defaults;
import app.network.CheckoutQueries;
import app.network.ExceptionsHelper;
import shop.BasketModels;

public final class ShippingMultiCallback implements CountryCodePicker.OnCountryChangeListener, FeatureManager.Callback, ObservableWebView.OnScrollChangedListener, BasketModels.GraphQLMutation, BasketModels.QueryFragment {
    public final Object target;

    public ShippingMultiCallback(Object target){
        this.target = target;
    }

    @Override
    public void onCountrySelected() {
        CommonShippingFragment owner = (CommonShippingFragment)target;
        owner.setAddressConfig(new CountryAddressConfig(owner.getContext(), owner.countryCodePicker.getSelectedCountryNameCode().replace("İ", "I")));
        Defaults.INSTANCE.setDEFAULT_VALUE(owner.countryCode = owner.countryCodePicker.getSelectedCountryNameCode());
        String data = owner.countryName = owner.countryCodePicker.getSelectedCountryName();
        owner.countryText.setText(data);
    }

    @Override
    public void write(BasketModels.QueryBuilder l) {
        // target must be a GraphId; its id is added with the CheckoutQueries.NODE selection.
        l.addId((GraphId) target, CheckoutQueries.NODE);
    }

    @Override
    public void onCompleted(boolean success) {
        // target must be a String here, and it is passed to ErrorReportData. Nothing happens when
        // success is false.
        String url = (String)target;
        if(success) {
            // Any exception from building or saving is swallowed, and data that fails isValid is
            // not saved.
            try {
                ErrorReportData response = new ErrorReportData(url);
                if (response.isValid()) {
                    response.save();
                }
            } catch (Exception ignored) {
            }
        }
    }

    @Override
    public void write(BasketModels.CustomerPayload f) {
        // target must be the ShippingInput. The update applies to the checkout held by
        // BelritoApplication, so that checkout and its id must exist before this runs.
        BasketModels.ShippingInput shippingAddress = (BasketModels.ShippingInput)target;
        GraphId checkoutId = BelritoApplication.instance.checkout.getId();
        // The mutation takes the form
        // checkoutShippingAddressUpdateV2(shippingAddress:<input>,checkoutId:<escaped id>),
        // followed by a selection of checkout and of checkoutUserErrors with code, field and
        // message.
        f.field("checkoutShippingAddressUpdateV2");
        f.builder.append("(shippingAddress:");
        shippingAddress.appendTo(f.builder);
        f.builder.append(",checkoutId:");
        GraphqlEscaper.appendEscaped(f.builder, checkoutId.id);
        f.builder.append(')');
        f.builder.append('{');
        ExceptionsHelper checkoutFields = new ExceptionsHelper();
        f.builder.append("checkout");
        f.builder.append('{');
        FragmentAppender.append(f.builder, checkoutFields, '}', ',', "checkoutUserErrors");
        f.builder.append('{');
        f.builder.append("code");
        f.builder.append(',');
        f.builder.append("field");
        f.builder.append(',');
        f.builder.append("message");
        f.builder.append('}');
        f.builder.append('}');
    }

    public void defineArticles(BasketModels.BlogQuery q) {
        // target must be a String or null; it is written as the after cursor only when non-null.
        String suggestedResultsBlogTitle = (String)target;
        q.field("articles");
        JsonObjectWriter f = q.new ArticlesArguments(q.builder);
        // first, sortKey and reverse are fixed locals, so every query asks for 10 articles by
        // PUBLISHED_AT with reverse true; only after varies.
        Integer first = 10;
        if(first != null) {
            f.addArgument("first");
            q.builder.append(first);
        }

        BasketModels.ArticleSortKey supportedResultsBlogTypes = BasketModels.ArticleSortKey.PUBLISHED_AT;
        if(supportedResultsBlogTypes != null) {
            f.addArgument("sortKey");
            q.builder.append(supportedResultsBlogTypes.toString());
        }

        Boolean reverse = Boolean.TRUE;
        if(reverse != null) {
            f.addArgument("reverse");
            q.builder.append(reverse);
        }

        if(suggestedResultsBlogTitle != null) {
            f.addArgument("after");
            GraphqlEscaper.appendEscaped(q.builder, suggestedResultsBlogTitle);
        }

        if(!f.empty) {
            q.builder.append(')');
        }

        // Each edge selects cursor and a node with author name, contentHtml, title, tags,
        // onlineStoreUrl and image source plus id. The connection also selects hasNextPage and
        // hasPreviousPage for paging.
        q.builder.append('{');
        q.builder.append("pageInfo");
        q.builder.append('{');
        q.builder.append("hasNextPage");
        q.builder.append(',');
        q.builder.append("hasPreviousPage");
        q.builder.append('}');
        q.builder.append(',');
        q.builder.append("edges");
        q.builder.append('{');
        q.builder.append("cursor");
        q.builder.append(',');
        q.builder.append("node");
        q.builder.append('{');
        GraphqlEscaper<BasketModels.ArticleQuery> articleConnectionQuery = new BasketModels.ArticleQuery(q.builder);
        articleConnectionQuery.field("authorV2");
        q.builder.append('{');
        q.builder.append("name");
        q.builder.append('}');
        articleConnectionQuery.field("contentHtml");
        articleConnectionQuery.field("title");
        articleConnectionQuery.field("tags");
        articleConnectionQuery.field("onlineStoreUrl");
        articleConnectionQuery.field("image");
        q.builder.append('{');
        BasketModels.ImageQuery imageQuery = new BasketModels.ImageQuery(q.builder);
        imageQuery.addSource();
        imageQuery.field("id");
        q.builder.append('}');
        q.builder.append('}');
        q.builder.append('}');
        q.builder.append('}');
    }

    @Override
    public void onScrollChanged(int left, int top, int oldLeft, int oldTop) {

        CommonPageFragment owner = (CommonPageFragment)target;
        // A growing scroll position, for example top 120 from oldTop 100, slides the bar out
        // unless it is already GONE. navigationHiding blocks restarts until PageSlideListener
        // clears it.
        if (!owner.navigationHiding && top > oldTop && owner.navigationBar.getVisibility() != View.GONE) {
                owner.navigationHiding = true;
                YoYo.AnimationComposer animationBuilder;
                animationBuilder = YoYo.with(Techniques.SlideOutDown);
                animationBuilder.duration(owner.animationDuration);
                animationBuilder.withListener(new PageSlideListener(owner));
                animationBuilder.playOn(owner.navigationBar);
            } else if (oldTop > top && owner.navigationBar.getVisibility() != View.VISIBLE) {
                if (owner.webView.canGoBack() || owner.webView.canGoForward()) {
                    owner.showNavigationBar();
                }
            }

    }
}
